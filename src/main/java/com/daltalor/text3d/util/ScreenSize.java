/*
 * Reads system display pixels, shrinks bitmaps wider and taller than the screen to screen width
 * keeping aspect, and stores a width ratio statically.
 */
package com.daltalor.text3d.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;

public class ScreenSize {
    public static float ratio = 0;

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static Bitmap getSizeBitmap(Bitmap bp) {
        Bitmap copy = bp;
        if (bp.getWidth() > getScreenWidth() &&
                bp.getHeight() > getScreenHeight()) {
            // E.g. 2000x3000 on a 1080-wide screen: 1.5, copy 1080x1620.
            float ratio = (float) bp.getHeight() / bp.getWidth();
            float bmnewHeight = ratio * getScreenWidth();
            copy = Bitmap.createScaledBitmap(bp, getScreenWidth(), (int) bmnewHeight, false);
        }
        return copy;
    }


    public static float getRatio(int screensize, Rect with) {
        // E.g. 1080 over width 540 gives 2.0; zero width gives Infinity or NaN.
        ratio = (float) screensize / with.width();
        return ratio;

    }


}
