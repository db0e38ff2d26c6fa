package com.google.android.gms.ads;

/**
 * Stand-in for Google's banner ad view (its ads library is not served here): it shows no ad.
 */
public class AdView {

    public void resume() {
    }
}
