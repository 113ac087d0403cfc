/*
 * Stand-in for the sticker library, which no reachable registry serves. The gravity names the
 * corner an icon keeps beside a sticker; added as a sticker itself, it is drawn like any other.
 */
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

public class BitmapStickerIcon extends DrawableSticker {
    public BitmapStickerIcon(Drawable drawable, int gravity) {
        super(drawable);
    }
}
