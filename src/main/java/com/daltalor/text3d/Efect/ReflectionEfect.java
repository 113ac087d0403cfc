/*
 * Connects the reflection controls to a CustomTextview. A switch shows or hides the value row, and
 * a discrete seek bar sets the static CustomTextview.reflectxy offset. The constructor only looks
 * up views; buttonClick and ApplyReflection attach the listeners and must both be called. Done and
 * cancel hide the panel and restore the main screen, and cancel also unchecks the switch.
 * adjustAlpha is a separate colour helper that no other method in this file calls.
 */
package com.daltalor.text3d.Efect;

import android.app.Activity;
import android.graphics.Color;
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

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class ReflectionEfect {
Activity context;
CustomTextview textview;
TextView reflectionvalue;
DiscreteSeekBar reflectionseekbar;
Switch EnableReflection;
LinearLayout layReflectionValue;
    public LinearLayout container_reflection;
Button done,cancel;
    ImageButton plusreflection,minusreflection;
/**
 * Resolves every control by id in the given activity, whose layout must contain them for the later
 * listener registration to work.
 */
public ReflectionEfect(Activity context, CustomTextview textview){
    this.context = context;
    this.textview=textview;
    reflectionvalue=(TextView) context.findViewById(R.id.reflectionvalue);
    reflectionseekbar=(DiscreteSeekBar) context.findViewById(R.id.reflectionseekBar);
    EnableReflection=(Switch) context.findViewById(R.id.reflectionEnable);
    layReflectionValue=(LinearLayout) context.findViewById(R.id.layReflectionValue);
    container_reflection=(LinearLayout) context.findViewById(R.id.container_reflection);
    done=(Button) context.findViewById(R.id.btnReflectionYes);
    cancel=(Button) context.findViewById(R.id.btnReflectionNo);


}
    public void buttonClick(){
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);

                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_reflection.setVisibility(View.GONE);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);

                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_reflection.setVisibility(View.GONE);
                // If the switch was on, this runs the listener from ApplyReflection, which passes
                // false to the view and hides the value row.
                EnableReflection.setChecked(false);
            }
        });
    }
/**
 * The seek-bar listener is attached on each switch-on and is never removed on switch-off, so after
 * the first time on, the bar keeps writing reflectxy even while the row is hidden.
 */
public void ApplyReflection(){
    EnableReflection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            textview.setReflectionEnable(isChecked);
            if (isChecked){
                layReflectionValue.setVisibility(View.VISIBLE);
                // display value when drag seekbar
                reflectionseekbar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
                    public int transform(int value) {
                        return value;
                    }
                });

                reflectionseekbar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                    @Override
                    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                        // Progress is centred at 100: 100 shows and stores 0, 60 gives -40 and 150
                        // gives 50.
                        reflectionvalue.setText(context.getString(R.string.REFLECTION)+(value-100));
                        // reflectxy is static, so every CustomTextview shares it, yet only this
                        // view is invalidated.
                        CustomTextview.reflectxy= value-100;
                        textview.invalidate();

                    }

                    @Override
                    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

                    }
                });
            }else {
                layReflectionValue.setVisibility(View.GONE);
            }
        }
    });

}

    /**
     * Scales only the alpha channel and rounds to the nearest integer, keeping red, green and blue
     * unchanged; alpha 200 with factor 0.5 gives 100, and factor 1 returns the same colour.
     */
    public int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }
}
