/* Stand-in for the Facebook Audience Network SDK (not buildable here): no network; an ad loads only when
 * the system property "ads.available" is "true", else the listener hears a no-fill error. */
package com.facebook.ads;

public interface InterstitialAdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
