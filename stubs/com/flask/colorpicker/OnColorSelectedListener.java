/*
 * Stand-in for the colour picker library, which no reachable registry serves: told of each colour
 * the user touches on the wheel.
 */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
