/*
 * Shows the incoming recordings and plays them. onCreateView builds the binding, and onViewCreated
 * connects the view model's LiveData, the search box and the adapter's player callbacks. When a
 * row is played, the file is located (through MediaStore on Android 10 and later, by path
 * otherwise), the shared player is reset and started, and startProgressUpdates then schedules
 * IncomingPlaybackTimerTask. That task installs IncomingCompletionListener, which stops the Timer
 * at the end. The callbacks, the Timer task and the completion listener coordinate through the
 * fields player, progressTimer, timerActive, resumePosition and playingName, and onDestroy stops
 * and releases all of them.
 */
package app.calls.recorder.ui;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.blocklist.model.Recording;
import app.ui.binding.ListItemCompactBinding;
import app.blacklist.ui.RecordingsAdapter;
import app.callerid.CallerIdViewModel;

import com.garrilia.studio.apps.gps.personal.tracker.R;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;


import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Lists incoming recordings, filters them by title and plays one at a time through a single shared
 * MediaPlayer. A Timer pushes progress to the tapped row's views once a second.
 */
public class IncomingCallsFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;

    /**
     * A new Timer is created on every play. It is cancelled on completion, by onPlayerReady while
     * audio plays, and in onDestroy.
     */
    public Timer progressTimer;
    /**
     * Created once in onViewCreated and reused through reset for each track. onDestroy releases it
     * and sets it to null.
     */
    public MediaPlayer player;
    /**
     * Assigned in onCreateView. All visibility changes and the search box go through it.
     */
    public ListItemCompactBinding binding;
    /**
     * The recorderSettings store. Only recorderPath is read, and it defaults to "CallerID".
     */
    public SharedPreferences preferences;

    /**
     * Row index i in the callbacks refers to the adapter's current recordings list. That list may
     * be the filtered one, not the full list.
     */
    public RecordingsAdapter adapter;
    /**
     * The full list from the last LiveData emission. Before the first emission it is empty, so
     * searching then shows nothing.
     */
    public List<Recording> recordings;
    /**
     * Playback position in milliseconds, taken when the recording named by playingName was paused.
     */
    public int resumePosition;
    /**
     * Name of the last paused recording. startProgressUpdates resumes at resumePosition only when
     * the same name is played again.
     */
    public String playingName = "empty";
    /**
     * Set true by ProgressUpdater on the first tick and false on completion. It tells
     * startProgressUpdates whether an old Timer must be cancelled first.
     */
    public boolean timerActive = false;
    /**
     * Track length in milliseconds, read in startProgressUpdates after the player has started.
     */
    public double duration;
    /**
     * Written on the Timer thread by each tick, then applied to the views on the UI thread.
     */
    public double currentPosition;


    /**
     * Obtained with the activity as owner, so fragments of the same activity get the same
     * instance.
     */
    public CallerIdViewModel viewModel;



    /**
     * The last dialog handed to onPlayerReady.
     */
    public AlertDialog dialog;



    /**
     * Inflates the layout, then looks up the five views in a fixed order. The fragment is returned
     * only when all five are found.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here, because the fragment manager attaches
        // the returned view itself.
        View root = inflater.inflate(R.layout.fragment_recieved_calls, container, false);
        // id is updated before each lookup, so the exception at the end names the first view that
        // was not found.
        int id = R.id.et_search;
        EditText searchText = root.findViewById(R.id.et_search);
        if (searchText != null) {
            id = R.id.layout_guide;
            LinearLayout guideLayout = root.findViewById(R.id.layout_guide);
            if (guideLayout != null) {
                id = R.id.no_items;
                LinearLayout noItemsLayout = root.findViewById(R.id.no_items);
                if (noItemsLayout != null) {
                    id = R.id.recycleview_callrecorder;
                    RecyclerView recyclerView = root.findViewById(R.id.recycleview_callrecorder);
                    if (recyclerView != null) {
                        id = R.id.txt_selected;
                        TextView selectedText = root.findViewById(R.id.txt_selected);
                        if (selectedText != null) {
                            // The binding is built only when all five views exist. The root must
                            // be a LinearLayout or the cast throws.
                            binding = new ListItemCompactBinding((LinearLayout) root, searchText, guideLayout,
                                    noItemsLayout, recyclerView, selectedText);
                            return root;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the id into its name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup runs only while attached to an activity. Otherwise the fields stay null and the
        // list is never bound.
        if (getActivity() != null) {
            recordings = new ArrayList<>();
            adapter = new RecordingsAdapter(getActivity(), false);
            player = new MediaPlayer();
            preferences = getActivity().getSharedPreferences("recorderSettings", Context.MODE_PRIVATE);

            // The query for type "incoming" is stored on the view model's filteredRecordings and
            // observed with the view's lifecycle, so updates stop when the view is destroyed.
            viewModel = new ViewModelProvider(getActivity()).get(CallerIdViewModel.class);

            (viewModel.filteredRecordings = viewModel.dao.getRecordingsByType("incoming")).observe(getViewLifecycleOwner(), new Observer() {
                @Override
                public void onChanged(Object o) {
                    // The Observer is raw, so the value arrives as Object and is cast to the list
                    // type here.
                    List<Recording> call_logs = (List<Recording>) o;

                    // The search box appears only for four or more recordings. An empty list hides
                    // the list and shows the footer.
                    if (call_logs.size() > 0) {
                        if (call_logs.size() >= 4){
                            binding.etSearch.setVisibility(View.VISIBLE);
                        }else {
                            binding.etSearch.setVisibility(View.GONE);
                        }
                        binding.recyclerView.setVisibility(View.VISIBLE);
                        binding.noItems.setVisibility(View.GONE);
                        // layoutGuide is hidden once data arrives, and this observer never shows
                        // it again.
                        binding.layoutGuide.setVisibility(View.GONE);
                    } else {
                        binding.recyclerView.setVisibility(View.GONE);
                        // The search box keeps whatever visibility it had before.
                        binding.noItems.setVisibility(View.VISIBLE);
                    }

                    adapter.recordings = call_logs;
                    adapter.notifyDataSetChanged();
                    // The search filter always starts from this full list, not from the adapter's
                    // current one.
                    recordings = call_logs;
                }
            });

            binding.etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Matching is a case-insensitive substring test on the title. An empty query
                    // keeps every recording.
                    String text = editable.toString();
                    ArrayList<Recording> temp = new ArrayList<>();
                    for (int i = 0; i < recordings.size(); i++) {
                        if (recordings.get(i).recName.toLowerCase().contains(text.toLowerCase())) {
                            temp.add(recordings.get(i));
                        }
                    }
                    // The adapter receives a new list. The observer's next emission replaces it
                    // with the full list, even if the search box still holds text.
                    adapter.recordings = temp;
                    adapter.notifyDataSetChanged();
                }
            });

            // The adapter calls these callbacks. onPlayStateChanged receives the row index and
            // that row's views.
            adapter.callbacks = new RecordingsAdapter.PlayerCallbacks() {
                @Override
                public void onPlayerReady(AlertDialog playerDialog) {
                    // Keeps the latest dialog. If one is already showing, current playback and its
                    // Timer are stopped before it is dismissed.
                    dialog = playerDialog;
                    if (playerDialog != null && playerDialog.isShowing()) {
                        if (player != null && player.isPlaying()) {
                            progressTimer.cancel();
                            player.reset();
                        }
                        dialog.dismiss();
                    }
                }

                // i indexes adapter.recordings, which is the list currently shown, possibly
                // filtered.
                @Override
                public void onPlayStateChanged(
                        int i,
                        RoundedHorizontalProgressBar progressBar_duration,
                        ImageView imageView_pause,
                        ImageView imageView_play,
                        TextView textView_time_position,
                        TextView textView_time_max,
                        boolean isChecked
                ) {

                    // false means play and true means pause.
                    if (!isChecked) {
                        Log.d("MediaPlayer", "Play");

                        // On Android 10 and later the file is found through MediaStore by relative
                        // path and title, not by a file path.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            Context context = getActivity();
                            final String displayName = adapter.recordings.get(i).recName;
                            // Concatenating with an empty string turns a null type into the text
                            // "null".
                            String folderLocal = adapter.recordings.get(i).type + "";
                            // The LIKE pattern is open at both ends. Example: with the default
                            // setting and folder 3 it is "%Music/CallerID/3/%".
                            String pathURL = "%Music/" + preferences.getString("recorderPath", "CallerID") + "/" + folderLocal + "/" + "%";
                            // Only the external audio collection is searched.
                            Uri collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            String[] projection = new String[]{
                                    MediaStore.Audio.Media.RELATIVE_PATH,
                                    MediaStore.Audio.Media.TITLE,
                                    MediaStore.Audio.Media._ID};

                            // The pattern is passed as a bound argument for the LIKE, with the
                            // provider's default sort order.
                            Cursor cursorUri = context.getContentResolver().query(collection,
                                    projection, MediaStore.Audio.Media.RELATIVE_PATH + " like ? ",
                                    new String[]{pathURL}, null);

                            // Stays null when no row's title equals the recording name, and that
                            // leads to the toast below.
                            Uri contentUri = null;

                            if (cursorUri != null) {
                                // Columns 0 and 1 below follow the projection order:
                                // RELATIVE_PATH, then TITLE.
                                int idC = cursorUri.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);

                                while (cursorUri.moveToNext()) {
                                    String path1 = cursorUri.getString(0);
                                    String name = cursorUri.getString(1);
                                    long id1 = cursorUri.getLong(idC);
                                    Log.d("contentTesting", "NAME 1 :" + displayName);
                                    Log.d("contentTesting", "NAME 2 :" + name + ".amr");
                                    // If several rows share the title, the last one read wins.
                                    if (displayName.equals(name)) {
                                        contentUri = ContentUris.withAppendedId(
                                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id1);
                                    }
                                }
                                // Closed after the whole cursor has been read, whether or not a
                                // match was found.
                                cursorUri.close();
                            }

                            if (contentUri != null) {

                                // The outer catch handles non-IO failures, such as
                                // IllegalStateException from the player. Both catches return
                                // before progress updates can start.
                                try {
                                    ContentResolver mCR = getActivity().getContentResolver();

                                    // MediaPlayer does not need the descriptor once setDataSource
                                    // returns, so try-with-resources may close it after start.
                                    try (ParcelFileDescriptor pfd = mCR.openFileDescriptor(contentUri, "r")) {
                                        // reset returns the player to idle, which setDataSource
                                        // requires after an earlier track.
                                        player.reset();
                                        FileInputStream fis = new FileInputStream(pfd.getFileDescriptor());
                                        player.setDataSource(fis.getFD());
                                        player.prepare();
                                        player.start();
                                        // While audio plays, imageView_play is the view shown and
                                        // imageView_pause is hidden.
                                        imageView_pause.setVisibility(View.GONE);
                                        imageView_play.setVisibility(View.VISIBLE);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        return;
                                    }

                                } catch (Exception e) {
                                    Log.d("MediaPlayer", "Error : " + e.getMessage());
                                    e.printStackTrace();
                                    return;
                                }
                                // Reached only after start succeeded, so the duration read next is
                                // valid.
                                startProgressUpdates(i, progressBar_duration, imageView_pause, imageView_play, textView_time_position, textView_time_max);
                            } else {
                                Log.d("MediaPlayer", "Not Exist");
                                Toast.makeText(getActivity(), "File doesn't Exist", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // The stored path has no extension, so ".amr" is appended here and in
                            // the data source.
                            File f = new File(adapter.recordings.get(i).path + ".amr");
                            if (f.exists()) {
                                Log.d("MediaPlayer", "Exist");
                                try {
                                    player.reset();
                                    // The Uri has no scheme, and MediaPlayer treats a scheme-less
                                    // Uri as a file path.
                                    player.setDataSource(getActivity(), Uri.parse(adapter.recordings.get(i).path + ".amr"));
                                    player.prepare();
                                    player.start();
                                    imageView_pause.setVisibility(View.GONE);
                                    imageView_play.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    Log.d("MediaPlayer", "Error : " + e.getMessage());
                                    e.printStackTrace();
                                    return;
                                }
                                startProgressUpdates(i, progressBar_duration, imageView_pause, imageView_play, textView_time_position, textView_time_max);

                            } else {
                                Log.d("MediaPlayer", "Not Exist");
                                Toast.makeText(getActivity(), "File doesn't Exist", Toast.LENGTH_SHORT).show();
                            }
                        }

                    } else {
                        Log.d("MediaPlayer", "Pause");
                        // A position is recorded only when something is playing. The name limits
                        // resuming to this same recording.
                        if (player.isPlaying()) {
                            resumePosition = player.getCurrentPosition();
                            playingName = adapter.recordings.get(i).recName;
                            // The Timer is not cancelled here, so ticks keep reading the paused
                            // position.
                            player.pause();
                            imageView_pause.setVisibility(View.VISIBLE);
                            imageView_play.setVisibility(View.GONE);
                        }


                    }
                }
            };

            // Rows are bound only from here on, so adapter.callbacks is already in place before
            // any row can call it.
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Called after each successful start. It replaces the Timer, seeks to the saved point for the
     * same recording, fills in the length label and bar maximum, and schedules the tick task.
     */
    public void startProgressUpdates(final int i, RoundedHorizontalProgressBar progressBar_duration, ImageView imageView_pause, ImageView imageView_play,
                              TextView textView_time_position, TextView textView_time_max) {
        // Does nothing while the fragment is detached. In that case no Timer is scheduled and the
        // bar stays as it was.
        if (getActivity() != null) {

            // Any earlier Timer is cancelled so only one task updates the views.
            if (!timerActive) {
                progressTimer = new Timer();
            } else {
                progressTimer.cancel();
                progressTimer = new Timer();
            }

            // Seeks only when this same recording was paused past zero. Otherwise playback
            // continues from where start left it.
            if (playingName.equals(adapter.recordings.get(i).recName)) {
                if (resumePosition > 0) {
                    player.seekTo(resumePosition);
                }
            }

            // Duration is in milliseconds and is also the progress bar maximum, so progress is set
            // in milliseconds too.
            duration = player.getDuration();
            // Example: a 65,000 ms track shows "/01:05".
            textView_time_max.setText("/" + formatDuration(duration));
            // The cast keeps milliseconds as the bar's unit, so each tick can set progress
            // straight from the player position.
            progressBar_duration.setMax((int) duration);

            // First tick runs at once, then every 1000 ms, on the Timer's own thread.
            progressTimer.schedule(new IncomingPlaybackTimerTask(this, textView_time_position, progressBar_duration, imageView_pause,
                    imageView_play), 0, 1000);
        }
    }

    /**
     * Takes milliseconds and truncates fractions. Hours show only when nonzero. Example: 3,725,000
     * gives "01:02:05" and 65,000 gives "01:05".
     */
    public String formatDuration(double durationMS) {
        // The cast drops fractional milliseconds, and any value above Integer.MAX_VALUE becomes
        // Integer.MAX_VALUE.
        int s = (int) durationMS;
        int hours = s / (3600 * 1000);
        // Modulo 60 removes whole hours. For 3,725,000 ms: 3,725,000 / 60,000 = 62, and 62 % 60 =
        // 2.
        int minutes = s / (60 * 1000) % 60;
        // For 3,725,000 ms: 3,725,000 % 60,000 = 5,000, and 5,000 / 1000 = 5.
        int seconds = s % (60 * 1000) / 1000;
        // An input of -1 gives "00:00", because integer division truncates toward zero.
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }


    @Override
    public void onDestroy() {
        // The progress ticks end with the fragment, and the player is let go whether or not it
        // plays.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            // onPlayerReady checks player for null, so after this it no longer touches the
            // released player.
            player = null;
        }
        if (adapter != null) {
            // Closes any dialogs the adapter still has open.
            adapter.dismissDialogs();
        }
        super.onDestroy();
    }
}
