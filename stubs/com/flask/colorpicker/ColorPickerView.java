/*
 * Stand-in for the colour picker library, which no reachable registry serves. A wheel of colour
 * dots: hue by angle, saturation by distance from the white centre, density rings; a touch selects
 * the dot under it.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
    /**
     * The flower is the only wheel: its dots grow from the centre outwards.
     */
    public enum WHEEL_TYPE {
        /**
         * The library also offers a CIRCLE wheel type; this stub has only FLOWER.
         */
        FLOWER
    }

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context) {
        super(context);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(Color.BLACK);
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
    }

    private float step() {
        return Math.min(getWidth(), getHeight()) / 2f / density;
    }

    private int dotsOnRing(int ring) {
        return ring == 0 ? 1 : 6 * ring;
    }

    private int colorOf(int ring, int dot) {
        return Color.HSVToColor(new float[]{360f * dot / dotsOnRing(ring), ring / (density - 1f), 1f});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, step = step();
        for (int ring = 0; ring < density; ring++) {
            for (int dot = 0; dot < dotsOnRing(ring); dot++) {
                double angle = 2 * Math.PI * dot / dotsOnRing(ring);
                float x = cx + (float) (ring * step * Math.cos(angle));
                float y = cy + (float) (ring * step * Math.sin(angle));
                float radius = step * (0.25f + 0.2f * ring / density);
                int color = colorOf(ring, dot);
                dotPaint.setColor(color);
                canvas.drawCircle(x, y, radius, dotPaint);
                if (color == selectedColor) {
                    canvas.drawCircle(x, y, radius, ringPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        int ring = Math.round((float) Math.hypot(dx, dy) / step());
        if (ring >= density) {
            return true;
        }
        double angle = Math.atan2(dy, dx);
        if (angle < 0) {
            angle += 2 * Math.PI;
        }
        int dot = (int) Math.round(angle / (2 * Math.PI) * dotsOnRing(ring)) % dotsOnRing(ring);
        selectedColor = colorOf(ring, dot);
        if (listener != null) {
            listener.onColorSelected(selectedColor);
        }
        invalidate();
        return true;
    }
}
