/*
 * Lists saved TrackerRoute records in a reversed RecyclerView fed by the routes LiveData of a
 * fragment-scoped CallerIdViewModel, and shows an empty-state layout when there are none. Tapping
 * a row opens a tracking-in-progress dialog while ActivityTracker.isTracking is set. Otherwise it
 * moves the activity's ViewPager to page 0 and posts the route on the default EventBus. A row's
 * menu offers renaming through a filename dialog, or deletion through
 * CallerIdViewModel.DeleteRouteTask on the model's dao. The dialog field is shared by
 * showProgressDialog, TrackerClickListener and onDestroy.
 */
package app.tracker.history

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.garrilia.studio.apps.gps.personal.tracker.R
import com.garrilia.studio.apps.gps.personal.tracker.Tracker.ActivityTracker

import app.callerid.CallerIdViewModel
import app.tracker.model.TrackerRoute
import app.tracker.ui.history.RouteAdapter

import org.greenrobot.eventbus.EventBus

import java.lang.ref.WeakReference

/**
 * Shows saved routes from CallerIdViewModel.routes. The adapter is rebuilt on every emission,
 * and list rows report clicks back through RouteMenuListener.
 */
class TrackerHistoryFragment : Fragment(), RouteAdapter.RouteMenuListener {
    /**
     * Holds only the newest adapter instance; each emission replaces it.
     */
    private var adapter: RouteAdapter? = null
    /**
     * After the first emission this is the emitted list object itself, cast rather than copied.
     */
    private var items: MutableList<TrackerRoute> = mutableListOf()
    /**
     * Only the tracking-progress dialog is stored here. TrackerClickListener dismisses it through
     * this field, and onDestroy closes it.
     */
    private var dialog: AlertDialog? = null

