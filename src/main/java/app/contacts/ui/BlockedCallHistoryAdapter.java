/*
 * Shows the call history for one contact as a list, each row giving the carrier, date and time of
 * a ContactDetails entry. Rows are inflated from a history layout and bound by position. The time
 * is rewritten when the device uses 24-hour format. The items list is assigned from outside after
 * construction, and an unset list counts as empty.
 */
package app.contacts.ui;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.blocklist.model.ContactDetails;

import com.garrilia.studio.apps.gps.personal.tracker.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BlockedCallHistoryAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Set by the caller before rows are bound; while it is null, getItemCount returns 0, so no row
     * is ever bound.
     */
    public List<ContactDetails> items;

    public BlockedCallHistoryAdapter(Context context) {
        this.context = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(this.context).inflate(com.garrilia.studio.apps.gps.personal.tracker.R.layout.layout_blockedcall_history, parent, false);

        return new HistoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        HistoryViewHolder holder = (HistoryViewHolder) viewHolder;
        // Carrier and date are copied straight from the entry; only the time goes through
        // conversion below.
        holder.carrier.setText(items.get(position).carrier);

        // In 12-hour mode the stored time is shown as is. In 24-hour mode it is read as "h:mm a"
        // and rewritten, so "3:05 PM" becomes "15:05:00". The seconds are always ":00" because the
        // input has none. A time in another form is shown as is.
        if (!DateFormat.is24HourFormat(context)) {
            holder.time.setText(items.get(position).time);
        } else {
            String inputPattern = "h:mm a";
            String outputPattern = "HH:mm:ss";
            // Both formatters use the default locale, so the AM/PM marker in the stored time must
            // match that locale's text for the parse to succeed.
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
            Date date = null;
            try {
                date = inputFormat.parse(items.get(position).time);
            } catch (Exception e) {
                // A parse failure is only logged and leaves date null, which the next line maps
                // back to the stored string.
                e.printStackTrace();
            }
            String str = date == null ? items.get(position).time : outputFormat.format(date);
            holder.time.setText(str.toString());
        }

        holder.date.setText(items.get(position).date);
    }

    public int getItemCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    /**
     * Caches the carrier, date and time views of a history row so binding does not repeat the
     * findViewById lookups.
     */
    public static class HistoryViewHolder extends RecyclerView.ViewHolder {

        public TextView carrier;
        public TextView date;
        public TextView time;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            ImageView image = itemView.findViewById(com.garrilia.studio.apps.gps.personal.tracker.R.id.circleimage);
            carrier = itemView.findViewById(com.garrilia.studio.apps.gps.personal.tracker.R.id.model_carrier);
            date = itemView.findViewById(com.garrilia.studio.apps.gps.personal.tracker.R.id.date);
            time = itemView.findViewById(com.garrilia.studio.apps.gps.personal.tracker.R.id.time);
        }
    }


}
