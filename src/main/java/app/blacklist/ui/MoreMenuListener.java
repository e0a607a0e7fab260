/*
 * Shows a row's popup menu and acts on the entry the user picks. Entries are matched by their
 * title text, so each title here must match the string RecordingsAdapter adds when it binds the
 * row. Play reopens the adapter's player dialog and Call opens the dialer. Share sends the audio,
 * and the favourite entries go through the adapter's store. Blacklist removal asks for
 * confirmation first, and Delete removes the database row and the file. The adapter's public
 * fields (context, store, dialogs, favouriteResult) are the shared state that all row listeners
 * read and write.
 */
package app.blacklist.ui;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import app.blocklist.model.Recording;
import app.callerid.CallerIdRepository;

import com.garrilia.studio.apps.gps.personal.tracker.CallRecorder.ActivityAddContactRecording_luko;
import com.garrilia.studio.apps.gps.personal.tracker.R;

import androidx.appcompat.widget.PopupMenu;

import java.io.File;
import java.lang.ref.WeakReference;

public class MoreMenuListener implements View.OnClickListener {


    public final RecordingsAdapter adapter;
    public final PopupMenu popupMenu;
    public final Recording item;
    /**
     * Position and item are captured when the row is bound, so they describe the row as it was at
     * that moment.
     */
    public final int position;

    public MoreMenuListener(RecordingsAdapter adapter, PopupMenu popupMenu, Recording item, int position) {
        this.adapter = adapter;
        this.popupMenu = popupMenu;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The item listener is set again on every tap, so the menu always acts on this listener's
        // item even though the adapter builds a fresh menu on each bind.
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // getTitle returns the text given to menu.add, so only exact spellings match. If a
                // title is renamed in one place only, choosing that entry does nothing.
                if (menuItem.getTitle().equals("Play"))
                    RecordingsAdapter.showPlayDialog(adapter, item.callerName, item.callerNumber, item.path, position);
                else if (menuItem.getTitle().equals("Call")) {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    callIntent.setData(Uri.parse("tel:" + item.callerNumber));
                    adapter.context.startActivity(callIntent);
                }
                else if (menuItem.getTitle().equals("Share")) {
                    // The recording is shared as its media entry, found by its title as the tabs
                    // find it to play it; a recording with none keeps its stored path.
                    Uri uri = Uri.parse(item.path);
                    // The cursor is closed by try-with-resources. When several entries share the
                    // title, the first row returned is used.
                    try (Cursor found = adapter.context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Audio.Media._ID}, MediaStore.Audio.Media.TITLE + " = ?", new String[]{item.recName}, null)) {
                        if (found != null && found.moveToFirst())
                            uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, found.getLong(0));
                    }
                    Intent audioIntent = new Intent(Intent.ACTION_SEND);
                    audioIntent.setType("audio/*");
                    audioIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    audioIntent = Intent.createChooser(audioIntent, "Share Recording");
                    adapter.context.startActivity(audioIntent);
                }
                else if (menuItem.getTitle().equals("Remove from Favourite"))
                {
                    // A result of 1 counts as success, and anything else shows the failure
                    // message. The value stays in the adapter field until the next favourite
                    // change.
                    adapter.favouriteResult = adapter.store.updateFavourite(item.id,false);
                    Log.d("myTesting", String.valueOf(adapter.favouriteResult));
                    String message = (adapter.favouriteResult==1) ? "Sucessfully Removed Favourites" : "Failed to remove from Favourites";
                    Toast.makeText(adapter.context,message, Toast.LENGTH_SHORT).show();
                    // Only a successful removal refreshes the list. Adding a favourite does not,
                    // so the row's menu keeps its old entry until the list is rebound.
                    if (adapter.favouriteResult==1) {
                        adapter.notifyDataSetChanged();
                    }
                }
                else if (menuItem.getTitle().equals("Add to Favourite"))
                {
                    adapter.favouriteResult = adapter.store.updateFavourite(item.id,true);
                    Log.d("myTesting", String.valueOf(adapter.favouriteResult));
                    String message = (adapter.favouriteResult==1) ? "Sucessfully Added to Favourites" : "Failed to Add as Favourites";
                    Toast.makeText(adapter.context,message, Toast.LENGTH_SHORT).show();
                }
                else if (menuItem.getTitle().equals("Remove from Blacklist")){
                    // The dialog is kept in the adapter so dismissDialogs can close it.
                    // RemoveBlacklistListener receives the number and acts only when Remove is
                    // pressed.
                    adapter.blacklistDialog = new AlertDialog.Builder(adapter.context).setTitle("Blacklist Contact")
                            .setMessage("Are you sure you want to Remove Blacklist Contact ?")
                            .setIcon(R.drawable.ic_baseline_block_24)
                            .setPositiveButton("Remove", new RemoveBlacklistListener(adapter, item.callerNumber))
                            .setNegativeButton("Cancel", new CancelDialogListener(adapter)).create();
                    adapter.blacklistDialog.show();
                }
                else if (menuItem.getTitle().equals("Add Contact Name")){
                    // The recording id travels under the key "id" for the opened activity to read.
                    Intent intent = new Intent(adapter.context,ActivityAddContactRecording_luko.class).putExtra("id",item.id);
                    adapter.context.startActivity(intent);
                }
                else if (menuItem.getTitle().equals("Delete")){
                    // The row is deleted by an asynchronous task holding weak references to the
                    // DAO and the store. The file is deleted right away without waiting for that
                    // task.
                    new CallerIdRepository.DeleteRecordingTask(new WeakReference<>(adapter.store.dao), new WeakReference<>(adapter.store)).execute(item);
                    // The file name is the stored path plus ".amr", for example "/rec/a" becomes
                    // "/rec/a.amr". Whether the delete succeeded is only logged.
                    File file = new File(item.path + ".amr");
                    if(file.exists())
                        Log.d("DeleteFileTesting",(file.delete()) ? "file Deleted :"+item.path+".amr" : "file not Deleted :"+item.path+".amr");
                }

                // Returning true marks the click as handled for every entry, including titles that
                // matched nothing.
                return true;
            }
        });
        // The menu is shown only after its item listener is in place.
        popupMenu.show();
    }
}