    private var recyclerView: RecyclerView? = null
    /**
     * Stays null until onViewCreated succeeds, which is why the delete branch checks it before
     * touching dao.
     */
    @JvmField var viewModel: CallerIdViewModel? = null
    private var emptyView: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val param1 = it.getString("param1")
            val param2 = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tracker_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.m_recycleview)
        emptyView = view.findViewById(R.id.empty)
        items = mutableListOf<TrackerRoute>()
        var ctx = view.context

        var lay = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
        // With reverseLayout, the last element of items is drawn at the top and the list starts
        // from the bottom edge.
        lay.setReverseLayout(true)
        recyclerView?.layoutManager = lay
        try {
            // ViewModelProvider(this) scopes the model to this fragment, not to the hosting
            // activity.
            viewModel = ViewModelProvider(this).get(CallerIdViewModel::class.java)
            // The fragment's view is the lifecycle owner, so a recreated view doesn't add a second
            // observer.
            viewModel?.routes?.observe(viewLifecycleOwner, object : Observer<List<TrackerRoute>?> {
                override fun onChanged(contacts: List<TrackerRoute>?) {
                    try {
                        // A null emission throws at the !!, and the catch below leaves the empty
                        // view and the adapter unchanged. An empty list shows the empty view and
                        // still installs an adapter with no rows.
                        if (contacts!!.size > 0) {
                            emptyView?.visibility = View.GONE
                        } else {
                            emptyView?.visibility = View.VISIBLE
                        }

                        items = contacts as MutableList<TrackerRoute>
                        // requireContext throws if the fragment is detached when the emission
                        // arrives; the catch swallows it and no adapter is set.
                        adapter = RouteAdapter(
                            requireContext(),
                            items,
                            this@TrackerHistoryFragment
                        )
                        recyclerView?.adapter = adapter
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        } catch (exception: java.lang.Exception) {
        }
    }
    override fun onItemClick(view: View, obj: TrackerRoute, pos: Int){
        try {
            // While tracking is active, opening a saved route is refused and only the dialog is
            // shown.
            if (ActivityTracker.isTracking) {
                showProgressDialog()
            } else {
                // If activity is null or has no such view, the cast throws, the catch logs it, and
                // the route is not posted.
                val viewPager =
                    activity?.findViewById(R.id.viewPager) as ViewPager

                viewPager.setCurrentItem(0)
                Log.d("_distance", "strlist post size " + obj.locationList.size)

                // The page switch happens first, in the same call, and then the route object is
                // handed to the default EventBus subscribers.
                EventBus.getDefault().post(obj)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("_distance", "exception " + Unit)
        }
    }

    /**
     * Each call builds a new dialog and overwrites the dialog field, so only the latest one is
     * reachable from this fragment.
     */
    fun showProgressDialog() {

        try {
            var builder = AlertDialog.Builder(requireActivity())
            val layout = layoutInflater.inflate(R.layout.dialog_tracking_progress, null)
            var btn = layout.findViewById<Button>(R.id.btn_setting)
            var imgDismiss = layout.findViewById<ImageView>(R.id.img_dismiss)
            builder.setView(layout)
            dialog = builder.create()
            // A transparent window background lets the inflated layout supply the dialog's visible
            // shape.
            dialog!!.window?.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )

            dialog?.show()
            // Both listeners keep a strong reference to this fragment for as long as the dialog's
            // views exist.
            btn.setOnClickListener(TrackerClickListener(0, this))
            imgDismiss.setOnClickListener(TrackerClickListener(1, this))
        } catch (e: Exception) {

        }
    }

    companion object {
        @JvmField
        val defaultIndex: Int = 0
    }

    // kind 0: show the first page and close the dialog, kind 1: only close the dialog
    class TrackerClickListener(val kind: Int, val fragment: TrackerHistoryFragment?) :
        View.OnClickListener {
        /**
         * Any kind other than 0 or 1 does nothing.
         */
        override fun onClick(v: View?) {
            when (kind) {
                0 -> {
                    try {
                        // Dismiss comes after the cast inside the same try. If the ViewPager
                        // cannot be found, the dialog stays open.
                        val viewPager =
                            fragment?.activity
                                ?.findViewById(R.id.viewPager) as ViewPager
                        viewPager.setCurrentItem(0)
                        fragment?.dialog?.dismiss()
                    } catch (e: Exception) {

                    }
                }
                1 -> {
                    fragment?.dialog?.dismiss()
                }
            }

        }
    }

    /**
     * The popup is themed through a ContextThemeWrapper so R.style.popup applies to the menu
     * without changing the activity theme.
     */
    override fun onItemMenuClick(view: View, obj: TrackerRoute, pos: Int){
        try {
            var fragment = this@TrackerHistoryFragment

            var contextThemeWrapper =
                android.view.ContextThemeWrapper(activity, R.style.popup)

            var popup = PopupMenu(contextThemeWrapper, view)
            popup.menuInflater.inflate(R.menu.poupup_menu_tracker, popup.menu)
            popup.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem): Boolean {
                    when (item.itemId) {
                        R.id.view -> {
                            // The current name pre-fills the edit box, and the id is captured for
                            // the save listener.
                            var prename = obj!!.name
                            var idd = obj!!.id
                            var builder: android.app.AlertDialog.Builder? = null
                            var view: View? = null
                            var edit_file_name: EditText? = null
                            var txt_cancel: TextView? = null
                            var txt_ok: TextView? = null
                            var dialog: android.app.AlertDialog? = null
                            try {
                                builder =
                                    android.app.AlertDialog.Builder(fragment.context)
                                view =
                                    fragment.layoutInflater.inflate(R.layout.filename_dialog, null)
                                // A failed lookup or cast here is swallowed, and no rename dialog
                                // appears.
                                edit_file_name = view?.findViewById(R.id.mEditTextFileName) as EditText
                                txt_cancel = view?.findViewById(R.id.mTxtCancel) as TextView
                                txt_ok = view?.findViewById(R.id.mTxtOk) as TextView
                                edit_file_name.setText(prename)

                                builder.setView(view)
                                dialog = builder.create()
                                dialog?.show()
                                // This local dialog is separate from the fragment's dialog field,
                                // so onDestroy does not dismiss it.
                                txt_cancel.setOnClickListener(DismissDialogListener(dialog))
                                txt_ok.setOnClickListener(
                                    SaveRouteClickListener(
                                        fragment!!,
                                        edit_file_name,
                                        idd,
                                        dialog
                                    )
                                )
                            } catch (e: Exception) {
                            }
                        }
                        R.id.delete -> {
                            Log.d("_now", "del out")
                            if (viewModel != null) {
                                Log.d("_now", "del")
                                // Only a WeakReference to dao is given to the task. Nothing here
                                // removes obj from items or the adapter, so the rows change only
                                // through a later routes emission.
                                val reference = WeakReference(viewModel!!.dao)
                                try {
                                    val asyncTask = CallerIdViewModel.DeleteRouteTask(reference)
                                    asyncTask.execute(obj)
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    // Returns true for every item id, including ones matched by neither branch, so
                    // the click always counts as handled.
                    return true
                }
            })
            popup.show()
        }
        catch (exception: Exception){

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Only the tracking-progress dialog is closed, before the superclass teardown runs.
        dialog?.dismiss()
        super.onDestroy()

    }
}
