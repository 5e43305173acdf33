/*
 * Keeps one shared pair of interstitial ads, one from Facebook and one from Google, and shows
 * whichever has loaded. createFbAd loads the Facebook ad, and if that ad reports an error it
 * builds the Google ad through createGoogleAd. Each ad reloads itself after it is dismissed, so a
 * later showad call can find one ready. destroyAds releases both so the shared instance stops
 * holding the activity.
 */
package com.milelia.videoplayer.utils;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.milelia.videoplayer.R;

public class AdManager {
    /**
     * Created on the first getInstance call and reused afterwards, so every caller shares the same
     * two ads.
     */
    private static AdManager singleton;
    private InterstitialAd fbinterstitialAd;
    public com.google.android.gms.ads.InterstitialAd googleinterstitialAd;
    /**
     * Set to true by showad once either ad is displayed; nothing in this class sets it back to
     * false.
     */
    public static boolean showed = false;

    public static AdManager getInstance(){
        if (singleton==null)
            singleton=new AdManager();
        return singleton;
    }

    public void createFbAd(final Activity context){


        try {
            // Instantiate an InterstitialAd object.
            fbinterstitialAd = new InterstitialAd(context, context.getResources().getString(R.string.fb_interstitial_ad_id));

            AdSettings.addTestDevice("YOUR_FB_TEST_DEVICE_ID");

            // Set listeners for the Interstitial Ad
            fbinterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Starts loading the next Facebook ad right after the current one closes, so
                    // later showad calls can display it.
                    fbinterstitialAd.loadAd();
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    // Fall back to the Google interstitial when Facebook fails
                    createGoogleAd(context);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });

            // Loading is asynchronous, so a showad call before loading finishes finds nothing
            // ready and shows nothing.
            fbinterstitialAd.loadAd();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void createGoogleAd(Activity activity){
        // Each call replaces any earlier Google ad and its listener.
        googleinterstitialAd = new com.google.android.gms.ads.InterstitialAd(activity);
        googleinterstitialAd.setAdUnitId(activity.getResources().getString(R.string.ggl_full));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_ADMOB_TEST_DEVICE_ID")
                .build();
        googleinterstitialAd.loadAd(adRequest);

        googleinterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdClosed() {
                // Requests a fresh Google ad once the shown one closes, so the Google ad can be
                // shown again.
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("YOUR_ADMOB_TEST_DEVICE_ID")
                        .build();
                googleinterstitialAd.loadAd(adRequest);
            }
        });
    }

    /** Drops both ads, which were built with the activity, so the singleton no longer keeps it. */
    public void destroyAds(){
        if (fbinterstitialAd != null)
            fbinterstitialAd.destroy();
        fbinterstitialAd = null;
        googleinterstitialAd = null;
    }

    public void showad(){
        try {
            // Facebook is preferred, and Google is tried only when the Facebook ad is absent or
            // still loading.
            if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
                fbinterstitialAd.show();
                showed = true;
            }else
            if (googleinterstitialAd != null && googleinterstitialAd.isLoaded()) {
                googleinterstitialAd.show();
                showed = true;
            }
        }catch (Exception e){
        }
    }
}
