/*
 * Draws a grey ring and an orange thumb placed by progress, and changes progress only from
 * touches. Each touch event's offset from the centre becomes an angle, the view redraws, and an
 * optional listener hears start, progress and stop in the same order as a SeekBar listener.
 */
package com.daltalor.text3d.Efect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Round dial: its progress, 0 to 360, is the angle of the touch around the view's centre, 0 at the
 * right and growing clockwise as on screen.
 */
public class CircularSeekBar extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Eight density-independent pixels: at density 2 that is 16 px, which gives an 8 px ring
     * stroke and insets the ring by 16 px.
     */
    private final float thumbRadius;
    /**
     * Whole degrees from 0 to 360; rounding can turn 359.6 into 360, which draws the same as 0.
     */
    private int progress = 0;
    private OnCircularSeekBarChangeListener listener;

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 8 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(thumbRadius / 2);
        ringPaint.setColor(Color.GRAY);
        thumbPaint.setColor(Color.parseColor("#FFA000"));
    }

    /**
     * Null detaches the listener.
     */
    public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Inset by the thumb radius so the thumb stays inside the view; a 200 by 100 view at
        // density 2 gives 50 - 16 = 34.
        float radius = Math.min(cx, cy) - thumbRadius;
        canvas.drawCircle(cx, cy, radius, ringPaint);
        double angle = Math.toRadians(progress);
        // Screen y grows downward, so a positive sine puts the thumb below the centre: progress 90
        // draws it straight below.
        canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)), thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // atan2 gives -180 to 180 degrees; a touch straight below the centre (dx 0, dy positive)
        // gives 90.
        double degrees = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
        // Negative angles wrap: a touch up and to the right at dx 10, dy -10 gives -45, stored as
        // 315.
        progress = (int) Math.round(degrees < 0 ? degrees + 360 : degrees);
        invalidate();
        // Without a listener the dial still moves, and returning true keeps the rest of the
        // gesture coming to this view.
        if (listener == null) {
            return true;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            listener.onStartTrackingTouch(this);
        }
        // A cancel sends no progress call, though the field already holds and draws the cancelled
        // point's angle.
        if (action != MotionEvent.ACTION_CANCEL) {
            listener.onProgressChanged(this, progress, true);
        }
        // Up reports its progress before the stop call, so the listener sees the final angle
        // first.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            listener.onStopTrackingTouch(this);
        }
        return true;
    }

    /**
     * fromUser is always true from this view, since only touches change progress.
     */
    public interface OnCircularSeekBarChangeListener {
        void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(CircularSeekBar seekBar);

        void onStopTrackingTouch(CircularSeekBar seekBar);
    }
}
