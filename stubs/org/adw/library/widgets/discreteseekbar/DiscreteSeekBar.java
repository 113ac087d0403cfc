/*
 * Stand-in for the discrete seek bar library, which no reachable registry serves. A plain SeekBar
 * (layouts give android:min, android:max and android:progress) that hands every progress change to
 * an OnProgressChangeListener and shows the transformed value above the thumb while it is dragged.
 */
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * This stub extends the platform SeekBar, so range and value come from its attributes and setters,
 * unlike the library, which is its own View reading dsb_min, dsb_max and dsb_value.
 */
public class DiscreteSeekBar extends SeekBar {
    private NumericTransformer numericTransformer = new NumericTransformer() {
        @Override
        public int transform(int value) {
            return value;
        }
    };
    private OnProgressChangeListener listener;
    private boolean tracking;
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bubblePaint.setColor(Color.BLACK);
        bubblePaint.setTextAlign(Paint.Align.CENTER);
        bubblePaint.setTextSize(12 * getResources().getDisplayMetrics().density);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onProgressChanged(DiscreteSeekBar.this, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
                if (listener != null) {
                    listener.onStartTrackingTouch(DiscreteSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tracking = false;
                invalidate();
                if (listener != null) {
                    listener.onStopTrackingTouch(DiscreteSeekBar.this);
                }
            }
        });
    }

    public void setNumericTransformer(NumericTransformer transformer) {
        numericTransformer = transformer;
        invalidate();
    }

    /**
     * Null detaches the listener.
     */
    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tracking && getThumb() != null) {
            // This stub draws the transformed value as plain text at the top edge above the thumb,
            // unlike the library, which shows it in a floating bubble.
            canvas.drawText(String.valueOf(numericTransformer.transform(getProgress())),
                    getPaddingLeft() + getThumb().getBounds().centerX() - getThumbOffset(),
                    bubblePaint.getTextSize(), bubblePaint);
        }
    }

    public static abstract class NumericTransformer {
        public abstract int transform(int value);
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }
}
