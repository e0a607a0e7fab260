/*
 * Stateless listener, shared through its single INSTANCE, that logs a failed consent-info update
 * as "code: message" at warning level under the tag TAG.
 */
package app.listeners;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class ConsentFailureLogger implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public static final ConsentFailureLogger INSTANCE = new ConsentFailureLogger();

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        Log.w("TAG", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
    }
}
