/*
 * Holds only the path. getName and getFileName return its last segment via File, and getPath and
 * getFilePath both return the stored path unchanged.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import java.io.File;

/**
 * A recording's file as the older recorder's screens see it: its path, and its name there (the
 * name it has on Drive too).
 */
public class RecordingFile {

    public final String path;

    public RecordingFile(String path) {
        this.path = path;
    }

    public String getName() {
        return new File(path).getName();
    }

    public String getFileName() {
        return getName();
    }

    public String getPath() {
        return path;
    }

    public String getFilePath() {
        return path;
    }
}
