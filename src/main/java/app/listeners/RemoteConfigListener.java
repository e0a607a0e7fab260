/*
 * Completion handler for a Firestore document read that fills the main activity's three
 * promoted-app slots. On a successful read of an existing document, it stores the three link
 * strings, sets the three name labels and loads the three icons with Glide, each with a bundled
 * placeholder. Each outcome is logged.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.bumptech.glide.Glide;
import com.garrilia.studio.apps.gps.personal.tracker.MainActivity;
import com.garrilia.studio.apps.gps.personal.tracker.R;

/**
 * Keys line up by slot: the first, sec and third keys each feed the matching field, label and icon
 * view.
 */
public class RemoteConfigListener implements OnCompleteListener<DocumentSnapshot> {

    public final MainActivity mainActivity;

    public RemoteConfigListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        Log.d("valTest", "check 1");
        if (task.isSuccessful()) {
            Log.d("valTest", "check 2");
            // getResult is read only after isSuccessful, because on a failed task it would throw.
            DocumentSnapshot snapshot = task.getResult();
            // When snapshot.exists() is false, or the task failed, nothing on the activity changes and
            // the current values stay.
            if (snapshot.exists()) {
                Log.d("valTest", "check 3");

                // getString returns null for a field missing from the document, so these activity
                // fields can become null.
                mainActivity.callerIdPackage = snapshot.getString("firstAdLink");
                mainActivity.routeFinderPackage = snapshot.getString("secAdLink");
                mainActivity.voiceChangerPackage = snapshot.getString("thirdAdLink");

                mainActivity.firstAdName.setText(snapshot.getString("firstAdName"));
                mainActivity.secAdName.setText(snapshot.getString("secAdName"));
                mainActivity.thirdAdName.setText(snapshot.getString("thirdAdName"));

                Log.d("valTest", "name 1 : " + snapshot.getString("firstAdName"));
                Log.d("valTest", "name 2 : " + snapshot.getString("secAdName"));
                Log.d("valTest", "name 3 : " + snapshot.getString("thirdAdName"));



                // The placeholder shows in the icon view while the remote image loads, so each
                // slot shows a bundled icon until the download finishes.
                Glide.with(mainActivity).load(snapshot.getString("firstAdIconUrl"))
                        .placeholder(R.drawable.icon_ad_callerid)
                        .into(mainActivity.adOneIcon);

                Glide.with(mainActivity).load(snapshot.getString("secAdIconUrl"))
                        .placeholder(R.drawable.icon_ad_gpsroute)
                        .into(mainActivity.adTwoIcon);

                Glide.with(mainActivity).load(snapshot.getString("thirdAdIconUrl"))
                        .placeholder(R.drawable.icon_ad_parallelapps)
                        .into(mainActivity.adThirdIcon);
            } else {
                Log.i("firestoreDb", "onComplete: Successful Db NULL = ");
            }
            // Logged for every successful task, whatever snapshot.exists() returned.
            Log.i("firestoreDb", "onComplete: Successful Db Outer = ");

        } else {
            Log.i("firestoreDb", "onComplete: Not Successful = ");
        }

    }
}
