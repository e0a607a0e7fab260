/*
 * Closes the navigation dialog, then opens a driving-directions request to the given coordinates
 * as a Google Maps URL viewed with ACTION_VIEW.
 */
package app.contacts.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;


public class NavigateClickListener implements View.OnClickListener {
	public final SavedMapsAdapter adapter;
	public final String lat;
	public final String lng;

	public NavigateClickListener(SavedMapsAdapter adapter, String lat, String lng) {
		this.adapter = adapter;
		this.lat = lat;
		this.lng = lng;
	}

	public void onClick(View v) {
		adapter.dialog.dismiss();
		// lat and lng are inserted as given, so "12.5" and "-3.1" yield destination=12.5,-3.1.
		String uri = "https://www.google.com/maps/dir/?api=1&destination=" + lat + "," + lng + "&travelmode=driving";
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		adapter.context.startActivity(intent);
	}
}
