/*
 * Holds one static image Uri shared between screens until something overwrites it.
 */
package com.vallevia.gardenphotoframes.crop;

import android.net.Uri;

/**
 * Where the photo being cropped came from.
 */
public class CropData {
    public static Uri imageUri;
}
