/*
 * Fills one ad row with a native ad from the ad library's AdLoader, using the ad unit id in string
 * resource ggl_native.
 */
package com.milelia.videoplayer.utils;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.milelia.videoplayer.R;

public class BannerAd {

    /** Asks for one native ad; its headline fills adsLayout and shows adsroot. Without an ad the row stays empty. */
    public static void LoadAdmobNativeAdvanced(final Activity activity, final RelativeLayout adsLayout, final CardView adsroot) {
        // The callback runs once an ad has loaded; removeAllViews first, so an ad row that loads
        // again shows one headline, not two.
        AdLoader adLoader = new AdLoader.Builder(activity, activity.getString(R.string.ggl_native))
                .forUnifiedNativeAd(ad -> {
                    TextView headline = new TextView(activity);
                    headline.setText(ad.getHeadline());
                    adsLayout.removeAllViews();
                    adsLayout.addView(headline);
                    adsroot.setVisibility(View.VISIBLE);
                })
                .build();
        // A plain request with no extras; the loader isn't kept after the call.
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
