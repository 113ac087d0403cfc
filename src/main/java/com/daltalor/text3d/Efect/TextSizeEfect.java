/*
 * Drives the text size panel: a seek bar sets the CustomTextview's text size, and a label shows
 * the number. applyChange wires the bar and buttonClick wires the done and cancel buttons; neither
 * runs from the constructor. Done keeps the chosen size. Cancel resets both the text and the bar
 * to 26. Both buttons close the panel and bring back the main property panel and bottom bar via
 * MainActivity.getInstance().
 */
package com.daltalor.text3d.Efect;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltalor.text3d.Activity.MainActivity;
import com.daltalor.text3d.CustomView.CustomTextview;
import com.daltalor.text3d.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class TextSizeEfect {
    //view
    public LinearLayout container_texsize;
    Button cancel,done;
    LinearLayout layTextSizeValue;
    TextView textsize;
    DiscreteSeekBar sizebar;
    //other
    Activity context;
    CustomTextview textview;
    int color;

    ImageButton plusTextSize,minusTextSize;
    MainActivity test = new MainActivity();

    public TextSizeEfect(Activity context, CustomTextview textview,int editcolor) {
        this.context = context;
        this.textview = textview;

        textsize = (TextView)context.findViewById(R.id.textsize);
        sizebar = (DiscreteSeekBar)context.findViewById(R.id.sizebar);
        color = editcolor;
        layTextSizeValue = (LinearLayout)context.findViewById(R.id.layTextSizeValue);


        container_texsize = (LinearLayout)context.findViewById(R.id.container_texsize);
        done = (Button)context.findViewById(R.id.btnTextSizeYes);
        cancel = (Button)context.findViewById(R.id.btnTextSizeNo);
    }
    public void buttonClick(){
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);
                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_texsize.setVisibility(View.GONE);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);
                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_texsize.setVisibility(View.GONE);
                // Cancel restores 26 rather than the size in effect before the panel opened;
                // moving the bar to 26 as well keeps the bar matching the text.
                textview.setTextSize(26);
                sizebar.setProgress(26);
                textview.invalidate();
            }
        });

    }
    /**
     * The identity transformer makes the bar's bubble show the raw progress, which is also the
     * value passed to setTextSize and shown in the label, e.g. progress 40 shows "TEXT SIZE : 40"
     * and sets size 40.
     */
    public void applyChange() {
        sizebar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
            @Override
            public int transform(int value) {
                return value;
            }
        });
        sizebar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                textsize.setText("TEXT SIZE : " +value);
                textview.setTextSize(value);
            }
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {}
        });

    }

}
