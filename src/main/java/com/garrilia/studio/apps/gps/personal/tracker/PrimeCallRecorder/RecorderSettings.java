/*
 * A mutable static that the path dialog overwrites with the bare folder name, not the full path;
 * it starts at the default folder name.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

/**
 * The older recorder's settings that its screens hand on: the recordings folder under external
 * storage, as the splash screens read it from "storage_chooser_path".
 */
public final class RecorderSettings {

    public static String recordingPath = "AutoCallRecoder";

    private RecorderSettings() {
    }
}
