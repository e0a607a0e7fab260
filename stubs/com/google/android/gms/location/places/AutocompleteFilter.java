// Stand-in for the legacy Places AutocompleteFilter (not served here): no filter is applied.
package com.google.android.gms.location.places;

public final class AutocompleteFilter {
    private AutocompleteFilter() {
    }
}
