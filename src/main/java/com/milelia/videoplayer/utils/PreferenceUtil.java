/*
 * Stores the sort order under "sortOrder" in the private "videoplayer" preferences, through one
 * lazily made instance.
 */
package com.milelia.videoplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the chosen sort order (0 to 7) across starts. */
public class PreferenceUtil {
    private static PreferenceUtil singleton;
    private final SharedPreferences preferences;

    private PreferenceUtil(Context context) {
        preferences = context.getSharedPreferences("videoplayer", Context.MODE_PRIVATE);
    }

    public static PreferenceUtil getInstance(Context context) {
        if (singleton == null)
            singleton = new PreferenceUtil(context.getApplicationContext());
        return singleton;
    }

    public int getSortOrder() {
        // 0 when nothing is saved, which is newest first in MediaQuery's orders.
        return preferences.getInt("sortOrder", 0);
    }

    public void saveSortOrder(int sortOrder) {
        // apply writes to disk in the background; a read right after already sees the new value.
        preferences.edit().putInt("sortOrder", sortOrder).apply();
    }
}
