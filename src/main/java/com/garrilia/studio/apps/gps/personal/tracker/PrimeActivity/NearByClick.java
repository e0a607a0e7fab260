/*
 * Each instance keeps the category it was built with. On a click it writes the category, the geo
 * URI and the intent into the activity's public fields before launching. The intent is pinned to
 * the Maps package, so without Maps the launch throws, and the fallback builds its link from the
 * activity's marketUrlPrefix.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeActivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * A category button of the nearby screen: Google Maps searches for that kind of place around the
 * user ("geo:0,0?q=<category>"), or, without Maps, its store page opens.
 */
public class NearByClick implements View.OnClickListener {

    public final PrimeNearByAct activity;
    public final String category;

    public NearByClick(PrimeNearByAct activity, String category) {
        this.activity = activity;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        activity.lastClicked = category;
        // Uri.encode makes the category a safe query value; "gas station" becomes "gas%20station".
        activity.uri = Uri.parse("geo:0,0?q=" + Uri.encode(category));
        activity.intent = new Intent(Intent.ACTION_VIEW, activity.uri).setPackage("com.google.android.apps.maps");
        try {
            activity.startActivity(activity.intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.marketUrlPrefix + "com.google.android.apps.maps")));
        }
    }
}
