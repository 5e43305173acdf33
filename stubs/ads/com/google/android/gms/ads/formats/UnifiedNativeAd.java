/* Stand-in for the Google Mobile Ads SDK (needs Play services): no network; an ad loads only when the
 * system property "ads.available" is "true", else the listener hears a no-fill error. */
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
    private final String headline;

    public UnifiedNativeAd(String headline) {
        this.headline = headline;
    }

    public String getHeadline() {
        return headline;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
