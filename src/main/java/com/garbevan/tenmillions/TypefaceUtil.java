package com.garbevan.tenmillions;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Puts a font from assets in place of one of the system's default typefaces (Typeface.SERIF and
 * its like), so that text drawn in that family uses it.
 */
public class TypefaceUtil {
    private static final String LOG_TAG = TypefaceUtil.class.getName();

    public static void overrideFont(Context context, String fontName, String assetName) {
        try {
            Typeface font = Typeface.createFromAsset(context.getAssets(), assetName);
            Field field = Typeface.class.getDeclaredField(fontName);
            field.setAccessible(true);
            field.set(null, font);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Can not set " + assetName + " in place of " + fontName, e);
        }
    }
}
