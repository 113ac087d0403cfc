/*
 * Drives the stroke (outline) panel for a CustomTextview: a switch turns the outline on or off, a
 * seek bar sets its width, and a color wheel dialog sets its color. The constructor only looks up
 * views, so buttonClick and applyStroke must each be called to wire the listeners. Done and cancel
 * both close the panel and bring back the main property panel and bottom bar through
 * MainActivity.getInstance(). Cancel also unchecks the switch, which runs the switch listener from
 * applyStroke and turns the stroke off.
 */
package com.daltalor.text3d.Efect;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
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

public class StrokeEffect {
    //view
    public LinearLayout container_stroke;
    Button cancel,done,btncolorstroke;
    Switch strokeEnable;
    LinearLayout layStrokeValue;
    TextView stroketext,transperancytext;
    DiscreteSeekBar strokebar;
    //stroke
    public static String alpha="",RGB="";
    //other
    Activity context;
    CustomTextview textview;
    MainActivity main = new MainActivity();

    /**
     * Looks up each control by id in the activity's current content view, so that layout must
     * already contain these ids; a missing id leaves its field null, and wiring a listener on it
     * later then fails.
     */
    public StrokeEffect(Activity context, CustomTextview textview) {
        this.context = context;
        this.textview = textview;

        strokeEnable = (Switch)context.findViewById(R.id.strokeEnable);
        stroketext = (TextView)context.findViewById(R.id.strokevalue);
        strokebar = (DiscreteSeekBar)context.findViewById(R.id.strokebar);
        btncolorstroke = (Button)context.findViewById(R.id.btncolorstroke);
        layStrokeValue = (LinearLayout)context.findViewById(R.id.layStrokeValue);


        container_stroke = (LinearLayout)context.findViewById(R.id.container_stroke);
        done = (Button)context.findViewById(R.id.btnStrokeYes);
        cancel = (Button)context.findViewById(R.id.btnStrokeNo);
    }
    /**
     * Each call replaces the previous click listeners on both buttons.
     */
    public void buttonClick(){
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);
                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_stroke.setVisibility(View.GONE);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);
                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_stroke.setVisibility(View.GONE);
                // Unchecking fires the switch listener set in applyStroke, which hides the width
                // row, turns the stroke off and detaches the width listener; if the switch is
                // already off, no change event fires.
                strokeEnable.setChecked(false);
            }
        });

    }
    public void applyStroke() {
        // Runs on every call, so any color picked earlier is replaced by this fixed default.
        textview.setStrokeColor(Color.parseColor("#00bfa5"));
        strokeEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Enabling shows the width row and reinstalls the bar listener, so the width
                // follows the bar from its next change on.
                if (isChecked) {
                    layStrokeValue.setVisibility(View.VISIBLE);
                    textview.setStrokeEnable(true);
                    // The identity transformer makes the bubble show the raw progress, which is
                    // the same number used as the stroke width.
                    strokebar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
                        @Override
                        public int transform(int value) {
                            return value;
                        }
                    });
                    strokebar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                        @Override
                        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                            // Progress is used as the width unchanged, e.g. progress 5 gives a
                            // stroke width of 5.
                            textview.setStrokeWidth(value);
                        }
                        @Override
                        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
                        }
                        @Override
                        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                        }
                    });
                } else {
                    layStrokeValue.setVisibility(View.GONE);
                    textview.setStrokeEnable(false);
                    // Detaching the listener keeps bar moves from changing the width while the
                    // stroke is off.
                    strokebar.setOnProgressChangeListener(null);
                }
            }

        });
        btncolorstroke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 ColorPickerDialog();
            }
        });
    }
    /**
     * Opens a flower-style color wheel with density 12; only the OK button applies a color, so
     * browsing colors leaves the stroke as it was and cancel just closes the dialog.
     */
    private void ColorPickerDialog(){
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
                        textview.setStrokeColor(selectedColor);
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
