/*
 * Shows the popup menu of one saved location and acts on the chosen item. Delete runs the view
 * model's delete task on the location. Share and show build an intent that is started after the
 * switch. Navigate builds a custom dialog, stores it in the adapter and wires its close and OK
 * buttons to DismissDialogListener and NavigateClickListener. The menu click listener is set on
 * each tap, just before the menu shows.
 */
package app.contacts.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import app.blocklist.model.SearchInfo;
import app.callerid.CallerIdViewModel;

import com.garrilia.studio.apps.gps.personal.tracker.FavouriteLocations.ActivityFavLocations;
import com.garrilia.studio.apps.gps.personal.tracker.R;

import java.lang.ref.WeakReference;

public class SavedMapMenuListener implements View.OnClickListener {

	public final SavedMapsAdapter adapter;
	public final PopupMenu menu;
	public final SearchInfo location;

	public SavedMapMenuListener(SavedMapsAdapter adapter, PopupMenu menu, SearchInfo location) {
		this.adapter = adapter;
		this.menu = menu;
		this.location = location;
	}

	public void onClick(View v) {
		menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				int id = item.getItemId();
				// Assigned only by the share and show cases; delete, navigate and default return
				// before it is used.
				Context context;
				Intent intent = null;
				switch (id) {
					case R.id.delete: {

						CallerIdViewModel viewModel = adapter.viewModel;
						// The task receives weak references to the DAO and the view model, so it
						// does not keep them alive.
						new CallerIdViewModel.DeleteMapTask(new WeakReference<>(viewModel.dao), new WeakReference<>(viewModel)).execute(location);
						return true;
					}
					case R.id.share:
						// Each coordinate is parsed to double, so "1.50" appears as 1.5, and a
						// malformed value throws NumberFormatException before anything is shared.
						String uri = "http://maps.google.com/maps?saddr=" + Double.parseDouble(location.latitude) + "," + Double.parseDouble(location.longitude);
						intent = new Intent(Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.putExtra(Intent.EXTRA_SUBJECT, "Here is my location");
						intent.putExtra(Intent.EXTRA_TEXT, uri);
						context = adapter.context;
						intent = Intent.createChooser(intent, "Share via");
						break;
					case R.id.navigate: {
						String lat = location.latitude;
						String lng = location.longitude;
						AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
						LayoutInflater layoutInflater = LayoutInflater.from(adapter.context);
						View view = layoutInflater.inflate(R.layout.navigation_dialog, null);
						builder.setView(view);
						ImageView close = view.findViewById(R.id.permission_exit);
						ImageView image = view.findViewById(R.id.permission_img);
						TextView title = view.findViewById(R.id.permission_title);
						TextView text = view.findViewById(R.id.permission_txt);
						Button ok = view.findViewById(R.id.permission_allow);
						try {
							adapter.dialog = builder.create();
							if (adapter.dialog.getWindow() != null) {
								ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
								// The transparent background is inset by 20 pixels on each side,
								// keeping the dialog content off the window edges.
								InsetDrawable inset = new InsetDrawable(back, 20);
								adapter.dialog.getWindow().setBackgroundDrawable(inset);
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						// A dialog that is already showing is dismissed instead; a freshly created
						// one is not showing, so it is shown.
						if (adapter.dialog != null && adapter.dialog.isShowing()) {
							adapter.dialog.dismiss();
						} else if (adapter.dialog != null) {
							adapter.dialog.show();
						}
						// Both buttons act through adapter.dialog, which now holds this dialog.
						close.setOnClickListener(new DismissDialogListener(adapter));
						ok.setOnClickListener(new NavigateClickListener(adapter, lat, lng));
						return true;
					}
					case R.id.show:
						context = adapter.context;
						intent = new Intent(adapter.context, ActivityFavLocations.class).putExtra("lat", location.latitude).putExtra("lng", location.longitude);
						break;
					default:
						return true;
				}
				context.startActivity(intent);
				return true;
			}
		});
		menu.show();
	}
}
