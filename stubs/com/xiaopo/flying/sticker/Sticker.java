/*
 * Stand-in for the sticker library, which no reachable registry serves: something a StickerView
 * draws over its children.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;

public abstract class Sticker {
    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Draws the sticker with its top left corner at the canvas origin.
     */
    public abstract void draw(Canvas canvas);
}
