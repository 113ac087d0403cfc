/*
 * Connects the drop-shadow controls to a CustomTextview: a switch, three discrete seek bars for x
 * offset, y offset and blur radius, and a button that opens a colour picker. The constructor only
 * looks up views, while buttonClick and applyShadow attach the listeners. Turning the switch on
 * registers slider listeners that turn progress into offsets and a radius and pass them to the
 * view. Turning it off clears the shadow, moves the sliders back to neutral, resets the colour to
 * black and detaches the slider listeners. The shadow colour changes only through the picker
 * dialog's positive button.
 */
package com.daltalor.text3d.Efect;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.daltalor.text3d.Activity.MainActivity;
import com.daltalor.text3d.CustomView.CustomTextview;
import com.daltalor.text3d.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class ShadowEfect {
    Activity context;
    CustomTextview textView;
    DiscreteSeekBar x_seekBar, y_seekBar, radius_seekBar;
    private ImageButton x_bar_minusSize,x_bar_plusSize,y_bar_minusSize,y_bar_plusSize,radius_minusSize,radius_plusSize;
    TextView x_text, y_text, radiua_text;
    Switch enable;
    Button btnColorShadow;
    int color = 0;
    LinearLayout layshadowValue;
    public LinearLayout container_shadow;
    Button done,cancel;
    MainActivity main = new MainActivity();
    /**
     * Holds the last values passed to the view; it starts at a radius of 20 and offsets of 10, and
     * the slider listeners overwrite it.
     */
    float radius_bar=20, x_bar =10, y_bar =10;

    public ShadowEfect(Activity context, CustomTextview textView) {
        this.context = context;
        this.textView = textView;
        x_seekBar = (DiscreteSeekBar) context.findViewById(R.id.x_bar);
        y_seekBar = (DiscreteSeekBar) context.findViewById(R.id.y_bar);

        radius_seekBar = (DiscreteSeekBar) context.findViewById(R.id.radius_bar);
        x_text = (TextView) context.findViewById(R.id.x_axis);
        y_text = (TextView) context.findViewById(R.id.y_axis);
        radiua_text = (TextView) context.findViewById(R.id.radius);
        enable = (Switch) context.findViewById(R.id.shadowEnable);
        btnColorShadow = (Button) context.findViewById(R.id.btnColorShadow);
        layshadowValue = (LinearLayout) context.findViewById(R.id.layshadowValue);
        container_shadow=(LinearLayout) context.findViewById(R.id.container_shadow);
        done=(Button) context.findViewById(R.id.btnShadowYes);
        cancel=(Button) context.findViewById(R.id.btnShadowNo);


    }

    /**
     * Registers the done and cancel handlers; both restore the main screen through the
     * MainActivity singleton.
     */
    public void buttonClick(){
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);

                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_shadow.setVisibility(View.GONE);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);

                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_shadow.setVisibility(View.GONE);
                // If the shadow was on, unchecking runs the off branch in applyShadow, which
                // resets the shadow and its sliders; done leaves the shadow as it is.
                enable.setChecked(false);
            }
        });
    }
    /**
     * Registers the switch and colour button listeners once; the slider listeners are added and
     * removed later from inside the switch listener.
     */
    public void applyShadow() {
        enable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                textView.setShadow_Enable(isChecked);
                if (isChecked) {
                    layshadowValue.setVisibility(View.VISIBLE);
                    // display value shadow when drag seekbar
                    // seekbar shadow_x
                    x_seekBar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
                        @Override
                        public int transform(int value) {
                            return value;
                        }
                    });
                    x_seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                        @Override
                        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                            // Progress is centred on 100: 100 gives 0, 130 gives 30 and 70 gives
                            // -30.
                            if (value==100){
                                x_bar=0;
                            }
                            else
                                x_bar = value - 100;
                            // x_bar is a float, so the label shows a decimal such as 30.0.
                            x_text.setText(context.getString(R.string.shadowx) + x_bar );
                            textView.setX(x_bar);
                        }

                        @Override
                        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

                        }
                    });
                    // seekbar shadow_y
                    y_seekBar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
                        @Override
                        public int transform(int value) {
                            return value;
                        }
                    });
                    y_seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                        @Override
                        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                            // Uses the same centring as the x bar, so 100 gives 0 and 80 gives
                            // -20.
                            if (value==100){
                            y_bar=0;}
                            else
                                y_bar = value - 100;

                            y_text.setText(context.getString(R.string.shadowy) + y_bar );

                            textView.setY(y_bar );

                        }
                        @Override
                        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

                        }

                    });

                    // seekbar shadow_blur
                    radius_seekBar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
                        @Override
                        public int transform(int value) {
                            return value;
                        }
                    });
                    radius_seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                        @Override
                        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                            // Divides progress by 2.5 with a floor of 1: progress 0 to 2 gives 1,
                            // 3 gives 1.2, 50 gives 20 and 100 gives 40. The label shows the raw
                            // progress as a percentage instead.
                            if (value<=2.5){
                                radius_bar = 1;
                            }else radius_bar=value/2.5f;

                            radiua_text.setText(context.getString(R.string.radius) + value + "%");
                            textView.setRadius(radius_bar);
                        }

                        @Override
                        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

                        }
                    });
                } else {
                    layshadowValue.setVisibility(View.GONE);
                    //set default when disable shadow
                    textView.setShadowLayer(0.0f,0.0f,0.0f,0);
                    x_seekBar.setProgress(100);
                    y_seekBar.setProgress(100);
                    radius_seekBar.setProgress(50);

                    // Resets the shadow colour to black through the view's one-argument
                    // setShadowLayer, so a later switch-on starts from black.
                    textView.setShadowLayer(Color.BLACK);
                    // Detaching the listeners means the sliders do nothing while the shadow is
                    // off; the next switch-on attaches new ones.
                    x_seekBar.setOnProgressChangeListener(null);

                    y_seekBar.setOnProgressChangeListener(null);

                    radius_seekBar.setOnProgressChangeListener(null);
                }

            }
        });
        // This listener does not depend on the switch, so a colour can be picked even while the
        // shadow is off.
        btnColorShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorPickerDialog();

            }
        });

    }

    private void  ColorPickerDialog() {

        // Builds a flower-wheel picker whose live-selection callback is empty, so the text view
        // only changes when OK is pressed; cancel just closes the dialog.
        ColorPickerDialogBuilder
                .with(context)
                .setTitle(context.getString(R.string.choseColor))
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {

                    }
                })
                .setPositiveButton(context.getString(R.string.ok), new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                        // Passes the chosen colour to the view's one-argument setShadowLayer, the
                        // same call the off branch uses to reset it to black.
                        textView.setShadowLayer(selectedColor);
                    }
                })
                .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }


}
