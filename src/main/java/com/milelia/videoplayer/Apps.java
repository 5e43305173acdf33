/*
 * Replaces the app-wide SERIF typeface with the bundled SourceSansPro-Regular.otf asset when the
 * application process starts.
 */
package com.milelia.videoplayer;

import android.app.Application;

import com.milelia.videoplayer.utils.TypefaceUtil;

public class Apps extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

     TypefaceUtil.setDefaultFont(getApplicationContext(), "SERIF", "SourceSansPro-Regular.otf");

    }
}
