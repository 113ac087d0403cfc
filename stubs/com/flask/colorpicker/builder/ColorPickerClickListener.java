/*
 * Stand-in for the colour picker library, which no reachable registry serves: the positive button's
 * callback, handed the selected colour.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
