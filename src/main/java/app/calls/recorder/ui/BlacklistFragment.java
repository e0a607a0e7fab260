/*
 * Shows the blacklist held by CallerIdViewModel in a RecyclerView and lets the user add entries by
 * hand or from contacts, search them by name and remove several at once. The LiveData observer
 * replaces the adapter's list and keeps the full list in items, which filterfunc then narrows by
 * name. Selection is tracked by the adapter's SelectionListener callback, the select-all tasks and
 * the static selectedCount, and the remove button deletes entries through the view model. The
 * manual-add dialog is built here, while AddNumberClickListener and DismissDialogListener act on
 * it through this fragment's public fields. onCreateView must set binding before onViewCreated
 * wires everything to it.
 */
package app.calls.recorder.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.blacklist.ui.BlacklistAdapter;
import app.blocklist.model.BlacklistContact;
import app.callerid.CallerIdViewModel;
import app.ui.binding.ComposeMenuBinding;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import com.garrilia.studio.apps.gps.personal.tracker.CallRecorder.ActivityAddBlacklistContact;
import com.garrilia.studio.apps.gps.personal.tracker.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Fragment for blacklist
 */

public class BlacklistFragment extends Fragment {

    public BlacklistAdapter adapter;
    /**
     * The manual-add dialog most recently created; the listener classes and onDestroy act on this
     * field.
     */
    public AlertDialog dialog;
    /**
     * Full list last delivered by the view model; search filtering reads it and select-all passes
     * it to its task, instead of the adapter's possibly filtered list.
     */
    public List<BlacklistContact> items;
    public PhoneNumberUtil phoneUtil;       //PhoneUtil instance
    /**
     * Parts of the last number accepted by AddNumberClickListener, which overwrites all three on
     * each successful add.
     */
    public String countryCode;
    public String nationalNumber;
    public String fullNumber;

