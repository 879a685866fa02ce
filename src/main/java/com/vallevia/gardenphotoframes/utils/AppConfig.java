/*
 * Static fields that live for the whole process and link the screens; they keep their values
 * between activities until something reassigns them.
 */
package com.vallevia.gardenphotoframes.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.vallevia.gardenphotoframes.R;

/**
 * State shared across the screens.
 */
public class AppConfig {
    /**
     * Zero until SplashScreen writes the display size in pixels.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static int[] frames = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3};
    /**
     * An index into frames, so it must stay below frames.length.
     */
    public static int selectedFrameIndex = 0;
    public static int textColor = Color.WHITE;
    /**
     * The photo that effects start from.
     */
    public static Bitmap editBitmap;
    /**
     * The picked photo, replaced by its cropped part.
     */
    public static Bitmap selectedBitmap;
    public static boolean fromCamera;
    public static boolean showAds = true;
}
