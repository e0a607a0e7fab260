/*
 * Lists the recordings marked as favourite in a RecyclerView, offers a caller-name search over
 * them, and plays the chosen recording through one shared MediaPlayer. LiveData from the
 * activity-scoped view model feeds both the adapter and the full list kept in recordings, and the
 * search box filters that list back into the adapter. The adapter calls back with a row position
 * and that row's views. Play finds the audio through MediaStore on Android 10 and later, or by
 * file path before that, and then startProgress schedules a once-a-second task that reads the
 * player on the Timer thread and posts UI updates to the main thread. The player, timer, pause
 * bookkeeping and position fields are shared by the callbacks, the timer task and onDestroy, which
 * cancels the timer and releases the player.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.blacklist.ui.RecordingsAdapter;
import app.blocklist.model.Recording;
import app.callerid.CallerIdViewModel;
import app.ui.binding.ListItemBinding;

import com.garrilia.studio.apps.gps.personal.tracker.R;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FavouritesFragment extends Fragment {

    public List<Recording> recordings;
    public AlertDialog dialog;
    public RecordingsAdapter adapter;
    public CallerIdViewModel viewModel;
    public SharedPreferences prefs;
    public ListItemBinding binding;
    public MediaPlayer player;
    /**
     * Holds the recName of the recording last paused, and stays "empty" until a pause happens;
     * startProgress compares it with the row being played to decide whether to resume.
     */
    public String currentName = "empty";
    /**
     * A new Timer is built for each playback start, because a cancelled java.util.Timer cannot
     * schedule further tasks.
     */
    public Timer timer;
    /**
     * Playback position in milliseconds, written on the Timer thread and read by the UI runnable
     * it posts.
     */
    public double currentPosition;
    public double duration;
    /**
     * Becomes true on the first UI tick and false again on completion; startProgress uses it to
     * decide whether an old timer must be cancelled first.
     */
    public boolean timerRunning = false;
    /**
     * Milliseconds into the recording at the last pause, where 0 means start from the beginning;
     * completion clears it.
     */
    public int pausedPosition;

    public static final int DEFAULT_FLAG = 0x0;

    /**
     * Inflates the layout and looks up three required views in a fixed order, with missingId
     * advancing before each lookup. If, for example, the search box exists but no_items does not,
     * the exception names no_items.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourites, container, false);
        // Tracks which required view is missing for the error message
        int missingId = R.id.et_search;
        EditText searchText = view.findViewById(R.id.et_search);
        if (searchText != null) {
            missingId = R.id.no_items;
            LinearLayout noItems = view.findViewById(R.id.no_items);
            if (noItems != null) {
                missingId = R.id.recycleview_callrecorder;
                RecyclerView recyclerView = view.findViewById(R.id.recycleview_callrecorder);
                if (recyclerView != null) {
                    LinearLayout root = (LinearLayout) view;
                    binding = new ListItemBinding(root, searchText, noItems, recyclerView);
                    return root;
                }
            }
        }
        // getResourceName gives the full package:type/entry form of the ID, which makes the
        // message identify the exact view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns early without an activity, because the adapter, preferences and view model all need
     * it; binding must already be set by onCreateView.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() == null) {
            return;
        }
        recordings = new ArrayList<>();
        adapter = new RecordingsAdapter(getActivity(), true);
        player = new MediaPlayer();
        // Mode 0 is MODE_PRIVATE; the "recorderPath" entry read during playback comes from these
        // preferences.
        prefs = getActivity().getSharedPreferences("recorderSettings", 0);
        viewModel = new ViewModelProvider(getActivity()).get(CallerIdViewModel.class);
        // The view model is scoped to the activity, so this replaces the shared filteredRecordings
        // field with the favourites-only query.
        viewModel.filteredRecordings = viewModel.dao.getFavouriteRecordings(true);
        // The fragment's view is the lifecycle owner, so a recreated view doesn't add a second
        // observer.
        viewModel.filteredRecordings.observe(getViewLifecycleOwner(), new Observer<List<Recording>>() {
            @Override
            public void onChanged(List<Recording> recordings) {

                // An empty list shows the no_items placeholder. One to three items show the list
                // without search, and four or more also show the search box, so three favourites
                // keep it hidden.
                if (recordings.size() > 0) {

                    if(recordings.size() >= 4){
                        binding.etSearch.setVisibility(View.VISIBLE);
                    }else{
                        binding.etSearch.setVisibility(View.GONE);
                    }

                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.noItems.setVisibility(View.GONE);
                }
                else {

                    binding.recyclerView.setVisibility(View.GONE);
                    binding.noItems.setVisibility(View.VISIBLE);
                }

                adapter.setRecordings(recordings);
                // This keeps the full, unfiltered list. The search filter always reads from it and
                // never replaces it. Play and pause index the adapter's shown list by position.
                FavouritesFragment.this.recordings = recordings;
            }
        });

        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Matches the typed text as a case-insensitive substring of callerName, so "ann"
            // matches "Joanna". Empty text matches every recording, which restores the full list,
            // and deleting characters widens the results again because filtering always starts
            // from the full list.
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                List<Recording> temp = new ArrayList<>();
                for (int i = 0; i < recordings.size(); i++) {
                    if (recordings.get(i).callerName.toLowerCase().contains(text.toLowerCase())) {
                        temp.add(recordings.get(i));
                    }
                }
                adapter.setRecordings(temp);
            }
        });

        // The adapter hands over its dialog through onPlayerReady, and calls onPlayStateChanged
        // with a position in its currently shown, possibly filtered, list.
        adapter.callbacks = new RecordingsAdapter.PlayerCallbacks() {
            @Override
            public void onPlayerReady(AlertDialog dialog) {
                FavouritesFragment.this.dialog = dialog;
                // A dialog that is already showing is closed only after any playback has stopped,
                // so audio and progress ticks do not outlive it.
                if (dialog != null && dialog.isShowing()) {
                    if (player != null && player.isPlaying()) {
                        timer.cancel();
                        player.reset();
                    }
                    dialog.dismiss();
                }
            }

            @Override
            public void onPlayStateChanged(int position, RoundedHorizontalProgressBar songProgress, ImageView playButton, ImageView pauseButton, TextView formattedProgress, TextView duration, boolean pausePlayer) {
                if(!pausePlayer){
                    Log.d("MediaPlayer", "Play");
                    //Play

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                        Context context = getActivity();
                        String name = adapter.recordings.get(position).recName;
                        String callType = adapter.recordings.get(position).type;
                        String recorderDir = prefs.getString("recorderPath", "CallerID");
                        String pathPattern = "%Music/" + recorderDir + "/" + callType + "/%";
                        String[] projection = {"relative_path", "title", "_id"};
                        Cursor cursor = context.getContentResolver()
                                .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, "relative_path like ? ", new String[]{pathPattern}, null);
                        Uri audioUri = null;
                        if (cursor != null) {
                            int idColumn = cursor.getColumnIndexOrThrow("_id");
                            // Every row is scanned and a later matching title overwrites audioUri,
                            // so the last match wins.
                            while (cursor.moveToNext()) {
                                cursor.getString(0);
                                String title = cursor.getString(1);
                                long id = cursor.getLong(idColumn);
                                Log.d("contentTesting", "NAME 1 :" + name);
                                Log.d("contentTesting", "NAME 2 :" + title + ".amr");
                                if (name.equals(title)) {
                                    audioUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
                                }
                            }
                            cursor.close();
                        }

                        if (audioUri != null) {
                            ContentResolver resolver = getActivity().getContentResolver();
                            // Try-with-resources closes the descriptor once prepare has read the
                            // source. The reset before it returns the player to the idle state
                            // that setDataSource requires, whatever it was doing before.
                            try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(audioUri, "r")) {
                                player.reset();
                                FileInputStream fis = new FileInputStream(pfd.getFileDescriptor());
                                player.setDataSource(fis.getFD());
                                player.prepare();
                                player.start();

                                playButton.setVisibility(View.GONE);
                                pauseButton.setVisibility(View.VISIBLE);

                            } catch (IOException e) {
                                e.printStackTrace();
                                // Returning here skips startProgress, so a failed start never
                                // schedules progress ticks.
                                return;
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
                    } else {

                        // Before Android 10, the recording is a file at its stored path plus the
                        // ".amr" extension.
                        File audioFile = new File(adapter.recordings.get(position).path + ".amr");

                        if (audioFile.exists()) {
                            Log.d("MediaPlayer", "Exist");
                            try {
                                player.reset();
                                player.setDataSource(getActivity(), Uri.parse(adapter.recordings.get(position).path + ".amr"));
                                player.prepare();
                                player.start();

                                playButton.setVisibility(View.GONE);
                                pauseButton.setVisibility(View.VISIBLE);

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

                    // Reached only after the player has started, since every failure branch above
                    // returns first.
                    startProgress(position, songProgress, playButton, pauseButton, formattedProgress, duration);

                }else{
                    Log.d("MediaPlayer", "Pause");
                    //Pause
                    if (player.isPlaying()) {
                        pausedPosition = player.getCurrentPosition();
                        currentName = adapter.recordings.get(position).recName;
                        player.pause();
                        playButton.setVisibility(View.VISIBLE);
                        pauseButton.setVisibility(View.GONE);
                    }
                }

            }
        };

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Runs on the Timer thread once a second: it reads the player position, posts a UI refresh and
     * installs the completion handler bound to this row's views.
     */
    public class ProgressTimerTask extends TimerTask {

        public final ImageView pauseButton;
        public final ImageView playButton;
        public final RoundedHorizontalProgressBar songProgress;
        public final TextView formattedProgress;

        public ProgressTimerTask(TextView formattedProgress, RoundedHorizontalProgressBar songProgress,
                                 ImageView playButton, ImageView pauseButton) {
            this.formattedProgress = formattedProgress;
            this.songProgress = songProgress;
            this.playButton = playButton;
            this.pauseButton = pauseButton;
        }

        public class ProgressUiUpdate implements Runnable {

            @Override
            public void run() {
                formattedProgress.setText(formatDuration(currentPosition));

                Log.d("MediaPlayer", "Current : " + currentPosition);
                songProgress.setProgress((int) currentPosition);

                // Setting this on the UI thread marks that a timer is live, so the next
                // startProgress cancels it.
                timerRunning = true;
            }
        }

        /**
         * Shows the end state when playback finishes, then stops the player and the ticks.
         */
        public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

            public class CompletionUiUpdate implements Runnable {
                @Override
                public void run() {
                    formattedProgress.setText(formatDuration(duration));
                    songProgress.setProgress((int) duration);
                    playButton.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.GONE);
                    // Clearing this makes the next play of any recording start from zero rather
                    // than seek.
                    pausedPosition= 0;
                }
            }

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

                // The views may only be touched on the main thread, so the UI change is posted
                // there. The reset then puts the player back in its idle state, and cancelling the
                // timer stops further ticks.
                getActivity().runOnUiThread(new CompletionUiUpdate());
                mediaPlayer.reset();
                timer.cancel();
                timerRunning = false;

            }
        }

        @Override
        public void run() {

            // An uncaught exception would end the Timer thread, so an IllegalStateException from
            // the player is caught and only printed.
            try {
                currentPosition = player.getCurrentPosition();
                // The fragment can be detached between ticks, and getActivity then returns null.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new ProgressUiUpdate());
                }
                // A new listener is installed on every tick, and each one refers to this task's
                // views.
                player.setOnCompletionListener(new PlaybackCompletionListener());
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Replaces any previous timer, resumes the paused position when the same recording is played
     * again, sets up the duration text and progress bar, and starts the one-second ticks.
     */
    public void startProgress(int position, RoundedHorizontalProgressBar songProgress, ImageView playButton,
                       ImageView pauseButton, TextView formattedProgress, TextView duration) {
        if (getActivity() == null) {
            return;
        }

        if (!timerRunning) {
            timer = new Timer();
        } else {
            timer.cancel();
            timer = new Timer();
        }

        // Example: a pause at 42000 ms on "rec1" followed by play on "rec1" restarts the file and
        // then seeks to 42000. Playing a different recording starts at 0 and keeps pausedPosition
        // unchanged.
        if (currentName.equals(adapter.recordings.get(position).recName)) {
            if (pausedPosition > 0) {
                player.seekTo(pausedPosition);
            }
        }

        // The duration is in milliseconds, and the progress bar's maximum uses the same unit, so
        // tick positions apply directly.
        this.duration = player.getDuration();
        // For a 95000 ms file the label reads "/01:35".
        duration.setText(new StringBuilder("/")
                .append(formatDuration(this.duration)).toString());

        songProgress.setMax((int) this.duration);
        // The first tick runs at once and later ticks run every 1000 ms.
        timer.schedule(new ProgressTimerTask(formattedProgress, songProgress, playButton, pauseButton), 0, 1000);

    }

    /**
     * Converts milliseconds to mm:ss, or to hh:mm:ss when at least an hour, dropping any fraction
     * of a second. Example: 3725000 gives 1 hour, 62 % 60 = 2 minutes and 5000 / 1000 = 5 seconds,
     * so "01:02:05", while 95000 gives "01:35".
     */
    public String formatDuration(double duration) {
        int mseconds = (int) duration;
        int hours = mseconds / (1000 * 60 * 60);
        int minutes = (mseconds / (1000 * 60)) % 60;
        int seconds = (mseconds % (1000 * 60)) / 1000;

        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The progress ticks end with the fragment, and the player is let go whether or not it
        // plays.
        if (timer != null) {
            timer.cancel();
        }
        // stop is called only while playing, and release frees the player's native resources.
        // Nulling the field makes the player != null check in onPlayerReady skip it afterwards.
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
        if (adapter != null) {
            // Closes any playback dialogs the adapter still has open.
            adapter.dismissDialogs();
        }
        super.onDestroy();
    }

}
