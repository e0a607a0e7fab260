/*
 * Binds saved locations to rows and gives each row a popup menu whose actions SavedMapMenuListener
 * handles. The adapter shares its state with those listeners: the context for starting intents,
 * the view model for deletes, and the dialog field used by the navigation dialog and its buttons.
 * items is assigned from outside, and null counts as an empty list.
 */
package app.contacts.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.blocklist.model.SearchInfo;
import app.callerid.CallerIdViewModel;

import com.garrilia.studio.apps.gps.personal.tracker.R;

import java.util.List;

/**
 * Lists saved locations with their address, time and date.
 */
public class SavedMapsAdapter extends RecyclerView.Adapter {

	public List<SearchInfo> items;
	public Context context;
	/**
	 * Holds the latest navigation dialog; SavedMapMenuListener replaces it, and
	 * DismissDialogListener and NavigateClickListener dismiss it.
	 */
	public AlertDialog dialog;

	/**
	 * Obtained through the activity's ViewModelProvider, so it is the same CallerIdViewModel
	 * instance that activity gets.
	 */
	public CallerIdViewModel viewModel;

	public SavedMapsAdapter(Context context) {
		this.context = context;
		// The context must be a FragmentActivity, or the cast throws ClassCastException.
		this.viewModel = new ViewModelProvider((FragmentActivity) context).get(CallerIdViewModel.class);
	}

	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(this.context).inflate(R.layout.design_saved_maps, parent, false);
		return new SavedMapViewHolder(itemView);
	}

	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		SavedMapViewHolder holder = (SavedMapViewHolder) viewHolder;
		SearchInfo item = items.get(position);
		holder.address.setText(item.address);
		holder.time.setText(item.time);
		holder.date.setText(item.date);

		// A new PopupMenu is built on every bind, anchored to this row's menu button and filled
		// from popup_menu1.
		PopupMenu menu = new PopupMenu(context, holder.menuButton);
		menu.getMenuInflater().inflate(R.menu.popup_menu1, menu.getMenu());
		// The listener keeps the SearchInfo captured at bind time, so every menu action works on
		// that object.
		holder.menuButton.setOnClickListener(new SavedMapMenuListener(this, menu, item));
	}

	public int getItemCount() {
		if (this.items != null) {
			return this.items.size();
		}
		return 0;
	}

	public static class SavedMapViewHolder extends RecyclerView.ViewHolder {
		public TextView address, date, time;
		public ImageView menuButton;

		public SavedMapViewHolder(View itemView) {
			super(itemView);
			address = itemView.findViewById(R.id.txtaddress);
			date = itemView.findViewById(R.id.txtdate);
			time = itemView.findViewById(R.id.txttime);
			menuButton = itemView.findViewById(R.id.menubtn);
		}
	}
}
