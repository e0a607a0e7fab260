package app.listeners;

import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzbl;
import com.google.android.gms.internal.consent_sdk.zzbn;
import com.google.android.gms.internal.consent_sdk.zzcr;
import com.garrilia.studio.apps.gps.personal.tracker.MainActivity;

import java.util.Objects;

/**
 * Once the consent info update succeeds, ads start at once if they are already allowed. Otherwise
 * the consent form is loaded and its outcome goes to the same ConsentFormListener.
 */
public final class ConsentSuccessListener implements c.e.b.d.c_2.b {

    public final MainActivity mainActivity;

    public ConsentSuccessListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        MainActivity activity = mainActivity;

        Objects.requireNonNull(activity);
        ConsentFormListener listener = new ConsentFormListener(activity);
        c.e.b.d.b.a main = listener;
        if (zza.zza(activity).zzb().canRequestAds()) {
            // Passing null means no form error, so only the canRequestAds check in the listener
            // decides.
            main.a(null);
        } else {
            zzbn formLoader = zza.zza(activity).zzc();
            zzcr.zza();
            formLoader.zzb(new zzbl(activity, main), listener::a);
        }
    }
}
