// Stand-in for Google Mobile Ads' AdListener (ad services are not rebuilt): the ad events an app may override.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
