// Stand-in for Google's User Messaging Platform request parameters (ad consent is not rebuilt
// here): carries nothing.
package com.google.android.ump;

public final class ConsentRequestParameters {

    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
