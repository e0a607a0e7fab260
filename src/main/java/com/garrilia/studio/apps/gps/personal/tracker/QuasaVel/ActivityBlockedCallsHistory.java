/*
 * Shows one number's blocked-call history. onCreate writes the "number" and "name" extras into the
 * header and points the shared view model at the DAO's history query for that number. The list and
 * count are redrawn on every change the query reports.
 */
package com.garrilia.studio.apps.gps.personal.tracker.QuasaVel;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.blocklist.model.ContactDetails;
import app.callerid.CallerIdViewModel;
import app.contacts.ui.BlockedCallHistoryAdapter;
import app.ui.binding.ProfileHeaderBinding;

import com.garrilia.studio.apps.gps.personal.tracker.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The blocked calls of the number in the "number" extra, newest first, under its "name".
 */
public class ActivityBlockedCallsHistory extends AppCompatActivity {

    public ProfileHeaderBinding binding;
    public CallerIdViewModel viewModel;
    public BlockedCallHistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_blocked_calls_history, null, false);
        binding = new ProfileHeaderBinding((ConstraintLayout) root, root.findViewById(R.id.header), root.findViewById(R.id.img_back),
                root.findViewById(R.id.layoutName), root.findViewById(R.id.emptyLayout), root.findViewById(R.id.recycleView),
                root.findViewById(R.id.txtName), root.findViewById(R.id.txtNumber), root.findViewById(R.id.txtCount));
        setContentView(root);

        String number = getIntent().getStringExtra("number");
        binding.txtName.setText(getIntent().getStringExtra("name"));
        binding.txtNumber.setText(number);
        binding.imgBack.setOnClickListener(v -> onBackPressed());

        adapter = new BlockedCallHistoryAdapter(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        viewModel = new ViewModelProvider(this).get(CallerIdViewModel.class);
        // Reassigned on every onCreate, so after recreation the observer below watches the query
        // for the current intent's number.
        viewModel.history = viewModel.dao.getBlockedHistoryByNumber(number);
        viewModel.history.observe(this, calls -> {
            // Reverses a copy, leaving the LiveData's own list in its original order.
            List<ContactDetails> newestFirst = new ArrayList<>(calls);
            Collections.reverse(newestFirst);
            adapter.items = newestFirst;
            adapter.notifyDataSetChanged();
            // Counts the full list, e.g. 3 records give "3 blocked calls"; an empty list shows the
            // empty layout with "0 blocked calls".
            binding.txtCount.setText(calls.size() + " blocked calls");
            binding.emptyLayout.setVisibility(calls.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }
}
