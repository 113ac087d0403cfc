/*
 * Drives the circular-text settings panel. It binds the switch, angle bar, label and yes/no
 * buttons from the activity layout and forwards the chosen angle to the shared CustomTextview.
 * After construction, buttonClick and applyEffect must be called to attach the listeners. Turning
 * the switch on shows the value row, enables circular mode and starts forwarding bar changes as
 * angles. Turning it off hides the row, disables the mode and detaches the bar listener.
 */
package com.daltalor.text3d.Efect;

import android.app.Activity;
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

public class circularEfect {
    private ImageButton plusCircular, minusCircular;
    Switch circularEnable;
    TextView angleText;
    CustomTextview textview;
    DiscreteSeekBar circularBar;
    LinearLayout layCircularValue;
    public  LinearLayout container_circular;
    Activity context;
    Button done,cancel;
    /**
     * Views are looked up in the activity's current layout, and no listener is attached until
     * buttonClick and applyEffect run.
     */
    public circularEfect(Activity con,CustomTextview textv) {
        this.context = con;
        this.textview = textv;
        circularEnable = (Switch) con.findViewById(R.id.circularEnable);
        angleText = (TextView) con.findViewById(R.id.angletext);
        circularBar = (DiscreteSeekBar)con.findViewById(R.id.circularbar);
        layCircularValue = (LinearLayout)con.findViewById(R.id.layCircularValue);
        container_circular = (LinearLayout)con.findViewById(R.id.container_circular);

        done    =(Button)con.findViewById(R.id.btnCircularYes);
        cancel  =(Button)con.findViewById(R.id.btnCircularNo);
    }
    /**
     * Both buttons show the property scroll view and the bottom bar again and hide this panel.
     * Only cancel also turns the switch off.
     */
    public void buttonClick(){
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);
                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_circular.setVisibility(View.GONE);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);
                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_circular.setVisibility(View.GONE);
                // If applyEffect has installed its listener and the switch was on, unchecking runs
                // the off branch, which disables circular mode and detaches the bar listener.
                circularEnable.setChecked(false);
            }
        });
    }
    public void applyEffect(){
        circularEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The bar listener exists only while the switch is on, so the text view receives
                // angles only in that state.
                if(isChecked){
                    layCircularValue.setVisibility(View.VISIBLE);
                    textview.setCircularEnable(isChecked);
                    circularBar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
                        @Override
                        public int transform(int value) {
                            return value;
                        }
                    });
                    circularBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                        @Override
                        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                            // Progress is shifted by 180 to give a signed angle: 180 becomes 0°, 0
                            // becomes -180° and 270 becomes 90°.
                            int updateValue = value-180;

                            angleText.setText(context.getString(R.string.angle)+updateValue+"°");
                            textview.setAngle(updateValue);
                        }

                        @Override
                        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                        }
                    });

                }else {

                    layCircularValue.setVisibility(View.GONE);
                    textview.setCircularEnable(isChecked);
                    // Removing the listener stops later bar moves from changing the angle or the
                    // label until the switch is turned on again.
                    circularBar.setOnProgressChangeListener(null);
                }
            }
        });
    }
}
