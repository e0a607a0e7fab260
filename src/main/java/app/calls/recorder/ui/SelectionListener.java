/*
 * Adds one selection callback to the blacklist adapter's item listener, so a single object can
 * receive both kinds of event.
 */
package app.calls.recorder.ui;

import app.blacklist.ui.BlacklistAdapter;
import app.blocklist.model.BlacklistContact;

import java.util.List;

/**
 * Blacklist row taps report the list, whether selecting is on, the row and whether it is now
 * selected.
 */
public interface SelectionListener extends BlacklistAdapter.ItemListener {
    void onSelectionChanged(List<BlacklistContact> items, boolean enabled, int position, boolean checked);
}
