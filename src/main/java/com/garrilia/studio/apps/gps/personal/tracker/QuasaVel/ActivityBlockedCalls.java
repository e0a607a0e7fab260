/*
 * Runs the blocked-number list screen. Rows come from the view model's blockedCalls LiveData, and
 * each change redraws the list and ends any selection. Row taps feed a running count through
 * onSelectionChanged, which switches between selection mode (Remove and Select All shown, add menu
 * hidden) and normal mode. Removal hands each selected row to a background delete task on the view
 * model's DAO, and the LiveData refresh that follows resets the screen.
 */
package com.garrilia.studio.apps.gps.personal.tracker.QuasaVel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.blocklist.model.BlockedContact;
import app.callerid.CallerIdDao;
import app.callerid.CallerIdViewModel;
import app.contacts.ui.BlockedCallsAdapter;
import app.quasavel.listeners.AddBlockedNumberListener;
import app.quasavel.listeners.DismissDialogListener;
import app.quasavel.listeners.ResetNumberListener;
import app.quasavel.listeners.SetNumberListener;
import app.ui.binding.SettingsBinding;

import com.garrilia.studio.apps.gps.personal.tracker.PrimeQuasaVel.CallBlockDatabase;
import com.garrilia.studio.apps.gps.personal.tracker.R;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.suke.widget.SwitchButton;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The blocked numbers: add one by hand or from the contacts, select rows and remove them, set the
 * "number" preference, and turn blocking on or off ("isEnabled" in prefBlocker, which the
 * screening service reads). Each row's history opens ActivityBlockedCallsHistory.
 */
public class ActivityBlockedCalls extends AppCompatActivity {

    public SettingsBinding binding;
    public CallerIdViewModel viewModel;
    public CallBlockDatabase blockedStore;
    public BlockedCallsAdapter blockedAdapter;
    public PhoneNumberUtil phoneUtil;
    public String countryCode;
    public String nationalNumber;
    public String phoneNumber;
    /**
     * Only the most recently opened dialog is kept here.
     */
    public Dialog dialog;
    public SharedPreferences prefs;
    /**
     * The list walked on removal: after Select All it is the adapter's own list, otherwise the
     * list reported with the last row tap.
     */
    public List<BlockedContact> selectedItems;
    /**
     * Rows currently selected; it goes back to 0 whenever selection ends.
     */
    public int selectedCount;

    /**
     * Row taps report the list, whether selecting is on, the row and whether it is now selected.
     */
    public interface SelectionHandler extends BlockedCallsAdapter.BlockedCallListener {
        void onSelectionChanged(List<BlockedContact> items, boolean enabled, int position, boolean checked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_blocked_calls, null, false);
        binding = new SettingsBinding((ConstraintLayout) root, root.findViewById(R.id.btnRemove),
                root.findViewById(R.id.fabManual), root.findViewById(R.id.fabContacts), root.findViewById(R.id.fabNumber),
                root.findViewById(R.id.header), root.findViewById(R.id.img_back), root.findViewById(R.id.layoutSwitch),
                root.findViewById(R.id.fabMenu), root.findViewById(R.id.emptyLayout), root.findViewById(R.id.recycleView),
                root.findViewById(R.id.txtSelectAll), root.findViewById(R.id.blockSwitch), root.findViewById(R.id.txtTitle));
        setContentView(root);

        viewModel = new ViewModelProvider(this).get(CallerIdViewModel.class);
        blockedStore = new CallBlockDatabase(this);
        phoneUtil = PhoneNumberUtil.getInstance();
        // Holds the "number" setting shown in the set-number dialog, while the blocking switch
        // lives in a separate file, prefBlocker.
        prefs = getSharedPreferences("blockerNumber", Context.MODE_PRIVATE);

        blockedAdapter = new BlockedCallsAdapter(this);
        blockedAdapter.listener = (SelectionHandler) this::onSelectionChanged;
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(blockedAdapter);
        // Each change to the blocked list redraws it and ends selection, since earlier positions
        // and counts no longer match the rows.
        viewModel.blockedCalls.observe(this, calls -> {
            binding.recyclerView.setVisibility(calls.isEmpty() ? View.GONE : View.VISIBLE);
            binding.emptyLayout.setVisibility(calls.isEmpty() ? View.VISIBLE : View.GONE);
            blockedAdapter.items = calls;
            blockedAdapter.notifyDataSetChanged();
            endSelection();
        });

        SharedPreferences blocker = getSharedPreferences("prefBlocker", Context.MODE_PRIVATE);
        // Defaults to true when unset, the same default the screening service reads, so both agree
        // before the switch is first touched.
        binding.blockSwitch.setChecked(blocker.getBoolean("isEnabled", true));
        // Each switch change is saved at once, so the service reads the new value on the next
        // call.
        binding.blockSwitch.setOnCheckedChangeListener((SwitchButton view, boolean isChecked) ->
                blocker.edit().putBoolean("isEnabled", isChecked).apply());

