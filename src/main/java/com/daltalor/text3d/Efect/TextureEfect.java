/*
 * Fills the CustomTextview's text with a repeating bitmap texture and lets a seek bar scale that
 * texture. applyTexture first rescales the bitmap to the view's measured height, applies the
 * texture at once if its switch is already on, and installs the listeners for the texture and
 * scale switches. scalling turns the bar's progress into a tile size, and applyscale rebuilds the
 * shader at that size. The bitmap, shader and the view's paint are shared across these steps, and
 * the view must be measured before applyTexture runs.
 */
package com.daltalor.text3d.Efect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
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

public class TextureEfect {
    private DiscreteSeekBar scalebar;
    private Shader shader;
    private Switch textureEnable, enablescale;
    private TextView scalevalue;
    /**
     * After applyTexture, this holds the texture at the view's height; applyscale always scales
     * from this copy, so repeated scaling does not compound.
     */
    private Bitmap bitmapForShader;
    float ratio;

    Activity context;
    CustomTextview textview;
    public LinearLayout container_texture;
    Button cancel, done;
    LinearLayout layTextureValue;


    public TextureEfect(Activity context, CustomTextview textview, ImageButton btnfromgallery, ImageButton btnfromcamera, Shader shader, Bitmap bitmapForShader) {
        this.context = context;
        this.textview = textview;
        this.shader = shader;
        this.bitmapForShader = bitmapForShader;

        textureEnable = (Switch) context.findViewById(R.id.textureEnable);
        enablescale = (Switch) context.findViewById(R.id.ratioenable);
        scalebar = (DiscreteSeekBar) context.findViewById(R.id.scalebar);
        scalevalue = (TextView) context.findViewById(R.id.scalevalue);
        layTextureValue = (LinearLayout) context.findViewById(R.id.layTextureValue);


        container_texture = (LinearLayout) context.findViewById(R.id.container_texture);
        done = (Button) context.findViewById(R.id.btnTextureYes);
        cancel = (Button) context.findViewById(R.id.btnTextureNo);
    }

    /**
     * Only stores the bitmap; it reaches the text on the next applyTexture call, which normalizes
     * it first.
     */
    public void setBitmap(Bitmap bitmap) {
        bitmapForShader = bitmap;

    }

    public CustomTextview getTextview() {
        return textview;
    }

    public void buttonClick() {
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);
                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_texture.setVisibility(View.GONE);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().svTextProperty.setVisibility(View.VISIBLE);
                MainActivity.getInstance().bottomBarButtonView.setVisibility(View.VISIBLE);
                container_texture.setVisibility(View.GONE);
                // Unchecking runs the texture switch listener from applyTexture, which clears the
                // shader and detaches the scale listener.
                textureEnable.setChecked(false);
            }
        });
    }

    public void applyTexture() {
        // getUnitBitmap needs a measured height above zero, since createScaledBitmap rejects a
        // zero size.
        bitmapForShader = getUnitBitmap(bitmapForShader);
        if (textureEnable.isChecked()) {
            textview.settextureEnable(true);
            shader = new BitmapShader(bitmapForShader, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            // Switches the view to a software layer, then sets the shader on the view's own paint
            // and invalidates so the texture shows on the next draw.
            textview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            textview.getPaint().setShader(shader);
            textview.invalidate();
            scalling(enablescale.isChecked());
        }
        textureEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    layTextureValue.setVisibility(View.VISIBLE);
                    textview.settextureEnable(true);
                    shader = new BitmapShader(bitmapForShader, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    textview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    textview.getPaint().setShader(shader);
                    textview.invalidate();
                    scalling(enablescale.isChecked());
                } else {
                    layTextureValue.setVisibility(View.GONE);
                    textview.settextureEnable(false);
                    textview.getPaint().setShader(null);
                    textview.invalidate();
                    scalebar.setOnProgressChangeListener(null);
                }
            }
        });
        enablescale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changing the scale mode rebuilds the shader only while the texture is on.
                if (textureEnable.isChecked()) {
                    scalling(isChecked);
                }
            }
        });

    }

    // scale step is a tenth of the texture bitmap when checked, otherwise a tenth of the text view
    public void scalling(boolean ischeck) {
        // Integer division sets the step, e.g. a 200x100 bitmap gives a 20x10 step, and progress 3
        // then gives a 60x30 tile; the current progress is applied once before the listener takes
        // over.
        int width, height;
        if (ischeck) {
            width = (bitmapForShader.getWidth()) / 10;
            height = (bitmapForShader.getHeight()) / 10;
            applyscale(scalebar.getProgress() * width, scalebar.getProgress() * height);
        } else {
            width = (textview.getMeasuredWidth()) / 10;
            height = (textview.getMeasuredHeight()) / 10;
            applyscale(scalebar.getProgress() * width, scalebar.getProgress() * height);
        }
        // These copies are what the anonymous listener captures, since it can only use effectively
        // final locals; the step stays fixed until scalling runs again.
        int tempwidth = width;
        int tempheight = height;
        scalebar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
            @Override
            public int transform(int value) {
                return value;
            }
        });
        scalebar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            float width;
            float height;
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // The label counts ten percent per step, e.g. progress 3 shows the scale string
                // followed by 30%.
                scalevalue.setText(context.getString(R.string.scale) + value * 10 + "%");
                // Progress 0 is skipped because it would ask for a zero-sized bitmap; the shader
                // keeps its last size.
                if (value > 0) {
                    width = tempwidth * value;
                    height = tempheight * value;
                    applyscale(width, height);
                }
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
            }
        });
    }

    public void applyscale(float width, float height) {
        // Builds a copy scaled to the given size, truncated to int, and tiles it with REPEAT in
        // both directions.
        shader = new BitmapShader(Bitmap.createScaledBitmap(bitmapForShader, (int) width, (int) height, false), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        textview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        textview.getPaint().setShader(shader);
        textview.invalidate();
    }

    /**
     * Keeps the aspect ratio while setting the height to the view's measured height, e.g. a
     * 400x200 bitmap with height 100 gives ratio 2.0 and a 200x100 result.
     */
    public Bitmap getUnitBitmap(Bitmap orgBitmap) {
        ratio = (float) orgBitmap.getWidth() / orgBitmap.getHeight();
        return Bitmap.createScaledBitmap(orgBitmap, (int) (ratio * textview.getMeasuredHeight()), textview.getMeasuredHeight(), false);
    }
}
