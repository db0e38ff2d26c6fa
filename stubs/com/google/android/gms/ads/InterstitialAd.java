package com.google.android.gms.ads;

/**
 * Stand-in for Google's interstitial ad (its ads library is not served here): it never has an ad
 * loaded, so there is never one to show.
 */
public class InterstitialAd {

    public boolean isLoading() {
        return false;
    }

    public boolean isLoaded() {
        return false;
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void show() {
    }
}
