package app.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garrilia.studio.apps.gps.personal.tracker.MainActivity;
import com.garrilia.studio.apps.gps.personal.tracker.R;

/**
 * Fills the three promoted-app slots from a fetched snapshot: the activity's package fields, the
 * labels and the icons.
 */
public class RemoteConfigListener implements OnCompleteListener<c.e.d.p.g_2> {

    public final MainActivity mainActivity;

    public RemoteConfigListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onComplete(Task<c.e.d.p.g_2> task) {
        Log.d("valTest", "check 1");
        if (task.isSuccessful()) {
            Log.d("valTest", "check 2");
            c.e.d.p.g_2 snapshot = task.getResult();
            // When snapshot.a() is false, or the task failed, nothing on the activity changes and
            // the current values stay.
            if (snapshot.a()) {
                Log.d("valTest", "check 3");

                // The keys must match the remote entries exactly. Each slot uses the first, sec
                // and third prefixes consistently.
                mainActivity.callerIdPackage = snapshot.b("firstAdLink");
                mainActivity.routeFinderPackage = snapshot.b("secAdLink");
                mainActivity.voiceChangerPackage = snapshot.b("thirdAdLink");

                mainActivity.firstAdName.setText(snapshot.b("firstAdName"));
                mainActivity.secAdName.setText(snapshot.b("secAdName"));
                mainActivity.thirdAdName.setText(snapshot.b("thirdAdName"));

                Log.d("valTest", "name 1 : " + snapshot.b("firstAdName"));
                Log.d("valTest", "name 2 : " + snapshot.b("secAdName"));
                Log.d("valTest", "name 3 : " + snapshot.b("thirdAdName"));



                // Each slot pairs its icon URL key with its own bundled drawable and image view.
                // Keep these in the same order as the names above.
                c.c.a.b.d(mainActivity).j(snapshot.b("firstAdIconUrl"))
                        .e(R.drawable.icon_ad_callerid)
                        .v(mainActivity.adOneIcon);

                c.c.a.b.d(mainActivity).j(snapshot.b("secAdIconUrl"))
                        .e(R.drawable.icon_ad_gpsroute)
                        .v(mainActivity.adTwoIcon);

                c.c.a.b.d(mainActivity).j(snapshot.b("thirdAdIconUrl"))
                        .e(R.drawable.icon_ad_parallelapps)
                        .v(mainActivity.adThirdIcon);
            } else {
                Log.i("firestoreDb", "onComplete: Successful Db NULL = ");
            }
            // Logged for every successful task, whatever snapshot.a() returned.
            Log.i("firestoreDb", "onComplete: Successful Db Outer = ");

        } else {
            Log.i("firestoreDb", "onComplete: Not Successful = ");
        }

    }
}
