/*
 * Binds a list of recordings to rows and wires each row to the listeners in this package, which
 * reach back through the adapter's public fields. A row shows a call type icon, or a favourite
 * icon when the adapter lists favourites only, plus name, number, time, date and duration. Each
 * bind builds a fresh popup menu whose titles MoreMenuListener matches by text. showPlayDialog
 * builds the player dialog, keeps it in playDialog and hands its controls to the play, pause and
 * exit listeners, which report to the PlayerCallbacks set by the host. Until setRecordings
 * supplies a list, the count is zero.
 */
package app.blacklist.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.blocklist.model.Recording;
import app.callerid.CallerIdRepository;

import com.garrilia.studio.apps.gps.personal.tracker.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;

import java.util.List;

public class RecordingsAdapter extends RecyclerView.Adapter {

    /**
     * Holds the row views found once per inflated row, so binding only sets their contents.
     */
    public static class RecordingViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView numberText;
        public TextView timeText;
        public TextView dateText;
        public TextView durationText;
        public ImageView typeIcon;
        public ImageView menuButton;
        public View rootView;

        public RecordingViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ImageView imgPhoto = itemView.findViewById(R.id.img);
            menuButton = itemView.findViewById(R.id.menubtn);
            typeIcon = itemView.findViewById(R.id.imgType);
            nameText = itemView.findViewById(R.id.recorder_name);
            numberText = itemView.findViewById(R.id.recorder_number);
            timeText = itemView.findViewById(R.id.time);
            dateText = itemView.findViewById(R.id.date);
            durationText = itemView.findViewById(R.id.duration);
        }
    }

    public int thumbSize;
    public boolean favouritesOnly = false;
    public List<Recording> recordings;
    public Context context;
    public CallerIdRepository store;
    /**
     * Replaced on each showPlayDialog call. The exit listener and dismissDialogs act on whichever
     * dialog was built last.
     */
    public androidx.appcompat.app.AlertDialog playDialog;
    /**
     * Written by MoreMenuListener with the last updateFavourite result, where 1 means success.
     */
    public int favouriteResult = 0;
    public int blacklistResult = 0;
    public AlertDialog blacklistDialog;
    /**
     * Must be set by the host before any play, pause or exit button is pressed, because those
     * listeners call it without a null check.
     */
    public PlayerCallbacks callbacks;

    public interface PlayerCallbacks{
        void onPlayerReady(androidx.appcompat.app.AlertDialog playDialog);
        void onPlayStateChanged(int position, RoundedHorizontalProgressBar progressBar, ImageView btnPlay, ImageView btnPause, TextView txtRemaining, TextView txtTotal, boolean playPause);
    }

    public RecordingsAdapter(Context context, boolean favouritesOnly) {
        super();
        this.context = context;

        // The dimension is read in pixels and truncated to int for the thumbnail size.
        thumbSize = (int) context.getResources().getDimension(R.dimen._45sdp);
        RequestOptions options = new RequestOptions().optionalCenterInside();
        options = options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options = options.placeholder(ContextCompat.getDrawable(context, R.drawable.profile));
        options = options.override(thumbSize, thumbSize);

        // Each adapter creates its own repository on the given context. MoreMenuListener uses it
        // for favourite changes and deletes.
        this.store = new CallerIdRepository(context);
        this.favouritesOnly = favouritesOnly;
    }

    /**
     * Static, so menu and row listeners can open the player with just the adapter. The dialog is
     * stored on the adapter before it is shown, so the exit and dismiss paths can find it.
     */
    static public void showPlayDialog(RecordingsAdapter adapter, String name, String number, String path, int position){
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(adapter.context);
        //inflate layout
        View layout = LayoutInflater.from(adapter.context).inflate(R.layout.layout_play_audio, null);
        //set view to dialog
        builder.setView(layout);
        TextView txtName = layout.findViewById(R.id.txt_name);
        TextView txtNumber = layout.findViewById(R.id.txt_number);
        TextView txtRemaining = layout.findViewById(R.id.txt_remaining);
        TextView txtTotal = layout.findViewById(R.id.txt_total);
        ImageView btnPlay = layout.findViewById(R.id.btnPlay);
        ImageView btnPause = layout.findViewById(R.id.btnPause);
        ImageView exit= layout.findViewById(R.id.playDialog_exit);
        RoundedHorizontalProgressBar progressBar = layout.findViewById(R.id.progress_bar);
        txtName.setText(name);
        txtNumber.setText(number);
        try {
            adapter.playDialog = builder.create();
            // Not cancelable, so back or an outside tap does not close it; the exit button and the
            // callbacks decide when it goes.
            adapter.playDialog.setCancelable(false);
            if(adapter.playDialog!=null) {
                if (adapter.playDialog.getWindow() != null) {
                    // transparent background inset around the dialog content
                    ColorDrawable backgroundColor = new ColorDrawable(Color.TRANSPARENT);
                    // A 20-pixel inset around a transparent background lets the layout's own shape
                    // show as the dialog's edge.
                    InsetDrawable backgroundDrawable = new InsetDrawable(backgroundColor, 20);
                    adapter.playDialog.getWindow().setBackgroundDrawable(backgroundDrawable);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the stored dialog is showing, it is dismissed; otherwise it is shown.
        if((adapter.playDialog!=null)) {
            if ((adapter.playDialog.isShowing())) {
                adapter.playDialog.dismiss();
            } else {
                if ((adapter.playDialog != null))
                    adapter.playDialog.show();
            }
        }
        // The listeners are attached after the dialog is created, and all of them share the same
        // inflated views.
        exit.setOnClickListener(new ClosePlayerListener(adapter));

        btnPlay.setOnClickListener(new PlayButtonListener(adapter, position, progressBar, btnPlay, btnPause, txtRemaining, txtTotal));

        btnPause.setOnClickListener(new PauseButtonListener(adapter, position, progressBar, btnPlay, btnPause, txtRemaining, txtTotal));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // The cast holds because onCreateViewHolder only ever creates RecordingViewHolder.
        final RecordingViewHolder viewHolder = (RecordingViewHolder)holder;
        final Recording rec = recordings.get(pos);

        //Set call type
        if (favouritesOnly)
            viewHolder.typeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.favouritecall));
        else
            viewHolder.typeIcon.setImageDrawable(rec.type.equals("incoming") ? ContextCompat.getDrawable(context, R.drawable.receivedcall) : ContextCompat.getDrawable(context, R.drawable.outgoingcall));

        //Sets name of contact
        viewHolder.nameText.setText(rec.callerName);

        // Time and date are shown as stored, without formatting here.
        viewHolder.timeText.setText(rec.time);
        viewHolder.dateText.setText(rec.date);
        // For example, a duration of 3 shows as "3 min ".
        viewHolder.durationText.setText(rec.duration+" min ");

        // The row tap and the menu's Play entry both open the same player through showPlayDialog.
        viewHolder.rootView.setOnClickListener(new PlayRowClickListener(this, rec, pos));

        // A non-incoming recording with the number "Unknown" shows a prompt instead of a number.
        // The menu below adds the matching entry by checking for this text.
        if(rec.callerNumber.equals("Unknown") && !rec.type.equals("incoming") )
        {
            viewHolder.numberText.setText("Add Contact Name");
        }
        else{

            viewHolder.numberText.setText(rec.callerNumber);
        }

        // A new menu is built on every bind, so its entries follow the current favourite state and
        // number text of the row.
        PopupMenu popupMenu = new PopupMenu(context, viewHolder.menuButton);
        Menu menu = popupMenu.getMenu();
        menu.add("Play");
        menu.add("Call");
        menu.add("Share");
        if (viewHolder.numberText.getText().equals("Add Contact Name"))
            menu.add("Add Contact Name");
        // Exactly one of the two favourite entries appears, chosen by the recording's current
        // flag.
        if (rec.isFavourite)
            menu.add("Remove from Favourite");
        else
            menu.add("Add to Favourite");
        menu.add("Remove from Blacklist");
        menu.add("Delete");
        viewHolder.menuButton.setOnClickListener(new MoreMenuListener(this,popupMenu,rec,pos));

    }
    /**
     * Every view type gets the same row layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View recordingViews = inflater.inflate(R.layout.design_allcalls, parent, false);

        RecordingViewHolder holder = new RecordingViewHolder(recordingViews);
        return holder;
    }

    /**
     * Replaces the whole list and redraws every row. No diffing is done, so positions held by
     * earlier listeners refer to the old list.
     */
    public void setRecordings(List<Recording> recordings) {
        this.recordings = recordings;
        notifyDataSetChanged();
    }

    /**
     * Closes whichever stored dialogs are still showing. A null check on each lets this run before
     * either dialog exists.
     */
    public void dismissDialogs(){
        if (playDialog != null && playDialog.isShowing())
            playDialog.dismiss();
        if (blacklistDialog != null && blacklistDialog.isShowing())
            blacklistDialog.dismiss();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives.
        return recordings != null ? recordings.size() : 0;
    }
}
