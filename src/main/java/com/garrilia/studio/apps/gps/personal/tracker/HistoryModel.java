/*
 * Holds one saved track's values as they are read back from storage; only the name can change
 * after construction.
 */
package com.garrilia.studio.apps.gps.personal.tracker;

/**
 * A saved track of the old tracker: its name, length in metres, points ("lat,lng:" each), time
 * taken and the date it was saved (yyyyMMdd_kkmmss).
 */
public class HistoryModel {

    /**
     * Not final, unlike the other fields, so a track can be renamed through setName.
     */
    private String name;
    private final int distance;
    private final String points;
    private final String time;
    private final String date;

    public HistoryModel(String name, int distance, String points, String time, String date) {
        this.name = name;
        this.distance = distance;
        this.points = points;
        this.time = time;
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDistance() {
        return distance;
    }

    public String getPoints() {
        return points;
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }
}
