/*
 * Adds a blur mask filter to the shared CustomTextview and wires the blur panel's controls: an
 * enable switch, a style radio group, a radius seek bar, and done and cancel buttons. The
 * constructor only looks up views; buttonClick and applyEffect attach the listeners, and nothing
 * reacts until both run. Turning the switch on shows the value row, turns off a checked emboss
 * switch on the same screen, and registers the style and radius listeners. Each of those listeners
 * rebuilds the filter from the stored style and radius. Turning it off clears the filter,
 * re-checks emboss if CustomTextview's static emboss flag is set, and detaches the listeners.
 */
package com.daltalor.text3d.Efect;

import android.app.Activity;
import android.graphics.BlurMaskFilter;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.daltalor.text3d.Activity.MainActivity;
import com.daltalor.text3d.CustomView.CustomTextview;
import com.daltalor.text3d.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class BlurEffect {

    RadioGroup blurType;
    Switch blurEnable;
    DiscreteSeekBar radius;
    TextView blurvalue;
    /**
     * Radius as a percentage of the text size; it starts at 10 and progress 0 is stored as 1.
     */
    int blurradiusvalue = 10;
    /**
     * Blur style last picked in the radio group; it is kept on this instance, so turning the
     * switch off and on again reuses it.
     */
    BlurMaskFilter.Blur type = BlurMaskFilter.Blur.NORMAL;

    LinearLayout layBlurValue;
    public LinearLayout container_blur;
    Button done, cancel;

    CustomTextview textview;

    Activity context;

    EmbossEfect emossHandler;

    /**
     * Looks up every control in the activity's current layout, so that layout must already be set.
     * No listeners are attached here.
     */
    public BlurEffect(Activity context, CustomTextview textview) {
        this.context = context;
        this.textview = textview;
        blurType = (RadioGroup) context.findViewById(R.id.blurtype);
        blurvalue = (TextView) context.findViewById(R.id.blurvalue);
        radius = (DiscreteSeekBar) context.findViewById(R.id.blurradiusvalue);
        blurEnable = (Switch) context.findViewById(R.id.blurEnable);
        layBlurValue = (LinearLayout) context.findViewById(R.id.layBlurValue);
        container_blur = (LinearLayout) context.findViewById(R.id.container_blur);

        done = (Button) context.findViewById(R.id.btnBlurYes);
        cancel = (Button) context.findViewById(R.id.btnBlurNo);
    }

    /**
     * Done keeps the current blur and only restores the property panel and bottom bar. Cancel also
     * unchecks the switch, which runs the off branch set up in applyEffect if that listener is
     * attached.
     */
    public void buttonClick() {
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);
                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_blur.setVisibility(View.GONE);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);
                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_blur.setVisibility(View.GONE);
                blurEnable.setChecked(false);
            }
        });
    }

    public void applyEffect() {
        blurEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The static flag is shared with EmbossEfect, which reads it to decide whether to
                // switch blur back on.
                CustomTextview.Blur_Enable = isChecked;
                if (isChecked) {
                    layBlurValue.setVisibility(View.VISIBLE);
                    emossHandler = new EmbossEfect(context, textview);
                    if (CustomTextview.Emboss_Enable) {
                        // The emboss switch's listener is removed before unchecking, so its off
                        // branch and the emboss flag update it makes do not run here.
                        emossHandler.Enable.setOnCheckedChangeListener(null);
                        emossHandler.Enable.setChecked(false);
                    }

                    // Each style change rebuilds the filter with the radius already stored, so
                    // style and radius can be changed in either order.
                    blurType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            switch (checkedId) {
                                case R.id.inner:
                                    type = BlurMaskFilter.Blur.INNER;
                                    applyBlurMaskFilter(textview, type, blurradiusvalue);
                                    break;
                                case R.id.outer:
                                    type = BlurMaskFilter.Blur.OUTER;
                                    applyBlurMaskFilter(textview, type, blurradiusvalue);
                                    break;
                                case R.id.normal:
                                    type = BlurMaskFilter.Blur.NORMAL;
                                    applyBlurMaskFilter(textview, type, blurradiusvalue);
                                    break;
                            }
                        }
                    });
                    // The identity transformer makes the bar's bubble show the raw progress.
                    radius.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
                        @Override
                        public int transform(int value) {
                            return value;
                        }
                    });

                    radius.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {

                        @Override
                        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

                        }

                        @Override
                        public void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser) {
                            blurvalue.setText(context.getString(R.string.radius) + progress + "%");
                            // A zero radius would give a zero-size blur, so 0 is raised to 1. For
                            // example, at text size 40 px, progress 0 gives 0.4 px and progress 25
                            // gives 10 px.
                            if (progress == 0) {
                                blurradiusvalue = 1;
                            } else {
                                blurradiusvalue = progress;
                            }
                            applyBlurMaskFilter(textview, type, blurradiusvalue);
                            textview.invalidate();
                        }
                    });
                    // Applies the filter right away with the stored style and radius, so the text
                    // blurs without touching any control.
                    applyBlurMaskFilter(textview, type, blurradiusvalue);
                    textview.invalidate();
                } else {
                    layBlurValue.setVisibility(View.GONE);
                    emossHandler = new EmbossEfect(context, textview);
                    textview.setBLurFilter(null);
                    CustomTextview.BlurObject = false;
                    if (CustomTextview.Emboss_Enable) {
                        emossHandler.Enable.setChecked(true);
                    }
                    // Detaches the listeners so later moves of the bar or radio group don't bring
                    // the blur back while the switch is off.
                    blurType.setOnCheckedChangeListener(null);
                    radius.setOnProgressChangeListener(null);
                    // The paint's mask filter is also cleared directly, in addition to clearing
                    // the blur filter on the view.
                    textview.getPaint().setMaskFilter(null);
                    textview.invalidate();
                }
            }
        });
    }

    /**
     * The blur radius scales with the text size: the radius is textSize / 100 * radius. For
     * example, 60 px text at 10 gives a 6 px blur.
     */
    protected void applyBlurMaskFilter(CustomTextview tv,
                                       BlurMaskFilter.Blur style, int radius) {
        BlurMaskFilter filter = new BlurMaskFilter(
                (tv.getTextSize() / 100) * radius, style);
        // A software layer is set because hardware-accelerated drawing ignores mask filters on
        // many Android versions.
        tv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        textview.setBLurFilter(filter);
    }
}
