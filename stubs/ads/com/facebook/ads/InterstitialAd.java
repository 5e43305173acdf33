/* Stand-in for the Facebook Audience Network SDK (not buildable here): no network; an ad loads only when
 * the system property "ads.available" is "true", else the listener hears a no-fill error. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;
    public boolean shown;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = Boolean.getBoolean("ads.available");
        if (loaded)
            listener.onAdLoaded(this);
        else
            listener.onError(this, AdError.NO_FILL_ERROR);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void destroy() {
        loaded = false;
    }

    public boolean show() {
        loaded = false;
        shown = true;
        listener.onInterstitialDisplayed(this);
        return true;
    }
}
