/*
 * Plain holder whose list is null until assigned, not empty.
 */
package com.garrilia.studio.apps.gps.personal.tracker.model.std;

import java.util.List;

/**
 * The cities of one country's STD asset, under the key "cities".
 */
public class StdCountryList {
    public List<StdCountryEntry> cities;
}
