package com.daltalor.text3d.util;

import android.view.View;

public class ViewUtil {
    /**
     * Mask filters such as emboss are drawn only on a software layer.
     */
    public static void setSoftwareLayerType(View view) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}