    public ComposeMenuBinding binding;
    public CallerIdViewModel viewModel;
    /**
     * True while every entry is marked; decides whether the select-all label clears or marks.
     */
    public boolean allSelected = false;
    /**
     * Static, so the count is shared by every instance of this fragment and survives view
     * recreation; the static ClearSelectionTask also resets it.
     */
    public static int selectedCount = 0;
    /**
     * List last handed back by the selection callback or a select-all task; the remove
     * confirmation deletes the flagged entries in it.
     */
    public List<BlacklistContact> selectedItems;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, since the fragment manager adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_blacklist,
                container,
                false);     //Inflating layout
        binding = ComposeMenuBinding.bind(view);
        return view;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // With no activity nothing below runs, so the list, adapter and listeners stay unset for
        // this view.
        if (getActivity()==null) return;
        items = new ArrayList<>();
        adapter = new BlacklistAdapter(getActivity());

        //PhoneNumber Instance
        phoneUtil = PhoneNumberUtil.getInstance();

        //Observe View Model
        viewModel = new ViewModelProvider(getActivity()).get(CallerIdViewModel.class);
        // The observer is tied to the view's lifecycle, so it is removed when the view is
        // destroyed and a new view registers a fresh one.
        viewModel.blacklist.observe(getViewLifecycleOwner(), new Observer<List<BlacklistContact>>() {
            @Override
            public void onChanged(List<BlacklistContact> contacts) {
                Log.d("BlackList", "Size : " + contacts.size());
                if (contacts.size() > 0) {
                    // The search box is shown only for four or more entries. For example, three
                    // entries hide it, and an empty list shows the no-items view instead of the
                    // list.
                    if (contacts.size() >= 4) {
                        binding.etSearch.setVisibility(View.VISIBLE);
                    } else {
                        binding.etSearch.setVisibility(View.GONE);
                    }
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.noItems.setVisibility(View.GONE);
                } else {
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.noItems.setVisibility(View.VISIBLE);
                }

                //Set blocklist to the adapter
                adapter.items = contacts;
                adapter.notifyDataSetChanged();
                // items keeps the unfiltered list, so later searches start from everything the
                // view model holds.
                items = contacts;

            }
        });

        binding.fabManual.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("InflateParams")
            @Override
            public void onClick(View v) {

                if (getActivity()==null) return;

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                View view = getLayoutInflater().inflate(R.layout.layout_manual_number, null);
                builder.setView(view);

                ImageView exit = view.findViewById(R.id.permission_exit);
                TextView txt1 = view.findViewById(R.id.dialog_manual_txt);
                EditText editText1 = view.findViewById(R.id.et_name);
                EditText editText2 = view.findViewById(R.id.et_number);
                Button button = view.findViewById(R.id.btnBlock);

                txt1.setText("Enter Number to blacklist contact manually");

                try {
                    //set the dialog
                    dialog = builder.create();

                    if (dialog.getWindow() != null) {
                        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
                        // The transparent background is inset by 20 pixels on each side, leaving a
                        // margin around the dialog content.
                        InsetDrawable inset = new InsetDrawable(back, 20);
                        dialog.getWindow().setBackgroundDrawable(inset);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // dialog was just replaced by a new, unshown instance, so this normally shows it;
                // the dismiss branch is reached only if create threw and an earlier dialog is
                // still showing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                } else {
                    if (dialog != null) {
                        dialog.show();
                    }
                }
                // The listeners are attached after showing and read the fragment's dialog field,
                // so they act on the dialog created by this click.
                exit.setOnClickListener(new DismissDialogListener(BlacklistFragment.this));
                button.setOnClickListener(new AddNumberClickListener(BlacklistFragment.this,editText1,editText2));
            }

        });

        binding.fabContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ActivityAddBlacklistContact.class));
                binding.fabMenu.collapse();
            }
        });

        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs after each edit; an empty string matches every name, so clearing
                // the box restores the full list.
                filterfunc(s.toString());

            }
        });

        // Called by the adapter with its list and whether an entry was marked or unmarked; nothing
        // happens unless enabled is true.
        adapter.listener = new SelectionListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSelectionChanged(List<BlacklistContact> listx, boolean enabled, int size, boolean checked) {
                if (enabled) {
                    selectedItems = listx;
                    Log.d("flagTesting", "flag :" + selectedCount);
                    if (checked) {
                        if (selectedCount <= selectedItems.size()) {
                            ++selectedCount;
                            binding.btnRemove.setText("Remove (" + selectedCount + ")");
                        }
                    }
                    if (!checked) {
                        if (selectedCount > 0) {
                            --selectedCount;
                            binding.btnRemove.setText("Remove (" + selectedCount + ")");
                        }
                    }
                    // For example, with three entries and two already marked, marking one more
                    // brings the count to 3. That equals the list size, so the label switches to
                    // Unselect All and the button shows Remove (3).
                    if (selectedCount == listx.size()) {
                        binding.txtSelectAll.setText("Unselect All");
                        binding.btnRemove.setText("Remove (" + listx.size() + ")");
                        allSelected = true;
                    } else {
                        binding.txtSelectAll.setText("Select All");
                        allSelected = false;
                    }
                    // Any marked entry switches to selection mode and hides the compose menu;
                    // reaching zero clears the adapter's marks and restores the menu.
                    if (selectedCount > 0) {
                        adapter.selectAll();
                        binding.btnRemove.setVisibility(View.VISIBLE);
                        binding.txtSelectAll.setVisibility(View.VISIBLE);
                        binding.fabMenu.setVisibility(View.GONE);
                    } else {
                        adapter.clearChecked();  //clear Selected from model obj
                        binding.btnRemove.setText("Remove");
                        binding.btnRemove.setVisibility(View.GONE);
                        binding.txtSelectAll.setVisibility(View.GONE);
                        binding.fabMenu.setVisibility(View.VISIBLE);
                    }
                }
            }
        };

        binding.btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal asks for confirmation only when something is marked; the count alone
                // decides this, not selectedItems.
                if (selectedCount > 0) {
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @SuppressLint("NotifyDataSetChanged")
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:       // Yes button clicked
                                    // Only entries in selectedItems whose selected flag is still
                                    // set are deleted, one deleteEntry call each.
                                    for (int i = 0; i < selectedItems.size(); ++i) {
                                        if (selectedItems.get(i).selected) {        //check if item is selected
                                            viewModel.deleteEntry(selectedItems.get(i));    //delete selected items
                                        }
                                    }
                                    allSelected = false;
                                    Toast.makeText(getActivity(),
                                            "Removed Successfully",
                                            Toast.LENGTH_SHORT).show();
                                    // After deletion the selection UI is reset in full: marks and
                                    // flags cleared, count zeroed and the compose menu shown
                                    // again.
                                    adapter.clearChecked();
                                    binding.btnRemove.setVisibility(View.GONE);
                                    binding.fabMenu.setVisibility(View.VISIBLE);
                                    binding.txtSelectAll.setText("Select All");
                                    binding.txtSelectAll.setVisibility(View.GONE);
                                    //remove flag and notify
                                    adapter.clearSelection();
                                    selectedCount = 0; //reset count
                                    adapter.notifyDataSetChanged();

                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:       // No button clicked
                                    // This dismisses the confirmation dialog passed in, not the
                                    // fragment's manual-add dialog, whose field the parameter
                                    // shadows.
                                    dialog.dismiss();
                                    break;
                            }

                        }
                    };
                    new AlertDialog.Builder(getActivity())
                            .setMessage("Are you sure you want to delete ?")
                            .setTitle("Delete Items")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton("Yes", dialogClickListener)
                            .setNegativeButton("No", dialogClickListener)
                            .show();
                } else {
                    Toast.makeText(getActivity(), "Select atleast one Item", Toast.LENGTH_SHORT).show();
                }
            }
        });

        binding.txtSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between marking and clearing everything, choosing by allSelected rather
                // than by the label text.
                if (!allSelected) {
                    allSelected = true;
                    binding.txtSelectAll.setText("Unselect All");
                    // The task is given a new, unattached fragment, but its constructor ignores
                    // that reference; only the adapter and binding are used.
                    SelectAllTask task = new SelectAllTask(new WeakReference<>(new BlacklistFragment()),
                            new WeakReference<>(adapter),
                            new WeakReference<>(binding));
                    // execute runs onPreExecute right away on this thread, marking the shown
                    // entries, then doInBackground collects the marked ones from items in the
                    // background.
                    task.execute(items);
                    try {
                        // get waits here for doInBackground's result, so selectedItems and the
                        // count are set before the handler returns; onPostExecute runs later,
                        // after this handler ends.
                        selectedItems = task.get();
                        selectedCount = selectedItems.size();
                    } catch (ExecutionException | InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    allSelected = false;
                    binding.txtSelectAll.setText("Select All");
                    ClearSelectionTask task = new ClearSelectionTask(new WeakReference<>(new BlacklistFragment()),
                            new WeakReference<>(adapter),
                            new WeakReference<>(binding));
                    task.execute(items);
                    try {
                        selectedItems = task.get();
                        // The count is reset here and again in the task's onPostExecute.
                        selectedCount = 0;
                    } catch (ExecutionException | InterruptedException e) {
                        e.printStackTrace();
                    }

                }

            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Narrows the adapter to entries whose name contains text, ignoring case. It always starts
     * from the full items list, so each new search replaces the previous one. For example, text
     * OFF matches the name Office.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void filterfunc(String text) {
        ArrayList<BlacklistContact> filteredList = new ArrayList<>();

        for (int i = 0; i < items.size(); ++i) {
            if (items.get(i).name.toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(items.get(i));
            }
        }

        adapter.items = filteredList;
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onDestroy() {
        // A dialog still showing when the fragment goes away is dismissed first, so it does not
        // outlive its host.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        super.onDestroy();
    }

    /**
     * Static nested class, so it keeps no hidden reference to a fragment and reaches the adapter
     * and binding only through weak references. Callers pass the full list to execute and read the
     * marked entries from its result.
     */
    public static class SelectAllTask extends AsyncTask<List<BlacklistContact>, Void,List<BlacklistContact>> {
        public final WeakReference<BlacklistAdapter> adapterRef;
        public final WeakReference<ComposeMenuBinding> bindingRef;

        /**
         * The fragment reference is accepted but not stored.
         */
        public SelectAllTask(WeakReference<BlacklistFragment> fragmentWeakReference,
                      WeakReference<BlacklistAdapter> adapterRef,
                      WeakReference<ComposeMenuBinding> bindingRef) {
            this.adapterRef = adapterRef;
            this.bindingRef = bindingRef;
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The adapter and its list are changed here, on the UI thread.
            BlacklistAdapter adapter = adapterRef.get();

            adapter.selectAll();      //Set flag

            // Every entry currently in the adapter's list is flagged, which is the filtered list
            // when a search is active.
            for (int i = 0; i < adapter.items.size(); ++i) { //Mark all selected
                adapter.items.get(i).selected = true;
            }
            adapter.notifyDataSetChanged();     //Inform data change
        }

        @SafeVarargs
        @Override
        public final List<BlacklistContact> doInBackground(List<BlacklistContact>... arrays) {
            List<BlacklistContact> list = new ArrayList<>();

            // Reads the passed list rather than adapter.items. With a search filter active, only
            // the shown entries were marked in onPreExecute, so only those are returned.
            for (int i = 0; i < arrays[0].size(); ++i) {            //Retrieve all selected
                if (arrays[0].get(i).selected) {
                    list.add(arrays[0].get(i));
                }
            }
            return list;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onPostExecute(List<BlacklistContact> list) {
            ComposeMenuBinding binding = bindingRef.get();
            // Buttons change only when something was marked; an empty result leaves them as they
            // are.
            if (list.size() > 0) {
                binding.btnRemove.setText("Remove (" + list.size() + ")");
                binding.btnRemove.setVisibility(View.VISIBLE);      //Show remove button
                binding.fabMenu.setVisibility(View.GONE);  //Hide Compose menu
            }

        }

    }

    /**
     * Counterpart of SelectAllTask that clears every mark instead; it also resets the shared
     * selectedCount.
     */
    public static class ClearSelectionTask extends AsyncTask<List<BlacklistContact>, Void,List<BlacklistContact>> {
        public final WeakReference<BlacklistAdapter> adapterRef;
        public final WeakReference<ComposeMenuBinding> bindingRef;

        public ClearSelectionTask(WeakReference<BlacklistFragment> fragmentWeakReference,
                           WeakReference<BlacklistAdapter> adapterRef,
                           WeakReference<ComposeMenuBinding> bindingRef) {
            this.adapterRef = adapterRef;
            this.bindingRef = bindingRef;
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The adapter and its list are changed here, on the UI thread.
            BlacklistAdapter adapter = adapterRef.get();
            // Marks and selection flags are cleared before doInBackground runs, so the entries it
            // collects are only those whose selected flag these calls left set.
            adapter.clearChecked();
            adapter.clearSelection();
            adapter.notifyDataSetChanged();
        }

        @SafeVarargs
        @Override
        public final List<BlacklistContact> doInBackground(List<BlacklistContact>... arrays) {
            List<BlacklistContact> list = new ArrayList<>();

            for (int i = 0; i < arrays[0].size(); ++i) {
                if (arrays[0].get(i).selected) {
                    list.add(arrays[0].get(i));
                }
            }
            return list;
        }

        @Override
        public void onPostExecute(List<BlacklistContact> list) {
            ComposeMenuBinding binding = bindingRef.get();

            // Leaves selection mode: remove and select-all are hidden and the compose menu
            // returns.
            binding.btnRemove.setVisibility(View.GONE);         //Hide remove button
            binding.txtSelectAll.setVisibility(View.GONE);
            binding.fabMenu.setVisibility(View.VISIBLE);        //Show Compose Menu
            selectedCount = 0;
        }

    }

}
