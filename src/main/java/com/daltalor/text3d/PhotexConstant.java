package com.daltalor.text3d;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class PhotexConstant {
    /**
     * The date part of a saved picture's name, IMG_<date>.jpg.
     */
    public static final SimpleDateFormat pictureNameDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
}
