package com.quasario.podbyte.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.palette.graphics.Palette;

public class BitmapUtils {

    /**
     * The colour of the bitmap's dominant palette swatch, or dark gray when the palette has none.
     */
    public static int swatchForBitmap(Bitmap bitmap) {
        Palette.Swatch swatch = Palette.from(bitmap).generate().getDominantSwatch();
        return swatch != null ? swatch.getRgb() : Color.DKGRAY;
    }
}
