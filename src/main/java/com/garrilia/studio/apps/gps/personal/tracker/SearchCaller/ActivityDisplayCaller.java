/*
 * Shows caller details passed in as intent extras and offers to block or unblock the number. The
 * button label is chosen once from the repository's block list when the screen opens. The click
 * handler then picks its confirmation dialog by reading that label back.
 */
package com.garrilia.studio.apps.gps.personal.tracker.SearchCaller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.callerid.CallerIdRepository;
import app.callerid.CallerIdViewModel;
import app.search.ui.BlockClickListener;
import app.search.ui.DismissOnlyListener;
import app.search.ui.UnblockClickListener;
import app.ui.binding.CallerDetailsBinding;

/**
 * A searched number's details: number, contact name, network and country, and the location of
 * the older search's "info" ("location+carrier") when it is given. The button blocks the number,
 * or unblocks it when it is already blocked.
 */
public class ActivityDisplayCaller extends AppCompatActivity {

    public CallerIdViewModel viewModel;
    public CallerDetailsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CallerDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.rootView);
        viewModel = new ViewModelProvider(this).get(CallerIdViewModel.class);

        Intent intent = getIntent();
        String number = intent.getStringExtra("number");
        String name = intent.getStringExtra("name");
        String info = intent.getStringExtra("info");
        binding.numberText.setText(number);
        binding.nameText.setText(name);
        binding.networkText.setText(intent.getStringExtra("network"));
        binding.countryText.setText(intent.getStringExtra("country"));
        if (info != null) {
            // Keeps the text before the first "+", e.g. "Karachi+Carrier Unknown" shows "Karachi";
            // info without "+", including "", is shown whole.
            binding.locationText.setText(info.contains("+") ? info.substring(0, info.indexOf('+')) : info);
        } else {
            // Hidden only when the extra is missing altogether.
            binding.locationText.setVisibility(View.GONE);
        }

        binding.blockButton.setText(new CallerIdRepository(this).isBlocked(number) ? "Unblock" : "Block");
        binding.blockButton.setOnClickListener(v -> {
            // The dialog depends on the exact label, so the text set above and this comparison
            // must stay in step.
            if (binding.blockButton.getText().toString().equals("Block")) {
                new AlertDialog.Builder(this)
                        .setTitle("Block Number")
                        .setMessage("Are you sure you want to Block this Number ?")
                        .setPositiveButton("Block", new BlockClickListener(this, name, number))
                        .setNegativeButton("Cancel", new DismissOnlyListener(this))
                        .show();
            } else {
                new AlertDialog.Builder(this)
                        .setTitle("Unblock Number")
                        .setMessage("Are you sure you want to Unblock this Number ?")
                        .setPositiveButton("Unblock", new UnblockClickListener(this, number))
                        .setNegativeButton("Cancel", new DismissOnlyListener(this))
                        .show();
            }
        });
    }
}
