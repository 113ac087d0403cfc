/*
 * Connects a panel of long-shadow controls in the activity's layout to a CustomTextview. A switch
 * turns the effect on or off, a discrete seek bar sets the shadow length, and a circular seek bar
 * picks one of eight shadow directions. The constructor only looks up views; listeners are
 * attached later by buttonClick and ApplyEffect, so both must be called before the controls
 * respond. Done and cancel hide the panel and bring back the main screen; cancel also unchecks the
 * switch. Each switch change builds a fresh ThreeDEfect and adjusts its 3D switch, so this effect
 * and the 3D effect interact through static flags on CustomTextview.
 */
package com.daltalor.text3d.Efect;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.daltalor.text3d.Activity.MainActivity;
import com.daltalor.text3d.CustomView.CustomTextview;
import com.daltalor.text3d.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class LongshadowEfect {
    Activity context;
    CustomTextview textview;
    /**
     * Replaced by a new ThreeDEfect on every switch change and null until the switch is first
     * toggled, so it only ever holds the handler from the latest toggle.
     */
    ThreeDEfect threeDHandler;
    TextView shadowLengthText,angleText;
    DiscreteSeekBar shadowLengthBar,OpacityValueBar;
    CircularSeekBar circularSeekBar;
    Switch EnableLongShadow;
    LinearLayout layLongShadowValue;
    public LinearLayout container_longshadow;
    Button done,cancel;
    /**
     * Looks up every control by id in the given activity, so the activity's content view must
     * already contain these ids; otherwise the fields stay null and the later listener calls fail.
     */
    public LongshadowEfect(Activity conext, CustomTextview textview)
    {
        this.context = conext;
        this.textview = textview;
        shadowLengthText = (TextView) context.findViewById(R.id.lengthtext);
        shadowLengthBar = (DiscreteSeekBar) context.findViewById(R.id.shadow_lengthBar);
        angleText=(TextView) context.findViewById(R.id.angleText);
        circularSeekBar = (CircularSeekBar) context.findViewById(R.id.circularSeekBar2);
        EnableLongShadow = (Switch) context.findViewById(R.id.longshadowEnable);
        layLongShadowValue = (LinearLayout) context.findViewById(R.id.layLongShadowValue);

        container_longshadow=(LinearLayout) context.findViewById(R.id.container_longshadow);
        done=(Button) context.findViewById(R.id.btnLongShadowYes);
        cancel=(Button) context.findViewById(R.id.btnLongShadowNo);


    }
    /**
     * Registers the panel's done and cancel handlers; it must be called once after construction
     * for either button to do anything.
     */
    public void buttonClick(){

       done.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Restores the property scroll view and bottom bar held by the MainActivity
               // singleton, so that instance must exist when the button is pressed.
               MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);

               MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
               container_longshadow.setVisibility(View.GONE);
           }
       });

       cancel.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);

               MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
               container_longshadow.setVisibility(View.GONE);
               // If the switch was on, unchecking it runs the listener from ApplyEffect, which
               // hides the value row, clears the long shadow and may re-check the 3D switch; done
               // skips this and keeps the effect.
               EnableLongShadow.setChecked(false);
           }
       });
    }
    /**
     * Registers only the switch listener; the two seek-bar listeners are attached inside it each
     * time the switch turns on, so moving either bar before that first change has no effect on the
     * text.
     */
    public void ApplyEffect(){
        EnableLongShadow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Pushes the new state to the view before either branch runs, so the branches work
                // on an already updated view.
                textview.setLongShadowEnable(isChecked);
                if (isChecked){
                    layLongShadowValue.setVisibility(View.VISIBLE);
                    // control shadow-effect with 3D-effect
                    threeDHandler = new ThreeDEfect(context,textview);
                    if (CustomTextview.LongShadowEnable == true){
                        // Removing the 3D switch's listener before unchecking it turns the switch
                        // off visually without running any 3D handler that had been attached to
                        // it.
                        threeDHandler.threedEnable.setOnCheckedChangeListener(null);
                        threeDHandler.threedEnable.setChecked(false);
                    }
                    // display value of seekbar
                    shadowLengthBar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
                        public int transform(int value) {
                            return value;
                        }
                    });

                    shadowLengthBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                        @Override
                        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                            shadowLengthText.setText(context.getString(R.string.shadowleng)+value);
                            // Scales progress by 2.55 and drops the fraction, so a progress of 10
                            // sets a length of 25.
                            textview.setShadow_length((int) (value * 2.55f));

                        }

                        @Override
                        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

                        }
                    });
                    circularSeekBar.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser) {
                            angleText.setText(context.getString(R.string.shadowang)+progress+"°");

                            // Splits the dial into eight 45-degree sectors centred on 0, 45, 90
                            // and so on; the first test wraps around zero. Each integer progress
                            // falls into one branch, e.g. 30 lies in 23 to 67 and gives x -1, y
                            // -1, while 180 gives x 1, y 0.
                            if (progress > 337 || progress < 23) {
                                textview.x_direction = -1;
                                textview.y_direction =0;
                            } else if (progress > 22 && progress < 68) {
                                textview.x_direction =-1;
                                textview.y_direction =-1;
                            } else if (progress > 67 && progress < 113) {
                                textview.x_direction =0;
                                textview.y_direction=-1;
                            } else if (progress > 112 && progress < 158) {
                                textview.x_direction =1;
                                textview.y_direction =-1;
                            } else if (progress > 157 && progress < 203) {
                                textview.x_direction = 1;
                                textview.y_direction = 0;
                            } else if (progress > 202 && progress < 248) {
                                textview.x_direction =1;
                                textview.y_direction=1;
                            } else if (progress > 247 && progress < 293) {
                                textview.x_direction =0;
                                textview.y_direction=1;
                            } else if (progress > 292 && progress < 338) {
                                textview.x_direction =-1;
                                textview.y_direction=1;
                            }
                            // The direction fields are written directly rather than through a
                            // setter, so the view must be redrawn here for the change to show.
                            textview.invalidate();
                        }

                        @Override
                        public void onStopTrackingTouch(CircularSeekBar seekBar) {

                        }

                        @Override
                        public void onStartTrackingTouch(CircularSeekBar seekBar) {

                        }
                    });
                }
                else
                {
                    layLongShadowValue.setVisibility(View.GONE);
                    // set 3D when disable shadow
                    threeDHandler = new ThreeDEfect(context,textview);
                    if (CustomTextview.threeDenable == true)
                    threeDHandler.threedEnable.setChecked(true);
                    // Clears the view's longshadowobject flag before redrawing, so the next draw
                    // reflects the disabled state.
                    textview.longshadowobject = false;
                    textview.invalidate();
                }

            }
        });

    }
}
