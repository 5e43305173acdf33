/* Stand-in for the Google Mobile Ads SDK (needs Play services): no network; an ad loads only when the
 * system property "ads.available" is "true", else the listener hears a no-fill error. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
