/*
 * Connects the blocker screens to the app-wide Room database. Writes normalize the number and go
 * through CallerIdViewModel.InsertCallTask, and reads run a raw query over blockedCalls. A number
 * looked up against this table matches only if it is normalized the same way.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeQuasaVel;

import android.content.Context;
import android.database.Cursor;

import app.blocklist.model.BlockedContact;
import app.callerid.CallerIdViewModel;

import com.garrilia.studio.apps.gps.personal.tracker.Database.CallerIDRoomDatabase;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The blocked numbers, kept in the Room table blockedCalls. Numbers are stored as "+", the country
 * code and the national number, read with "PK" as the region the way the blocked list reads them.
 */
public class CallBlockDatabase {

    /**
     * The shared instance from CallerIDRoomDatabase.getInstance; this class never closes it.
     */
    private final CallerIDRoomDatabase database;

    public CallBlockDatabase(Context context) {
        database = CallerIDRoomDatabase.getInstance(context);
    }

    /**
     * The stored form of a number; one that does not parse is kept as it is.
     */
    public static String normalize(String number) {
        try {
            PhoneNumber phone = PhoneNumberUtil.getInstance().parse(number, "PK");
            // Example: 0300 1234567 read as PK gives country code 92 and national number
            // 3001234567, stored as +923001234567.
            return "+" + phone.getCountryCode() + phone.getNationalNumber();
        } catch (NumberParseException e) {
            // Input that does not parse is stored unchanged, so it may differ from the normalized
            // form of the same number.
            return number;
        }
    }

    /**
     * Adds the contact on the view model's task, so it returns before the row is written.
     */
    public void addContact(BlockedContact contact) {
        // Changes the caller's object, so after the call contact.number holds the normalized form.
        contact.number = normalize(contact.number);
        // Queued with execute, the same way LoadBlockedNumbersTask is, which lets a read queued
        // later see this row.
        new CallerIdViewModel.InsertCallTask(new WeakReference<>(database.getCallerDao()), new WeakReference<>(null)).execute(contact);
    }

    /**
     * Reads the table on the calling thread, which must not be the main one.
     */
    public List<BlockedContact> getBlockedNumbers() {
        List<BlockedContact> numbers = new ArrayList<>();
        // Columns come in ID, Name, Number order, matching the BlockedContact constructor used
        // below.
        Cursor rows = database.query("SELECT ID, Name, Number FROM blockedCalls", null);
        while (rows.moveToNext()) {
            numbers.add(new BlockedContact(rows.getString(0), rows.getString(1), rows.getString(2)));
        }
        rows.close();
        return numbers;
    }

    /**
     * The Room database is shared by the whole app and stays open.
     */
    public void close() {
    }
}
