/*
 * Validates and saves PrimeQuasaVel's manual add dialog. The name is checked first, then the
 * number, and each empty field gets its own toast while the dialog stays open. On valid input, the
 * contact is queued with a random UUID id, the dialog closes, and the blocked list is reloaded.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeQuasaVel;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.blocklist.model.BlockedContact;

import java.util.UUID;

/**
 * Blocks the typed name and number, then shows the list again.
 */
public class SaveNumberClickListener implements View.OnClickListener {
    public final PrimeQuasaVel activity;
    /**
     * Both inputs are read on each click, so the text present at the moment of the tap is what
     * gets saved.
     */
    public final EditText nameInput;
    public final EditText numberInput;

    public SaveNumberClickListener(PrimeQuasaVel activity, EditText nameInput, EditText numberInput) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.numberInput = numberInput;
    }

    @Override
    public void onClick(View v) {
        String name = nameInput.getText().toString();
        String number = numberInput.getText().toString();
        // Only emptiness is checked; spaces or a malformed number pass, and addContact stores an
        // unparseable number as typed.
        if (name.isEmpty()) {
            Toast.makeText(activity, "Enter Name", Toast.LENGTH_SHORT).show();
        } else if (number.isEmpty()) {
            Toast.makeText(activity, "Enter Number", Toast.LENGTH_SHORT).show();
        } else {
            // addContact normalizes the number before the insert is queued.
            activity.blockDatabase.addContact(new BlockedContact(UUID.randomUUID().toString(), name, number));
            activity.dialog.dismiss();
            // On the serial executor, so the list is read after the insert queued before it
            activity.new LoadBlockedNumbersTask().execute();
        }
    }
}
