/*
 * Drives the 3D-effect settings panel. It binds the panel's switch, seek bars, labels and yes/no
 * buttons from the activity layout and forwards their values to the shared CustomTextview. The
 * constructor only looks up views, so buttonClick and applyingThreeDEffect must be called
 * afterwards to attach the listeners. Turning the switch on shows the value rows, unchecks the
 * long-shadow switch when the text view reports 3D enabled, and installs the seek-bar listeners.
 * Turning it off hides the rows and writes default depth, rotation and darkening values to both
 * the text view and the bars. The done and cancel buttons close the panel and show the main
 * property views again.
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

public class ThreeDEfect {

    TextView TextView;
    CustomTextview textview;
    DiscreteSeekBar size,darkenBar;
    DiscreteSeekBar x_rotation,y_rotation,z_rotation;
    private ImageButton plusSize, minusSize, x_rotation_minus, x_rotation_plus, y_rotation_minus, y_rotation_plus, z_rotation_minus, z_rotation_plus,darken_plus,darken_minus;
    TextView x,y,z;
    Switch threedEnable;
    TextView depth, darken;
    Activity context;
    LongshadowEfect longshadowEfect;
    LinearLayout layThreeDValue;
    public LinearLayout container_threed;
    Button done,cancel;

    /**
     * Every view is looked up in the given activity's current layout, so that layout must already
     * contain these ids. No listener is attached here.
     */
    public ThreeDEfect(Activity con,CustomTextview textview) {
        this.context    = con;
        this.textview   = textview;

        size            = (DiscreteSeekBar) con.findViewById(R.id.size);
        x_rotation      = (DiscreteSeekBar) con.findViewById(R.id.x_rotationBar);
        y_rotation      = (DiscreteSeekBar) con.findViewById(R.id.y_rotationBar);
        z_rotation      = (DiscreteSeekBar) con.findViewById(R.id.z_rotationBar);
        depth           = (TextView) con.findViewById(R.id.depth);
        x               = (TextView) con.findViewById(R.id.x_rotatoin);
        y               = (TextView) con.findViewById(R.id.y_rotatoin);
        z               = (TextView) con.findViewById(R.id.z_rotatoin);
        threedEnable    = (Switch)con.findViewById(R.id.threeDEnable);
        darken          = (TextView)con.findViewById(R.id.darkens);
        darkenBar       = (DiscreteSeekBar)con.findViewById(R.id.darkenbar);
        layThreeDValue  = (LinearLayout)con.findViewById(R.id.layThreeDValue);
        container_threed = (LinearLayout)con.findViewById(R.id.container_threed);
        done             =(Button)con.findViewById(R.id.btnThreeDYes);
        cancel           =(Button)con.findViewById(R.id.btnThreeDNo);
    }
    /**
     * Converts a darkening fraction to bar progress by multiplying by 100 and truncating toward
     * zero, so 0.7f becomes 70 and 0.255f becomes 25.
     */
    public void setDarkening(float d){
        darkenBar.setProgress((int) (d*100));
    }
    /**
     * Both buttons show the property scroll view and the bottom bar again and hide this panel.
     * Only cancel also clears the switch.
     */
    public void buttonClick(){
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);
                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_threed.setVisibility(View.GONE);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);
                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_threed.setVisibility(View.GONE);
                // If applyingThreeDEffect has installed its listener and the switch was on,
                // unchecking runs that listener's off branch. That branch writes the defaults back
                // to the text view and the bars, so cancel discards the adjustments.
                threedEnable.setChecked(false);
            }
        });
    }
    /**
     * The bar listeners are attached only inside the switch-on branch, so moving a bar before the
     * switch is first turned on does not reach the text view. Each later turn-on replaces the
     * listeners with new instances.
     */
    public void applyingThreeDEffect(){
        threedEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The text view gets the new state first, so the threeDenable check below sees the
                // value set by this call.
                textview.setThreeDEffect(isChecked);
                if (isChecked){
                    layThreeDValue.setVisibility(View.VISIBLE);
                    // A new long-shadow helper is built on every toggle, only to reach its enable
                    // switch.
                    longshadowEfect =  new LongshadowEfect(context,textview);
                    if(textview.threeDenable){
                        // The listener is removed before unchecking, so the long-shadow switch's
                        // own handler does not run for this change.
                        longshadowEfect.EnableLongShadow.setOnCheckedChangeListener(null);
                        longshadowEfect.EnableLongShadow.setChecked(false);
                    }

//                    Here start Size
                    size.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
                        @Override
                        public int transform(int value) {
                            return value;
                        }
                    });

                    size.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                        @Override
                        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                            // Depth is the raw bar progress. It is shown after the localized label
                            // and passed unchanged to the text view.
                            depth.setText(context.getString(R.string.death)+value);
                            textview.size_OfTreeDEffect(value);
                        }

                        @Override
                        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                        }
                    });
                    //                    Here end Size

                    x_rotation.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
                        @Override
                        public int transform(int value) {
                            return value;
                        }
                    });

                    x_rotation.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                        @Override
                        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                            // Progress 80 is the zero point, so the bar gives signed degrees:
                            // progress 100 becomes 20 and progress 50 becomes -30.
                            int updateVal = 0;
                            if(value!=80){
                                updateVal = value-80;
                            }
                            textview.x_rotateText(updateVal);
                            x.setText(context.getString(R.string.rotatex)+updateVal+"°");
                        }

                        @Override
                        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                        }
                    });

                    y_rotation.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
                        @Override
                        public int transform(int value) {
                            return value;
                        }
                    });

                    y_rotation.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                        @Override
                        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                            // Uses the same offset as the X bar, so progress 80 means no Y
                            // rotation.
                            int updateVal = 0;
                            if(value!=80){
                                updateVal = value-80;
                            }

                            textview.y_rotateText(updateVal);
                            y.setText(context.getString(R.string.rotatey)+updateVal+"°");
                        }

                        @Override
                        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                        }
                    });

                    z_rotation.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
                        @Override
                        public int transform(int value) {
                            return value;
                        }
                    });

                    z_rotation.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                        @Override
                        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                            // Uses the same offset as the X bar, so progress 80 means no Z
                            // rotation.
                            int updateVal = 0;
                            if(value!=80){
                                updateVal = value-80;
                            }
                            textview.z_rotateText(updateVal);
                            z.setText(context.getString(R.string.rotatez)+updateVal+"°");
                        }

                        @Override
                        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                        }
                    });

                    //                Darkening Bar SeekBar Value here
                    darkenBar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
                        @Override
                        public int transform(int value) {
                            return value;
                        }
                    });
                    darkenBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                        @Override
                        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                            // The progress is copied to a float before dividing so the result
                            // keeps its fraction. Progress 70 gives 0.7, not the 0 that integer
                            // division would give.
                            float updateVal = value;
                            textview.setDarkening(updateVal/100);
                            darken.setText(context.getString(R.string.darkening)+value+"°");
                        }

                        @Override
                        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                        }
                    });


                }else {
                    // Turning the effect off checks the long-shadow switch again if the text view
                    // still has long shadow enabled, then writes the defaults.
                    layThreeDValue.setVisibility(View.GONE);
                    longshadowEfect =  new LongshadowEfect(context,textview);
                    if(textview.LongShadowEnable){
                        longshadowEfect.EnableLongShadow.setChecked(true);
                    }
                    textview.threeDobject = false;
                    textview.invalidate();
                    // Each default goes to both the text view and its bar so the two agree when
                    // the panel is shown again. The defaults are depth 60, rotations of 0 through
                    // progress 80, and darkening 0.7 through progress 70.
                    textview.size_OfTreeDEffect(60);
                    size.setProgress(60);
                    textview.x_rotateText(0);
                    x_rotation.setProgress(80);
                    textview.y_rotateText(0);
                    y_rotation.setProgress(80);
                    textview.z_rotateText(0);
                    z_rotation.setProgress(80);
                    textview.setDarkening(0.7f);
                    darkenBar.setProgress(70);
                }
            }
        });
    }
}
