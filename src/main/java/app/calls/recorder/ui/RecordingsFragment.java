/*
 * Lists call recordings delivered by the shared CallerIdViewModel, lets the user filter them by
 * caller name, and plays one at a time through a single MediaPlayer. The adapter reports play and
 * pause taps through PlayerCallbacks. A play finds the audio through MediaStore on API 29 and
 * later, or through a file path ending in .amr before that, then starts the player, and
 * startPlaybackTimer drives a once-a-second Timer. Each tick reads the position off the UI thread
 * and posts view updates back to it, and a completion listener resets everything. Pausing saves
 * the position and recording name, so the next play of the same name resumes there.
 */
package app.calls.recorder.ui;

import android.content.ContentResolver;
import android.content.ContentUris;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.app.AlertDialog;

import app.blacklist.ui.RecordingsAdapter;
import app.blocklist.model.Recording;
import app.callerid.CallerIdViewModel;
import app.ui.binding.CommentListBinding;

import com.garrilia.studio.apps.gps.personal.tracker.R;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RecordingsFragment extends Fragment {

    public static final int DEFAULT_FLAG = 0;
    public CommentListBinding binding;
    public MediaPlayer player;
    public RecordingsAdapter adapter;
    /**
     * The unfiltered list last delivered by the observer; filter always searches this, while the
     * adapter may hold a filtered copy.
     */
    public List<Recording> recordings;
    public CallerIdViewModel viewModel;
    public SharedPreferences preferences;
    /**
     * Name of the recording last paused; startPlaybackTimer compares it with recName to decide
     * whether to resume.
     */
    public String playingPath = "empty";
    public AlertDialog dialog;
    public Timer timer;
    /**
     * Set true by the first UI tick and false on completion; tells startPlaybackTimer whether an
     * old timer must be cancelled.
     */
    public boolean timerRunning = false;
    /**
     * Both values are in milliseconds: the timer task writes the position, startPlaybackTimer
     * writes the duration, and both are read when formatting the time text.
     */
    public double currentPosition;
    public double duration;
    /**
     * Millisecond position saved on pause; zero means play from the beginning.
     */
    public int pausedPosition;

    /**
     * Must run after the player has been prepared and started, because it seeks and reads
     * getDuration. A java.util.Timer cannot be reused once cancelled, so a fresh one is created in
     * both branches, and the old one is cancelled only if it was ticking.
     */
    public void startPlaybackTimer(final int position, final RoundedHorizontalProgressBar progressBar, final ImageView playIcon, final ImageView pauseIcon, final TextView currentText, final TextView durationText) {
        if (getActivity() != null) {
            if (!this.timerRunning) {
                this.timer = new Timer();
            } else {
                this.timer.cancel();
                this.timer = new Timer();
            }

            // Resume from the paused position when the same recording is played again.
            if (this.playingPath.equals(this.adapter.recordings.get(position).recName)) {
                // A zero position, as left by completion, skips the seek so playback starts from
                // the beginning.
                if (this.pausedPosition > 0) {
                    this.player.seekTo(this.pausedPosition);
                }
            }
            this.duration = this.player.getDuration();
            durationText.setText("/" + formatDuration(this.duration));
            // The bar's maximum is the duration in milliseconds, matching the millisecond
            // positions the ticks write into it.
            progressBar.setMax((int) this.duration);
            // The first tick runs at once, then every 1000 ms, so the time text changes once a
            // second.
            this.timer.schedule(new PlaybackTask(this, currentText, progressBar, playIcon, pauseIcon), 0, 1000);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_all_calls, container, false);

        // Bind the views, reporting the first id that is missing.
        int missingId = R.id.et_search;
        EditText searchText = v.findViewById(R.id.et_search);
        if (searchText != null) {
            missingId = R.id.layout_guide;
            LinearLayout guideLayout = v.findViewById(R.id.layout_guide);
            if (guideLayout != null) {
                missingId = R.id.no_items;
                LinearLayout emptyLayout = v.findViewById(R.id.no_items);
                if (emptyLayout != null) {
                    missingId = R.id.recycleview_callrecorder;
                    RecyclerView recyclerView = v.findViewById(R.id.recycleview_callrecorder);
                    if (recyclerView != null) {
                        missingId = R.id.txt_selected;
                        TextView selectedText = v.findViewById(R.id.txt_selected);
                        if (selectedText != null) {
                            // The root of the inflated layout must be a LinearLayout for this cast
                            // to succeed.
                            binding = new CommentListBinding((LinearLayout) v, searchText, guideLayout, emptyLayout, recyclerView, selectedText);
                            return v;
                        }
                    }
                }
            }

        }
        // Reached only when a lookup returned null; missingId then holds that lookup's id, since
        // it is updated just before each one.
        String string = "Missing required view with ID: ";
        String concat = string.concat(v.getResources().getResourceName(missingId));
        throw new NullPointerException(concat);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Everything below needs a host activity; without one, no adapter, player or observer is
        // set up.
        if (getActivity() != null) {
            recordings = new ArrayList<>();
            adapter = new RecordingsAdapter(getActivity(), false);
            player = new MediaPlayer();

            viewModel = new ViewModelProvider(getActivity()).get(CallerIdViewModel.class);
            preferences = getActivity().getSharedPreferences("recorderSettings", 0);

            // The observer is tied to the view's lifecycle, so updates stop once the view is
            // destroyed.
            viewModel.recordings.observe(getViewLifecycleOwner(), (List<Recording> recordingsDetails) -> {
                int size = recordingsDetails.size();
                if (size > 0) {
                    // The search box appears only for four or more recordings; with one to three
                    // it is hidden, and the guide is hidden whenever any recordings exist.
                    if (size >= 4) {
                        binding.etSearch.setVisibility(View.VISIBLE);
                    } else {
                        binding.etSearch.setVisibility(View.GONE);
                    }
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.noItems.setVisibility(View.GONE);
                    binding.layoutGuide.setVisibility(View.GONE);
                } else {
                    // When the list is empty, only the list and the placeholder change; the guide
                    // and the search box keep their last visibility.
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.noItems.setVisibility(View.VISIBLE);
                }
                // A new delivery replaces any filtered list the adapter showed, and the full list
                // is kept in recordings for later searches.
                adapter.recordings = recordingsDetails;
                adapter.notifyDataSetChanged();
                recordings = recordingsDetails;
            });

            binding.etSearch.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                public void afterTextChanged(Editable s) {
                    // Runs on every edit; an empty query matches every recording, so clearing the
                    // box restores the full list.
                    ArrayList<Recording> filtered = filter(s.toString());
                    adapter.recordings = filtered;
                    adapter.notifyDataSetChanged();
                }
            });

            adapter.callbacks = new RecordingsAdapter.PlayerCallbacks() {
                @Override
                public void onPlayerReady(AlertDialog newDialog) {
                    // The new dialog is stored; if it is already showing, any running playback and
                    // its ticks stop before it is dismissed.
                    dialog = newDialog;
                    if (dialog != null && dialog.isShowing()) {
                        if (player != null && player.isPlaying()) {
                            timer.cancel();
                            player.reset();
                        }
                        dialog.dismiss();
                    }
                }

                @Override
                public void onPlayStateChanged(int position, RoundedHorizontalProgressBar bar, ImageView playIcon, ImageView pauseIcon, TextView currentTimeText, TextView totalTimeText, boolean paused) {
                    // paused false is a play request; true is a pause, handled in the else branch.
                    if (!paused) {
                        Log.d("MediaPlayer", "Play");

                        // On API 29 and later the recording is found through MediaStore rather
                        // than through a direct file path.
                        if (Build.VERSION.SDK_INT >= 29) {

                            Uri musicCollection = null;
                            String[] projection = {
                                    MediaStore.Audio.Media.RELATIVE_PATH,
                                    MediaStore.Audio.Media.TITLE,
                                    MediaStore.Audio.AudioColumns._ID
                            };

                            // Look up recordings stored in the configured folder under Music.
                            String selection = MediaStore.Audio.Media.RELATIVE_PATH + " like ? ";
                            // With no saved recorderPath the pattern is %Music/CallerID/<type>/%,
                            // where <type> is the recording's type; the leading and trailing % let
                            // it match anywhere in RELATIVE_PATH.
                            String[] selectionArgs = new String[]{
                                    "%Music/" + preferences.getString("recorderPath", "CallerID") + "/" + adapter.recordings.get(position).type + "/%"
                            };

                            ContentResolver resolver = getActivity().getContentResolver();
                            Cursor cursor = resolver.query(
                                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                    projection,
                                    selection,
                                    selectionArgs,
                                    null
                            );



                            if (cursor != null) {
                                musicCollection = null;
                                int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);

                                // Every row is scanned, so if several titles equal recName the
                                // last one wins; if none match, musicCollection stays null and the
                                // not-found toast is shown.
                                while (cursor.moveToNext()) {
                                    // Get values of columns for a given audio.
                                    String path = cursor.getString(0);
                                    String title = cursor.getString(1);

                                    long id = cursor.getLong(idColumn);

                                    Log.d("contentTesting", "NAME 1 :" + adapter.recordings.get(position).recName);
                                    Log.d("contentTesting", "NAME 2 :" + title);

                                    if (adapter.recordings.get(position).recName.equals(title)) {
                                        musicCollection = ContentUris.withAppendedId(
                                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id
                                        );
                                    }

                                }
                                cursor.close();
                            } else {
                                Log.d("contentTesting", "Cursor null");
                            }

                            if (musicCollection != null) {
                                try {
                                    ContentResolver resolver1 = getActivity().getContentResolver();

                                    // The descriptor is opened read-only and closed when this
                                    // block exits, after prepare has returned.
                                    try (ParcelFileDescriptor pfd = resolver1.openFileDescriptor(musicCollection, "r")) {
                                        // reset returns the shared player to its idle state, so a
                                        // new data source can be set whatever it played before.
                                        player.reset();

                                        FileInputStream fis = new FileInputStream(pfd.getFileDescriptor());
                                        player.setDataSource(fis.getFD());

                                        player.prepare();
                                        player.start();

                                        playIcon.setVisibility(View.GONE);
                                        pauseIcon.setVisibility(View.VISIBLE);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        // Returning here skips the timer, so the icons stay as
                                        // they were and no ticks start.
                                        return;
                                    }
                                } catch (Exception e) {
                                    Log.d("MediaPlayer", "Error : " + e.getMessage());
                                    e.printStackTrace();
                                    return;
                                }

                                // Ticks start only after a successful start, so startPlaybackTimer
                                // reads the new recording's duration.
                                startPlaybackTimer(position, bar, playIcon, pauseIcon, currentTimeText, totalTimeText);

                            } else {
                                Log.d("MediaPlayer", "Not Exist");
                                Toast.makeText(getActivity(), "File doesn't Exist", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Before API 29 the file is the stored path with .amr appended, and it
                            // is checked for existence before use.
                            File fileTemp = new File(adapter.recordings.get(position).path + ".amr");
                            if (fileTemp.exists()) {
                                Log.d("MediaPlayer", "Exist");

                                try {
                                    player.reset();
                                    player.setDataSource(getActivity(), Uri.parse(adapter.recordings.get(position).path + ".amr"));
                                    player.prepare();
                                    player.start();

                                    playIcon.setVisibility(View.GONE);
                                    pauseIcon.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    Log.d("MediaPlayer", "Error : " + e.getMessage());
                                    e.printStackTrace();
                                    return;
                                }

                                startPlaybackTimer(position, bar, playIcon, pauseIcon, currentTimeText, totalTimeText);
                            } else {
                                Log.d("MediaPlayer", "Not Exist");
                                Toast.makeText(getActivity(), "File doesn't Exist", Toast.LENGTH_SHORT).show();
                            }
                        }

                    } else {
                        Log.d("MediaPlayer", "Pause");

                        // Pause acts only while the player is playing; a pause request on a
                        // stopped player changes nothing.
                        if (player.isPlaying()) {
                            pausedPosition = player.getCurrentPosition();
                            // Saving both the position and the name is what lets
                            // startPlaybackTimer resume this recording later.
                            playingPath = adapter.recordings.get(position).recName;
                            player.pause();
                            playIcon.setVisibility(View.VISIBLE);
                            pauseIcon.setVisibility(View.GONE);
                        }
                    }
                }
            };

            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.recyclerView.setAdapter(adapter);

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Truncates the milliseconds to whole seconds. For example, 3,725,000 gives 1 h, 62 % 60 = 2
     * min and 5 s, shown as 01:02:05, while 95,000 has no hours and shows 01:35.
     */
    public String formatDuration(double millis) {
        int time = (int) millis;
        int hours = (time / 3600000);
        int minutes = (time / 60000) % 60;
        int seconds = (time % 60000) / 1000;

        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    /**
     * Case-insensitive substring match on callerName over the full list, returning a new list in
     * the original order; recordings must already be delivered and each callerName non-null.
     */
    ArrayList<Recording> filter(String query) {
        ArrayList<Recording> filteredList = new ArrayList<>();

        for (int i = 0; i < this.recordings.size(); i++) {
            if (this.recordings.get(i).callerName.toLowerCase().contains(query.toLowerCase())) {
                filteredList.add(this.recordings.get(i));
            }
        }

        return filteredList;
    }

    @Override
    public void onDestroy() {
        // The progress ticks end with the fragment, and the player is let go whether or not it
        // plays.
        if (timer != null) {
            timer.cancel();
        }
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }

        if (adapter != null) {
            adapter.dismissDialogs();
        }

        super.onDestroy();
    }

    /**
     * Runs on the Timer's background thread; it reads the player there and posts all view changes
     * to the UI thread, because views may only be touched on the main thread.
     */
    class PlaybackTask extends TimerTask {

        private final RoundedHorizontalProgressBar progressBar;
        private final ImageView playButton;
        private final ImageView pauseButton;
        private final RecordingsFragment fragment;
        /**
         * Shows the elapsed position on each tick and the full duration on completion.
         */
        private final TextView remainingText;

        PlaybackTask(RecordingsFragment fragment, TextView currentText, RoundedHorizontalProgressBar progressBar, ImageView playIcon, ImageView pauseIcon) {
            this.fragment = fragment;
            this.remainingText = currentText;
            this.progressBar = progressBar;
            this.playButton = playIcon;
            this.pauseButton = pauseIcon;
        }

        @Override
        public void run() {
            try {
                // Reading the position can throw IllegalStateException if the player was reset
                // between ticks; the catch below swallows it, since an uncaught exception would
                // end the Timer's thread.
                fragment.currentPosition = player.getCurrentPosition();

                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new PlaybackTickRunnable(this));
                }

                // The completion listener is set again on every tick, and it is where the end of
                // playback is handled.
                player.setOnCompletionListener(new CompletionListener(this));
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        private class CompletionListener implements MediaPlayer.OnCompletionListener {
            private final PlaybackTask task;

            CompletionListener(PlaybackTask playbackTask) {
                this.task = playbackTask;
            }

            /**
             * Posts the UI reset, then resets the player and stops the ticks; clearing
             * timerRunning means the next startPlaybackTimer just creates a new timer.
             */
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                task.fragment.getActivity().runOnUiThread(new CompletionRunnable(this));

                mediaPlayer.reset();

                task.fragment.timer.cancel();
                task.fragment.timerRunning = false;
            }

            private class CompletionRunnable implements Runnable {

                private final CompletionListener listener;

                CompletionRunnable(CompletionListener completionListener) {
                    this.listener = completionListener;
                }

                @Override
                public void run() {
                    // Shows the whole duration and fills the bar, then clears pausedPosition so
                    // the next play starts from the beginning.
                    listener.task.remainingText.setText(listener.task.fragment.formatDuration(listener.task.fragment.duration));
                    listener.task.progressBar.setProgress((int) listener.task.fragment.duration);
                    listener.task.playButton.setVisibility(View.VISIBLE);
                    listener.task.pauseButton.setVisibility(View.GONE);
                    listener.task.fragment.pausedPosition = 0;
                }
            }
        }

        class PlaybackTickRunnable implements Runnable {

            private final PlaybackTask task;

            PlaybackTickRunnable(PlaybackTask playbackTask) {
                this.task = playbackTask;
            }

            @Override
            public void run() {
                // Runs on the UI thread with the position captured by the last background read.
                this.task.remainingText.setText(this.task.fragment.formatDuration(this.task.fragment.currentPosition));
                Log.d("MediaPlayer", "Current : " + this.task.fragment.currentPosition);
                this.task.progressBar.setProgress((int) this.task.fragment.currentPosition);
                // The first tick marks the timer as running, which tells startPlaybackTimer to
                // cancel it before a restart.
                this.task.fragment.timerRunning = true;
            }
        }
    }
}
