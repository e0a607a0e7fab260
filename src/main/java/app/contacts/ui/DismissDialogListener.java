/*
 * Closes the navigation dialog stored in the adapter when its close icon is tapped.
 */
package app.contacts.ui;

import android.view.View;

public class DismissDialogListener implements View.OnClickListener {
	public final SavedMapsAdapter adapter;

	public DismissDialogListener(SavedMapsAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		adapter.dialog.dismiss();
	}
}
