/*
 * Decides, for each call the system screens, whether to let it through. It reads the blocking
 * switch and checks the normalized number against the block list through CallerIdRepository. For a
 * blocked call it writes a history record before answering, and a response is sent for every call.
 */
package com.garrilia.studio.apps.gps.personal.tracker.QuasaVel;

import android.content.Context;
import android.os.Build;
import android.telecom.Call;
import android.telecom.CallScreeningService;

import app.blocklist.model.ContactDetails;
import app.callerid.CallerIdRepository;

import com.garrilia.studio.apps.gps.personal.tracker.PrimeQuasaVel.CallBlockDatabase;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberToCarrierMapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * The service the call-screening role is asked for: while blocking is on, an incoming call from a
 * number in blockedCalls is rejected and kept in blockedCallshistory with the number's carrier,
 * the date and the time. Other calls pass.
 */
public class BlockedCallScreeningService extends CallScreeningService {

    @Override
    public void onScreenCall(Call.Details details) {
        CallResponse.Builder response = new CallResponse.Builder();
        // The scheme-specific part of the handle is the bare number, which is normalized before
        // the lookup; a call without a handle gives a null number.
        String number = details.getHandle() == null ? null : CallBlockDatabase.normalize(details.getHandle().getSchemeSpecificPart());
        // Call direction exists only from Android 10 (Q), so on older versions every screened call
        // counts as incoming.
        boolean incoming = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || details.getCallDirection() == Call.Details.DIRECTION_INCOMING;
        boolean enabled = getSharedPreferences("prefBlocker", Context.MODE_PRIVATE).getBoolean("isEnabled", true);
        CallerIdRepository repository = new CallerIdRepository(this);
        if (incoming && enabled && repository.isBlocked(number)) {
            // Disallows and rejects the call and skips its missed-call notification, all together.
            response.setDisallowCall(true).setRejectCall(true).setSkipNotification(true);
            Date now = new Date();
            // The date is day/month/year and the time is on a 12-hour clock with AM/PM, both in
            // the device's locale at the moment of the call.
            repository.insertHistory(new ContactDetails(UUID.randomUUID().toString(), number, carrierOf(number),
                    new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(now),
                    new SimpleDateFormat("h:mm a", Locale.getDefault()).format(now)));
        }
        // Sent on every path, since the system waits for a response to each screened call.
        respondToCall(details, response.build());
    }

    /**
     * The carrier that first held the number's prefix, or "Unknown" where the carrier data has
     * none.
     */
    static String carrierOf(String number) {
        try {
            String carrier = PhoneNumberToCarrierMapper.getInstance()
                    .getNameForNumber(PhoneNumberUtil.getInstance().parse(number, "PK"), Locale.ENGLISH);
            // Numbers without a leading + are parsed with "PK" as the default region.
            return carrier.isEmpty() ? "Unknown" : carrier;
        } catch (NumberParseException e) {
            return "Unknown";
        }
    }
}
