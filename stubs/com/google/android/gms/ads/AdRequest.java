package com.google.android.gms.ads;

/**
 * Stand-in for Google's ad request (its ads library is not served here): only the members the app
 * calls.
 */
public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
