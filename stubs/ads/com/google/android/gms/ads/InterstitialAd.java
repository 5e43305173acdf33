/* Stand-in for the Google Mobile Ads SDK (needs Play services): no network; an ad loads only when the
 * system property "ads.available" is "true", else the listener hears a no-fill error. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;
    public boolean shown;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = Boolean.getBoolean("ads.available");
        if (listener == null)
            return;
        if (loaded)
            listener.onAdLoaded();
        else
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        shown = true;
        if (listener != null)
            listener.onAdOpened();
    }
}
