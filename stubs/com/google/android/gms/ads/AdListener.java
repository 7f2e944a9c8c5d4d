// Stand-in for the ad SDK's listener of interstitial events; the stand-in manager never calls it.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