        binding.imgBack.setOnClickListener(v -> onBackPressed());
        binding.fabManual.setOnClickListener(v -> showManualDialog());
        binding.fabContacts.setOnClickListener(v -> {
            binding.fabMenu.collapse();
            startActivity(new Intent(this, ActivityAddBlockContact.class));
        });
        binding.fabNumber.setOnClickListener(v -> showNumberDialog());
        // Marks every row and sets the count to the full size, e.g. 7 rows give "Remove (7)".
        binding.txtSelectAll.setOnClickListener(v -> {
            for (BlockedContact call : blockedAdapter.items) {
                call.selected = true;
            }
            selectedItems = blockedAdapter.items;
            selectedCount = selectedItems.size();
            showSelection();
        });
        // Nothing is deleted until Yes is pressed in the confirmation.
        binding.btnRemove.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle("Delete Items")
                .setMessage("Are you sure you want to delete ?")
                .setPositiveButton("Yes", (d, which) -> removeSelected())
                .setNegativeButton("No", (d, which) -> d.dismiss())
                .show());
    }

    /**
     * Closes the add menu first; the block button's listener gets the dialog's name and number
     * fields.
     */
    public void showManualDialog() {
        binding.fabMenu.collapse();
        View view = getLayoutInflater().inflate(R.layout.layout_manual_number, null);
        ((TextView) view.findViewById(R.id.dialog_manual_txt)).setText("Enter Number to block contact manually");
        dialog = new AlertDialog.Builder(this).setView(view).show();
        view.findViewById(R.id.permission_exit).setOnClickListener(new DismissDialogListener(this));
        view.findViewById(R.id.btnBlock).setOnClickListener(new AddBlockedNumberListener(this,
                view.findViewById(R.id.et_name), view.findViewById(R.id.et_number)));
    }

    public void showNumberDialog() {
        binding.fabMenu.collapse();
        View view = getLayoutInflater().inflate(R.layout.layout_set_number, null);
        EditText number = view.findViewById(R.id.et_number);
        // Pre-fills the saved number, or leaves the field empty when none is saved.
        number.setText(prefs.getString("number", ""));
        dialog = new AlertDialog.Builder(this).setView(view).show();
        view.findViewById(R.id.permission_exit).setOnClickListener(new DismissDialogListener(this));
        view.findViewById(R.id.btnSet).setOnClickListener(new SetNumberListener(this, number));
        view.findViewById(R.id.btnReset).setOnClickListener(new ResetNumberListener(this, number));
    }

    /**
     * Taps made while selection is off are ignored. Each tap adds or removes one from the count:
     * checking two rows gives "Remove (2)", and unchecking both brings it to 0 and ends selection.
     */
    public void onSelectionChanged(List<BlockedContact> items, boolean enabled, int position, boolean checked) {
        if (!enabled) {
            return;
        }
        selectedItems = items;
        selectedCount += checked ? 1 : -1;
        if (selectedCount > 0) {
            showSelection();
        } else {
            endSelection();
        }
    }

    /**
     * Called after every count change, so the Remove label always shows the current number.
     */
    private void showSelection() {
        blockedAdapter.showCheckboxes();
        binding.btnRemove.setText("Remove (" + selectedCount + ")");
        binding.btnRemove.setVisibility(View.VISIBLE);
        binding.txtSelectAll.setVisibility(View.VISIBLE);
        binding.fabMenu.setVisibility(View.GONE);
    }

    private void endSelection() {
        selectedCount = 0;
        // Skips the adapter when its items are null, as they can be before the LiveData first
        // delivers.
        if (blockedAdapter.items != null) {
            blockedAdapter.clearSelections();
            blockedAdapter.hideCheckboxes();
        }
        binding.btnRemove.setVisibility(View.GONE);
        binding.txtSelectAll.setVisibility(View.GONE);
        binding.fabMenu.setVisibility(View.VISIBLE);
    }

    private void removeSelected() {
        // All delete tasks started below share this one weak reference to the DAO.
        WeakReference<CallerIdDao> dao = new WeakReference<>(viewModel.dao);
        for (BlockedContact call : selectedItems) {
            if (call.selected) {
                // Only rows whose selected flag is set are deleted, each by its own background
                // task.
                new CallerIdViewModel.DeleteCallTask(dao).execute(call);
            }
        }
        // The toast and endSelection run straight away, before the tasks finish; the list itself
        // updates when the LiveData reports the deletions.
        Toast.makeText(this, "Removed Successfully", Toast.LENGTH_SHORT).show();
        endSelection();
    }
}
