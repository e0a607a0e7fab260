// Stand-in for a legacy Places prediction (not served here): a place id and its text.
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

public final class AutocompletePrediction {
    private final String placeId;
    private final String text;

    AutocompletePrediction(String placeId, String text) {
        this.placeId = placeId;
        this.text = text;
    }

    public String getPlaceId() {
        return placeId;
    }

    /**
     * Ignores the style; the SDK marks the matched text with it.
     */
    public CharSequence getFullText(CharacterStyle matchStyle) {
        return text;
    }
}
