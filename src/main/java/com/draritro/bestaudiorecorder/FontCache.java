/*
 * Loads typefaces from the app's assets by file name and keeps each in a static map for the life
 * of the process, so each font is read only once.
 */
package com.draritro.bestaudiorecorder;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {
    private static HashMap<String, Typeface> fontCache = new HashMap<String, Typeface>();

    public static Typeface getTypeface(String fontname, Context context) {
        Typeface typeface = fontCache.get(fontname);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontname);
            } catch (Exception e) {
                // A failed load returns null and stores nothing, so the next call tries again.
                return null;
            }
            fontCache.put(fontname, typeface);
        }
        return typeface;
    }
}
