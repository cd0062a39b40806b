// Stand-in for Google Mobile Ads' InterstitialAd (ad services are not rebuilt): never has an ad; each load reports failure to its AdListener.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private static final int NO_FILL = 3;

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(NO_FILL);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
