/*
 * Text view subclass holding its own Paint, text string, color and bounds rectangle, which refresh
 * configures and measures; the three-argument constructor runs refresh immediately.
 */
package com.daltalor.text3d.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.Toast;

public class textView extends TextView {
    Paint paint = new Paint();
    String text = "";
    Rect textBounds = new Rect();
    int textColor = Color.BLACK;

    textView(Context context) {
        super(context);
        invalidate();
    }

    public textView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public textView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        refresh();

    }

    public void refresh() {
        Toast.makeText(getContext(), "refresh",Toast.LENGTH_SHORT).show();
        if (paint != null) {
            paint.setAntiAlias(true);
        }
        paint.setColor(textColor);

        paint.setTextSize(100);
        // Fills textBounds with the pixel extent of the stored text as drawn by this paint, so the
        // text size must be set before this call.
        paint.getTextBounds(text, 0, text.length(), textBounds);
    }
}
