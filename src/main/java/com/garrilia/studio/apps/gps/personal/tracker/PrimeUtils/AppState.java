/*
 * Turns codes into display names by finding the code in one string-array resource and reading the
 * same index in a paired one.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeUtils;

import android.content.Context;

import com.garrilia.studio.apps.gps.personal.tracker.R;

import java.util.Arrays;

/**
 * Display names of the circle and operator codes that indiannetworkinfo.json stores; an unknown
 * code is shown as it is.
 */
public final class AppState {

    private AppState() {
    }

    public static String getCircleName(Context context, String code) {
        return nameOf(context, R.array.circle_codes, R.array.circle_names, code);
    }

    public static String getOperatorName(Context context, String code) {
        return nameOf(context, R.array.operator_codes, R.array.operator_names, code);
    }

    private static String nameOf(Context context, int codesId, int namesId, String code) {
        // Both arrays are read on every call and must line up index for index, e.g. a code at
        // index 3 shows the name at index 3. A code listed twice resolves to its first position.
        int index = Arrays.asList(context.getResources().getStringArray(codesId)).indexOf(code);
        return index < 0 ? code : context.getResources().getStringArray(namesId)[index];
    }
}
