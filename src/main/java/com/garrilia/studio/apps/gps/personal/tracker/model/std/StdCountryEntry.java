/*
 * Plain holder of five public strings; the coordinate text must be parsed before it can be used as
 * numbers.
 */
package com.garrilia.studio.apps.gps.personal.tracker.model.std;

/**
 * One city of an STD asset: its dialling code and where it lies. Coordinates are decimal text.
 */
public class StdCountryEntry {
    public String city;
    public String code;
    public String country;
    public String latitude;
    public String longitude;
}
