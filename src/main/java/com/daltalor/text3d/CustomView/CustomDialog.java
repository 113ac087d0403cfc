package com.daltalor.text3d.CustomView;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.daltalor.text3d.R;

/**
 * A message with an OK button that only closes it.
 */
public class CustomDialog {
    public static void showdialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.ok), null)
                .show();
    }
}
