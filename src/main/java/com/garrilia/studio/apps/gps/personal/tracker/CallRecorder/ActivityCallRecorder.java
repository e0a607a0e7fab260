/*
 * Inflates the recorder screen, binds its views by hand into MainTabsBinding, and fills a
 * ViewPager from TabPagerAdapter, whose pages the TabLayout takes as tabs. The switch reads and
 * writes prefCallRecorder directly, with no view model in between. The delete button only asks;
 * DeleteRecordingsListener and RecorderDismissListener act on the answer.
 */
package com.garrilia.studio.apps.gps.personal.tracker.CallRecorder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;

import app.calls.ui.DeleteRecordingsListener;
import app.calls.ui.RecorderDismissListener;
import app.callerid.CallerIdViewModel;
import app.ui.binding.MainTabsBinding;

import com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder.TabPagerAdapter;
import com.garrilia.studio.apps.gps.personal.tracker.R;
import com.suke.widget.SwitchButton;

/**
 * The call recorder: tabs of all, incoming and outgoing recordings, the blacklist and the
 * favourites; the switch turns recording on or off ("isEnabled" in prefCallRecorder, which the
 * call-state receiver reads), and the bin deletes every recording.
 */
public class ActivityCallRecorder extends AppCompatActivity {

    public MainTabsBinding binding;
    public CallerIdViewModel viewModel;
    /**
     * The "recorderSettings" file, separate from prefCallRecorder, which holds the recording
     * switch.
     */
    public SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_call_recorder, null, false);
        binding = new MainTabsBinding((CoordinatorLayout) root, root.findViewById(R.id.img_back), root.findViewById(R.id.img_delete),
                root.findViewById(R.id.recorderSwitch), root.findViewById(R.id.tabLayout), root.findViewById(R.id.viewPager));
        setContentView(root);
        viewModel = new ViewModelProvider(this).get(CallerIdViewModel.class);
        preferences = getSharedPreferences("recorderSettings", Context.MODE_PRIVATE);

        // A limit of 5 keeps every tab page alive off screen, so switching tabs does not rebuild
        // their fragments.
        binding.viewPager.setOffscreenPageLimit(5);
        binding.viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        SharedPreferences recorder = getSharedPreferences("prefCallRecorder", Context.MODE_PRIVATE);
        // Defaults to true, the same default the receiver uses, so recording is on until the
        // switch is first turned off.
        binding.recorderSwitch.setChecked(recorder.getBoolean("isEnabled", true));
        binding.recorderSwitch.setOnCheckedChangeListener((SwitchButton view, boolean isChecked) ->
                recorder.edit().putBoolean("isEnabled", isChecked).apply());

        binding.imgBack.setOnClickListener(v -> onBackPressed());
        binding.imgDelete.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle("Delete Recordings")
                .setMessage("Are you sure you want to delete all recordings ?")
                .setPositiveButton("Yes", new DeleteRecordingsListener(this))
                .setNegativeButton("No", new RecorderDismissListener(this))
                .show());
    }
}
