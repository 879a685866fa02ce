/*
 * Only two empty callbacks exist here; the real AdListener also has callbacks such as
 * onAdFailedToLoad and onAdOpened.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (the service is not rebuilt here): only the callbacks
 * that the app overrides.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
