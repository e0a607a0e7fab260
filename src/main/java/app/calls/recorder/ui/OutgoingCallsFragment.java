/*
 * Lists outgoing call recordings from the shared view model, filters them by caller number and
 * plays them with one MediaPlayer. On Android 10 and later a recording is found through a
 * MediaStore query under the recorder folder; on older versions it is read from its stored path
 * with ".amr" appended. After playback starts, startProgressUpdates schedules a PlaybackTimerTask
 * each second, and that task, UpdateTextRunnable, CompletionListener and ResetViewsRunnable all
 * read and write this fragment's public fields (mp, timer, timerActive, currentTime, finalTime,
 * resumePosition). onCreateView must set binding before onViewCreated uses it.
 */
package app.calls.recorder.ui;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.blocklist.model.Recording;
import app.blacklist.ui.RecordingsAdapter;
import app.callerid.CallerIdViewModel;
import app.ui.binding.ListItemWideBinding;

import com.garrilia.studio.apps.gps.personal.tracker.R;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class OutgoingCallsFragment extends Fragment {

    public static final int START_INDEX = 0;
    /**
     * Holds the name of the recording last paused. startProgressUpdates compares it with the
     * recording being played to decide whether to seek to resumePosition.
     */
    public String playingName = "empty";
    /**
     * UpdateTextRunnable sets this to true on the first UI tick, and CompletionListener sets it to
     * false. startProgressUpdates cancels the old timer only while it is true.
     */
    public boolean timerActive = false;
    public ListItemWideBinding binding;
    /**
     * Holds the latest unfiltered list from the observer. filter searches this list, not
     * adapter.recordings, so deleting search text brings back every recording.
     */
    public List<Recording> recordingList;
    public RecordingsAdapter adapter;
    public MediaPlayer mp;
    /**
     * Playback position in milliseconds saved on pause. ResetViewsRunnable sets it back to 0 when
     * a recording finishes.
     */
    public int resumePosition = 0;
    public SharedPreferences preference;
    public Timer timer;
    /**
     * Holds the position in milliseconds. The timer thread writes it in PlaybackTimerTask, and
     * UpdateTextRunnable reads it on the UI thread.
     */
    public double currentTime = 0;
    public AlertDialog dialog;
    /**
     * Holds the duration in milliseconds, read in startProgressUpdates. It sets the progress bar
     * maximum and the final text shown on completion.
     */
    public double finalTime = 0;
    public CallerIdViewModel callerIdViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_outgoing_calls, container, false);

        // Bind the views by hand; a missing one is reported by its resource name
        int missingId = R.id.et_search;
        EditText inputText = view.findViewById(R.id.et_search);
        if (inputText != null) {
            missingId = R.id.layout_guide;
            LinearLayout contentLayout = view.findViewById(R.id.layout_guide);
            if (contentLayout != null) {
                missingId = R.id.no_items;
                LinearLayout footerLayout = view.findViewById(R.id.no_items);
                if (footerLayout != null) {
                    missingId = R.id.recycleview_callrecorder;
                    RecyclerView recyclerView = view.findViewById(R.id.recycleview_callrecorder);
                    if (recyclerView != null) {
                        missingId = R.id.txt_selected;
                        TextView selectedText = view.findViewById(R.id.txt_selected);
                        if (selectedText != null) {
                            // The cast requires the layout's root to be a LinearLayout; any other
                            // root type throws ClassCastException here.
                            LinearLayout rootView = (LinearLayout) view;
                            binding = new ListItemWideBinding(rootView, inputText, contentLayout, footerLayout, recyclerView, selectedText);
                            return rootView;
                        }
                    }
                }
            }
        }
        // missingId names the first lookup that returned null. For example, if et_search is found
        // but layout_guide is not, the message names layout_guide.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no attached activity, none of the setup runs, so the list, adapter, player and
        // callbacks stay unset.
        if (getActivity() != null) {

            recordingList = new ArrayList<>();
            adapter = new RecordingsAdapter(getActivity(), false);
            mp = new MediaPlayer();
            // These preferences supply recorderPath for the MediaStore lookup, with "CallerID" as
            // the default.
            preference = getActivity().getSharedPreferences("recorderSettings", Context.MODE_PRIVATE);
            // The view model is scoped to the activity, so other fragments of that activity share
            // it. The outgoing recordings LiveData is stored in filteredRecordings and observed
            // with the view's lifecycle, so updates stop once the view is destroyed.
            callerIdViewModel = new ViewModelProvider(getActivity()).get(CallerIdViewModel.class);
            (callerIdViewModel.filteredRecordings = callerIdViewModel.dao.getRecordingsByType("outgoing")).observe(getViewLifecycleOwner(), new Observer<List<Recording>>() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onChanged(List<Recording> recordings) {
                    // The search box appears only with four or more recordings; with three it is
                    // hidden. layoutGuide is hidden once any recording exists and is not shown
                    // again here when the list empties.
                    if (recordings.size() > 0) {
                        if (recordings.size() >= 4) {
                            binding.etSearch.setVisibility(View.VISIBLE);
                        } else binding.etSearch.setVisibility(View.GONE);

                        binding.recyclerView.setVisibility(View.VISIBLE);
                        binding.noItems.setVisibility(View.GONE);
                        binding.layoutGuide.setVisibility(View.GONE);
                    } else {
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.noItems.setVisibility(View.VISIBLE);
                    }
                    // A new emission replaces whatever the search filter had put in the adapter,
                    // so the full list shows even if search text remains.
                    adapter.recordings = recordings;
                    adapter.notifyDataSetChanged();
                    recordingList = recordings;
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
                    filter(editable.toString());
                }
            });

            // The adapter calls these callbacks from its rows and dialogs; both act on the single
            // shared player mp.
            adapter.callbacks = new RecordingsAdapter.PlayerCallbacks() {
                @Override
                public void onPlayerReady(AlertDialog alertDialog) {
                    // Stores the dialog. If it is already showing, the timer and any running
                    // playback are stopped before the dialog is dismissed.
                    dialog = alertDialog;

                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            if (mp != null) {
                                if (mp.isPlaying()) {
                                    timer.cancel();
                                    mp.reset();
                                }
                            }
                            dialog.dismiss();
                        }
                    }
                }

                @Override
                public void onPlayStateChanged(int position,
                                               RoundedHorizontalProgressBar progressBar,
                                               ImageView playBtn,
                                               ImageView pauseBtn,
                                               TextView currentTimeText,
                                               TextView totalTimeText,
                                               boolean isPlaying) {
                    // isPlaying is the adapter's state for the tapped row: true means this tap
                    // pauses, false means it plays.
                    if (isPlaying) {
                        Log.d("MediaPlayer", "Pause");
                        if (mp.isPlaying()) {
                            // Saving the position and name lets startProgressUpdates seek back to
                            // this point when the same recording is played again.
                            resumePosition = mp.getCurrentPosition();
                            playingName = adapter.recordings.get(position).recName;
                            mp.pause();
                            playBtn.setVisibility(View.VISIBLE);
                            pauseBtn.setVisibility(View.GONE);
                        }

                    } else {
                        Log.d("MediaPlayer", "Play");

                        int index = position;
                        boolean fileExists = false;
                        // MediaStore lookup on Android 10 (API 29) and later; a direct file path
                        // on older releases.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            ContentResolver contentResolver = getActivity().getContentResolver();
                            String name = adapter.recordings.get(index).recName;
                            String folder = adapter.recordings.get(index).type;
                            Uri playUri = null;
                            Cursor cursor = null;
                            Uri collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            // Recordings are stored under Music/<recorderPath>/<folder>/
                            String mainPath = new StringBuilder("%Music/").append(preference.getString("recorderPath", "CallerID")).append("/").append(folder).append("/%").toString();

                            String[] projection = new String[]{
                                    MediaStore.Audio.AudioColumns.RELATIVE_PATH,
                                    MediaStore.Audio.Media.TITLE,
                                    MediaStore.Audio.Media._ID
                            };
                            // A null sort order leaves row order to the provider.
                            String order = null;
                            String selection = MediaStore.Audio.Media.RELATIVE_PATH + " like ? ";
                            String[] selectionArgs = {mainPath};
                            cursor = contentResolver.query(collection, projection, selection, selectionArgs, order);

                            if (cursor != null) {
                                // Path and title are read by position 0 and 1, as listed in the
                                // projection; the id is read by column name.
                                int id = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);

                                while (cursor.moveToNext()) {
                                    String directory = cursor.getString(0);
                                    String filename = cursor.getString(1);
                                    long mediaId = cursor.getLong(id);

                                    Log.d("contentTesting", "NAME 1 :" + name);
                                    Log.d("contentTesting", "NAME 2 :" + filename + ".amr");
                                    // The title is compared with recName without an extension.
                                    // Every row is scanned, so if several titles match, the last
                                    // one is played.
                                    if (name.equals(filename)) {
                                        Uri contentUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mediaId);
                                        fileExists = true;
                                        playUri = contentUri;
                                    }

                                }
                                cursor.close();
                            }

                            if (fileExists) {
                                try {
                                    ContentResolver yourResultingContentResolver = getActivity().getContentResolver();
                                    // The descriptor is opened read-only. It is closed after
                                    // playback starts, or closed before the error is rethrown,
                                    // with any close failure attached as suppressed.
                                    ParcelFileDescriptor pFD = yourResultingContentResolver.openFileDescriptor(playUri, "r");
                                    try {
                                        // reset returns the player to its idle state, which
                                        // setDataSource requires even if another recording was
                                        // loaded.
                                        mp.reset();
                                        FileInputStream inputStream = new FileInputStream(pFD.getFileDescriptor());
                                        mp.setDataSource(inputStream.getFD());
                                        mp.prepare();
                                        mp.start();
                                        playBtn.setVisibility(View.GONE);
                                        pauseBtn.setVisibility(View.VISIBLE);
                                    } catch (Throwable error) {
                                        if (pFD != null) {
                                            try {
                                                pFD.close();
                                            } catch (Throwable closeError) {
                                                error.addSuppressed(closeError);
                                            }
                                        }
                                        // The rethrown error reaches the outer catches.
                                        // IOException or any other Exception is logged and the
                                        // method returns, so progress updates never start.
                                        throw error;
                                    }

                                    pFD.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    return;
                                } catch (Exception e) {
                                    Log.d("MediaPlayer", "Error : " + e.getMessage());
                                    e.printStackTrace();
                                    return;
                                }
                            } else {
                                // No matching MediaStore row: the user sees a toast and nothing is
                                // played.
                                Log.d("MediaPlayer", "Not Exist");
                                Toast.makeText(getActivity(), "File doesn't Exist", Toast.LENGTH_SHORT).show();
                                return;
                            }

                        } else {
                            // The stored path gets ".amr" appended; the same string is then parsed
                            // as a Uri for the data source.
                            File file = new File(adapter.recordings.get(index).path + "" + ".amr");

                            if (file.exists()) {
                                Log.d("MediaPlayer", "Exist");
                                try {
                                    mp.reset();
                                    mp.setDataSource(getActivity(), Uri.parse(adapter.recordings.get(index).path + "" + ".amr"));
                                    mp.prepare();
                                    mp.start();
                                    playBtn.setVisibility(View.GONE);
                                    pauseBtn.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    Log.d("MediaPlayer", "Error : " + e.getMessage());
                                    e.printStackTrace();
                                    return;
                                }
                            } else {
                                Log.d("MediaPlayer", "Not Exist");
                                Toast.makeText(getActivity(), "File doesn't Exist", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }


                        // This is reached only after mp.start() succeeded in one of the two
                        // branches.
                        startProgressUpdates(position, progressBar, playBtn, pauseBtn, currentTimeText, totalTimeText);


                    }

                }

            };

            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.recyclerView.setAdapter(adapter);

        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void filter(String text) {
        // Case-insensitive substring match on callerNumber. For example, "55" matches "+15551234",
        // and empty text matches every recording. Only the adapter list changes; recordingList
        // keeps the full set.
        ArrayList<Recording> filteredList = new ArrayList<>();
        for (int i = 0; i < recordingList.size(); i++) {
            if (recordingList.get(i).callerNumber.toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(recordingList.get(i));
            }
        }
        adapter.recordings = filteredList;
        adapter.notifyDataSetChanged();
    }

    public void startProgressUpdates(int position, RoundedHorizontalProgressBar progressBar,
                                     ImageView playBtn, ImageView pauseBtn,
                                     TextView currentTimeText, TextView totalTimeText) {
        if (getActivity() != null) {
            // java.util.Timer cannot be reused after cancel, so a new one is made each time; the
            // old one is cancelled first only while timerActive is set.
            if (!timerActive) {
                timer = new Timer();
            } else {
                timer.cancel();
                timer = new Timer();
            }

            // The seek runs only when the same recording was last paused, and it happens after
            // start, so playback jumps ahead from the beginning.
            if (playingName.equals(adapter.recordings.get(position).recName)) {
                if (resumePosition > 0)
                    mp.seekTo(resumePosition);
            }
            // getDuration gives milliseconds once the player is prepared, which both play branches
            // did before this call.
            finalTime = mp.getDuration();

            // Shown after the current time, for example "/01:05" for a 65,000 ms recording.
            totalTimeText.setText(new StringBuilder("/").append(formatTime(finalTime)).toString());

            progressBar.setMax((int) finalTime);
            // The first tick runs at once, then every 1000 ms on the timer's background thread.
            timer.schedule(new PlaybackTimerTask(this, currentTimeText, progressBar, playBtn, pauseBtn), 0, 1000);
        }
    }

    /**
     * Whole hours, minutes and seconds from milliseconds. For example, 3,725,000 gives 1 h, 62 %
     * 60 = 2 min and 5 s, shown as "01:02:05". Under an hour only minutes and seconds appear:
     * 65,000 gives "01:05".
     */
    public String formatTime(double milliseconds) {
        int duration = (int) milliseconds;

        int hours = duration / (1000 * 60 * 60);
        int minutes = duration / (1000 * 60) % 60;
        int seconds = duration % (1000 * 60) / 1000;

        if (hours > 0)
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        else
            return String.format("%02d:%02d", minutes, seconds);
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled and the player released whether it plays, is paused or is idle.
        if (mp != null) {
            // The timer is cancelled before release so no later tick reads the released player.
            // Setting mp to null makes a repeated call skip this block.
            if (timer != null)
                timer.cancel();
            if (mp.isPlaying()) {
                mp.stop();
            }
            mp.release();
            mp = null;
        }
        if (adapter != null)
            adapter.dismissDialogs();
        super.onDestroy();
    }
}
