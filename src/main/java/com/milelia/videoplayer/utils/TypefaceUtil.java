package com.milelia.videoplayer.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

public class TypefaceUtil {

    /**
     * Puts the asset font into the Typeface static field named by typefaceName ("SERIF" and so
     * on), so every view whose theme asks for that typeface draws with the asset font.
     */
    public static void setDefaultFont(Context context, String typefaceName, String fontAssetName) {
        Typeface font = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        try {
            Field field = Typeface.class.getDeclaredField(typefaceName);
            field.setAccessible(true);
            field.set(null, font);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
