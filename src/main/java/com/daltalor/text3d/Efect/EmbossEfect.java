/*
 * Adds an emboss or deboss mask filter to the shared CustomTextview and wires the emboss panel's
 * controls: a light-angle dial, bars for ambient light, specular light, blur radius and intensity,
 * plus/minus step buttons, and the enable and emboss/deboss switches. Each control only updates
 * its own field among ambiency, speclarlight, blurcorner and the light direction, then rebuilds
 * the filter from all of those fields. That way the last values stay in place while other controls
 * change. The constructor only looks up views; buttonClick and applyEmboss attach listeners.
 * EmbossDeboss registers the per-control listeners, capturing the current sign, and it is called
 * again each time the emboss/deboss switch flips. Turning emboss on switches off a checked blur
 * switch, and turning it off clears the filter, re-checks blur if its static flag is set, and
 * detaches the listeners.
 */
package com.daltalor.text3d.Efect;

import android.app.Activity;
import android.graphics.EmbossMaskFilter;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.daltalor.text3d.Activity.MainActivity;
import com.daltalor.text3d.CustomView.CustomTextview;
import com.daltalor.text3d.R;
import com.daltalor.text3d.util.ViewUtil;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class EmbossEfect {

    /**
     * Label that shows the light angle in degrees.
     */
    TextView circularBar;
    CircularSeekBar circularSeekBar;
    Switch enableEmboss, Enable;
    LinearLayout layEmbossValue;
    public LinearLayout container_emboss;
    Button cancel, done;

    DiscreteSeekBar ambientBar;
    TextView ambient;

    DiscreteSeekBar blurRadiusBar;
    TextView blurradius;

    DiscreteSeekBar specularBar;
    TextView specular;

    TextView intensityview;
    DiscreteSeekBar intensitybar;

    Activity context;
    CustomTextview textview;

    /**
     * BlurEffect built over the same views; it is used only to reach the shared blur switch.
     */
    BlurEffect blurEffect;

    /**
     * Ambient light level: ambient bar progress / 100, default 0.5.
     */
    float ambiency = 0.5f;
    /**
     * Blur radius passed to the emboss filter: blur bar progress / 10, default 5.
     */
    float blurcorner = 5f;
    /**
     * Specular light level: specular bar progress / 10, default 5.
     */
    float speclarlight = 5f;

    /**
     * Light direction. x and y come from the dial angle and z from the intensity bar, so before
     * any control moves, the direction is (sign, 0, 0).
     */
    float x_axis = 1f;
    float y_axis = 0f;
    float z_axis = 0f;

    private ImageButton plus_ambient, minus_ambient, plus_specular, minus_specular, plus_blurRadius,
            minus_blurRadius, plus_indtensity, minus_indtensity;

    /**
     * Finds all controls in the activity's current layout, so that layout must already be set. A
     * new instance created elsewhere reaches the same switch and bar views.
     */
    public EmbossEfect(Activity context, CustomTextview textview) {
        this.context = context;
        this.textview = textview;
        circularBar = (TextView) context.findViewById(R.id.angle);
        ambientBar = (DiscreteSeekBar) context.findViewById(R.id.ambientSeekBar);
        ambient = (TextView) context.findViewById(R.id.ambient);

        specularBar = (DiscreteSeekBar) context.findViewById(R.id.specularSeekBar);
        specular = (TextView) context.findViewById(R.id.specular);

        blurRadiusBar = (DiscreteSeekBar) context.findViewById(R.id.blurRadiusSeekBar);
        blurradius = (TextView) context.findViewById(R.id.blurradius);

        circularSeekBar = (CircularSeekBar) context.findViewById(R.id.circularSeekBar1);
        intensityview = (TextView) context.findViewById(R.id.intensity);
        intensitybar = (DiscreteSeekBar) context.findViewById(R.id.indtensitySeekBar);
        enableEmboss = (Switch) context.findViewById(R.id.embossEnable);

        Enable = (Switch) context.findViewById(R.id.Enable);
        layEmbossValue = (LinearLayout) context.findViewById(R.id.layEmbossValue);
        container_emboss = (LinearLayout) context.findViewById(R.id.container_emboss);

        done = (Button) context.findViewById(R.id.btnEmbossYes);
        cancel = (Button) context.findViewById(R.id.btnEmbossNo);

        plus_ambient = (ImageButton) context.findViewById(R.id.plus_ambient);
        minus_ambient = (ImageButton) context.findViewById(R.id.minus_ambient);
        plus_specular = (ImageButton) context.findViewById(R.id.plus_specular);
        minus_specular = (ImageButton) context.findViewById(R.id.minus_specular);
        plus_blurRadius = (ImageButton) context.findViewById(R.id.plus_blurRadius);
        minus_blurRadius = (ImageButton) context.findViewById(R.id.minus_blurRadius);
        plus_indtensity = (ImageButton) context.findViewById(R.id.plus_indtensity);
        minus_indtensity = (ImageButton) context.findViewById(R.id.minus_indtensity);
    }

    public void buttonClick() {

        // Done keeps the current emboss and only restores the property panel and bottom bar.
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);
                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_emboss.setVisibility(View.GONE);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);
                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_emboss.setVisibility(View.GONE);
                blurEffect = new BlurEffect(context, textview);
                // Unchecking runs the off branch registered in applyEmboss, if that listener is
                // attached, which clears the emboss filter.
                Enable.setChecked(false);
            }
        });
    }

    public void applyEmboss() {
        // Each minus/plus button moves its bar one step from its current progress. Any change to
        // the filter comes from whatever progress listener that bar holds at the time.
        minus_ambient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ambientBar.setProgress((ambientBar.getProgress() - 1));
            }
        });

        plus_ambient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ambientBar.setProgress((ambientBar.getProgress() + 1));
            }
        });

        minus_specular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                specularBar.setProgress((specularBar.getProgress() - 1));
            }
        });

        plus_specular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                specularBar.setProgress((specularBar.getProgress() + 1));
            }
        });

        minus_blurRadius.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blurRadiusBar.setProgress((blurRadiusBar.getProgress() - 1));
            }
        });

        plus_blurRadius.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blurRadiusBar.setProgress((blurRadiusBar.getProgress() + 1));
            }
        });

        minus_indtensity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intensitybar.setProgress((intensitybar.getProgress() - 1));
            }
        });

        plus_indtensity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intensitybar.setProgress((intensitybar.getProgress() + 1));
            }
        });

        Enable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The static flag is shared with BlurEffect, which reads it to decide whether to
                // switch emboss back on.
                CustomTextview.Emboss_Enable = isChecked;
                if (isChecked) {
                    layEmbossValue.setVisibility(View.VISIBLE);
                    blurEffect = new BlurEffect(context, textview);
                    if (CustomTextview.Blur_Enable) {
                        // The blur switch's listener is removed before unchecking, so blur's off
                        // branch does not run, and neither does the flag update it makes.
                        blurEffect.blurEnable.setOnCheckedChangeListener(null);
                        blurEffect.blurEnable.setChecked(false);
                    }
                    // Applies at once with the sign set by the emboss/deboss switch: +1 when it is
                    // checked, −1 when not.
                    if (enableEmboss.isChecked()) {
                        EmbossDeboss(1);
                    } else {
                        EmbossDeboss(-1);
                    }
                    // Flipping emboss/deboss calls EmbossDeboss again, which re-registers every
                    // control listener with the new sign.
                    enableEmboss.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                EmbossDeboss(1);
                            } else {
                                EmbossDeboss(-1);
                            }
                        }
                    });
                } else {
                    layEmbossValue.setVisibility(View.GONE);
                    blurEffect = new BlurEffect(context, textview);
                    textview.setEmbossFilter(null);
                    // Turns blur back on if its flag is still set; this fires only the listener
                    // the blur switch holds at that moment.
                    if (CustomTextview.Blur_Enable) {
                        blurEffect.blurEnable.setChecked(true);
                    }
                    CustomTextview.EmbossObject = false;
                    enableEmboss.setOnCheckedChangeListener(null);
                    textview.invalidate();
                    // Detaches the bar, dial and switch listeners so control moves have no effect
                    // while emboss is off.
                    ambientBar.setOnProgressChangeListener(null);
                    specularBar.setOnProgressChangeListener(null);
                    blurRadiusBar.setOnProgressChangeListener(null);
                    circularSeekBar.setOnSeekBarChangeListener(null);
                    intensitybar.setOnProgressChangeListener(null);
                    enableEmboss.setOnCheckedChangeListener(null);
                }
            }
        });
    }

    /**
     * The layer change uses the textView argument, while the filter goes to the textview field;
     * callers pass that same field for both. Software layers exist only from Honeycomb on.
     */
    private void applyFilter(TextView textView, float[] dir, float ambient,
                             float specular, float blur) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ViewUtil.setSoftwareLayerType(textView);
        }
        textview.setEmbossFilter(new EmbossMaskFilter(dir, ambient, specular,
                blur));
    }

    /**
     * The sign flips the x part of the light direction, which mirrors the lighting horizontally.
     * Every listener registered here captures sign, so the listeners must be registered again to
     * change it.
     */
    private void EmbossDeboss(final int sign) {
        // The label names the mode that tapping the switch would turn on: when sign is +1, it
        // offers deboss.
        if (sign > 0) {
            enableEmboss.setText("ENABLE DEBOSS");
        } else {
            enableEmboss.setText("ENABLE EMBOSS");
        }
        circularSeekBar
                .setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(CircularSeekBar seekBar) {

                    }

                    @Override
                    public void onStartTrackingTouch(CircularSeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(CircularSeekBar seekBar,
                                                  int progress, boolean fromUser) {
                        circularBar.setText("Light Angle : " + progress + "°");
                        // Converts the dial angle in degrees to a unit vector in the x-y plane.
                        // For example, 0° gives (1, 0) and 90° gives about (0, 1), after which x
                        // is multiplied by sign.
                        x_axis = (float) Math.cos(Math.toRadians(progress));
                        y_axis = (float) Math.sin(Math.toRadians(progress));
                        applyFilter(textview,
                                new float[]{sign * x_axis, y_axis, z_axis},
                                ambiency, speclarlight, blurcorner);
                    }
                });
        ambientBar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
            @Override
            public int transform(int value) {
                return value;
            }
        });
        ambientBar
                .setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {

                    @Override
                    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(DiscreteSeekBar seekBar,
                                                  int progress, boolean fromUser) {
                        ambient.setText("AMBIENT LIGHT : " + progress);
                        // For example, progress 50 gives ambiency 0.5.
                        ambiency = (float) progress / 100;
                        applyFilter(textview,
                                new float[]{sign * x_axis, y_axis, z_axis},
                                ambiency, speclarlight, blurcorner);
                    }
                });
        specularBar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
            @Override
            public int transform(int value) {
                return value;
            }
        });
        specularBar
                .setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {

                    @Override
                    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(DiscreteSeekBar seekBar,
                                                  int progress, boolean fromUser) {
                        specular.setText("SPECULAR LIGHT : " + progress);
                        // For example, progress 50 gives 5.0.
                        speclarlight = (float) progress / 10;
                        applyFilter(textview,
                                new float[]{sign * x_axis, y_axis, z_axis},
                                ambiency, speclarlight, blurcorner);
                    }
                });

        blurRadiusBar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
            @Override
            public int transform(int value) {
                return value;
            }
        });

        blurRadiusBar
                .setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {

                    @Override
                    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(DiscreteSeekBar seekBar,
                                                  int progress, boolean fromUser) {
                        blurradius.setText("BLUR RADIUS : " + progress);
                        // For example, progress 25 gives a blur radius of 2.5.
                        blurcorner = (float) progress / 10;
                        applyFilter(textview,
                                new float[]{sign * x_axis, y_axis, z_axis},
                                ambiency, speclarlight, blurcorner);
                    }
                });
        intensitybar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
            @Override
            public int transform(int value) {
                return value;
            }
        });
        intensitybar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar,
                                          int progress, boolean fromUser) {
                intensityview.setText("INTENSITY : " + progress);
                // Intensity becomes the z part of the light direction: progress 30 gives z = 0.3.
                z_axis = (float) progress / 100;
                applyFilter(textview,
                        new float[]{sign * x_axis, y_axis, z_axis},
                        ambiency, speclarlight, blurcorner);
            }
        });
        // Applies the filter once with the current fields, so the effect shows as soon as the
        // listeners are in place, before any control moves.
        applyFilter(textview, new float[]{sign * x_axis, y_axis, z_axis},
                ambiency, speclarlight, blurcorner);
    }
}
