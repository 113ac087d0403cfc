/*
 * Draws a text view's lines with optional 3D, reflection, long-shadow, drop-shadow, stroke,
 * curved-path, emboss and blur effects. onDraw centres the block by its longest line, then layers
 * each effect in a fixed order: reflection first, then long shadow, drop shadow, extruded depth
 * layers and finally the face. setCurve and setStroke are helpers it calls for each depth layer
 * and for the face; setCurve may call setLongShadow. The setters store values and call invalidate;
 * several flags are static, so every instance shares them. Several helpers reassign the shared
 * paint fields to the view's own paint, so colours, shaders and styles set in one step carry into
 * later steps.
 */
package com.daltalor.text3d.CustomView;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomTextview extends AppCompatTextView {


    private TextPaint mPaint = new TextPaint();
    /**
     * Turns on the mirrored, fading copy drawn before everything else in onDraw.
     */
    public boolean ReflectionEnable = false;

    /**
     * Emboss wins over blur when onDraw picks the mask filter, since it is checked first.
     */
    public static boolean Emboss_Enable = false;
    public static boolean Blur_Enable = false;
    /**
     * Filters set through setEmbossFilter and setBLurFilter; a null argument keeps the stored
     * filter.
     */
    static EmbossMaskFilter Embossfilter = null;
    static BlurMaskFilter Blurfilter = null;
    /**
     * Remembers that emboss was on when blur turned it off, so setBLurFilter(null) can turn it
     * back on.
     */
    public static boolean EmbossObject = false;
    public static boolean BlurObject = false;
    /**
     * Pixel offset subtracted from the reflection's baseline before it is drawn.
     */
    public static int reflectxy = 0;

    int ShadowColor = Color.GRAY;
    private boolean Shadow_curve = true;
    boolean circularEnable = false;
    int color = Color.BLACK;
    /**
     * Number of extruded layers in the 3D effect, and the camera z distance of the drop shadow.
     */
    private int depth = 60;

    /**
     * Colour of the 3D side layers, derived from the text colour by changeToHSV; setDarkening
     * overrides its value part.
     */
    float[] hsv = {0, 0, 0};

    /**
     * Starts at 1, which as an ARGB colour is almost fully transparent; onDraw makes it opaque
     * before stroking when 3D is off.
     */
    static int strokeColor = 1;
    /**
     * Long shadow and 3D exclude each other; the *object flags record which one was switched off
     * so it returns when the other is disabled.
     */
    public static boolean LongShadowEnable = false;
    public boolean longshadowobject = false;
    public static boolean threeDenable = false;
    private Rect mTextBounds = new Rect();
    /**
     * Number of one-pixel steps in the long shadow.
     */
    public static int shadow_length = 30;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Blur radius and x/y offsets for the drop-shadow layer, set through setRadius, setX and setY.
     */
    private float radius_bar = 20;
    private int rotation_x, rotation_y, rotation_z = 0;
    /**
     * Used as the main text colour: setCustomTextColor writes it and onDraw paints the face and
     * reflection with it.
     */
    int shadowColor = Color.BLACK;
    boolean shadow_Enable = false;
    boolean strokeEnable = false;
    int strokeWidth = 1;
    TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    Shader shader, shader1;
    /**
     * Stroke colour save slot for setStroke, and the curve's arc in degrees, where a negative
     * value bends the text the other way.
     */
    int getcol, userAngle;
    boolean textureEnable = false;
    public boolean threeDobject = false;

    private float x_bar = 0;
    /**
     * Sign of each long-shadow step; 1 and 1 push the shadow right and down.
     */
    public int x_direction = 1;
    private float y_bar = 0;
    public int y_direction = 1;


    /**
     * Matches the helper paint's size to the view's text size at construction.
     */
    public CustomTextview(Context context) {
        super(context);
        textPaint.setTextSize(getTextSize());
    }

    public CustomTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(getTextSize());
    }


    @Override
    protected void onDraw(Canvas canvas) {

        // Finds the line with the most characters, the later line on ties, so the block can be
        // centred on it; a text of only empty lines keeps the single space.
        String stringmax = " ";
        for (String a : getText().toString().split("\n"))
            if (a.length() >= stringmax.length())
                stringmax = a;


        // Applies the mask filter to the view's paint every frame, so switching flags takes effect
        // on the next invalidate.
        if (Emboss_Enable == true) {
            getPaint().setMaskFilter(Embossfilter);
        } else if (Blur_Enable == true) {

            getPaint().setMaskFilter(Blurfilter);
        } else {
            getPaint().setMaskFilter(null);
        }

        // This local shadows the textPaint field and is the view's own paint.
        TextPaint textPaint = getPaint();
        float x = (getWidth() - getPaint().measureText(stringmax)) / 2;
        // Vertical centring: half the height minus the midpoint of ascent and descent. With height
        // 200, ascent -30 and descent 10, y = 100 + 10 = 110.
        float y = (int) ((getHeight() / 2) - ((textPaint.descent() + textPaint.ascent()) / 2));


        //****************reflection*******************//
        getPaint().setColor(shadowColor);
        PointF center_Point = new PointF(getWidth() / 2.0f, getHeight() / 2.0f);
        Camera camera = new Camera();

        // Rotations are added to one camera, so reflection, shadow and depth all share the same
        // orientation.
        if (threeDenable) {
            camera.rotateX(rotation_x);
            camera.rotateY(rotation_y);
            camera.rotateZ(rotation_z);
        }

        if (ReflectionEnable) {
            // Flipping by 180 degrees about the x axis mirrors the text across the view's
            // horizontal centre line.
            camera.rotateX(180);
            canvas.save();
            applyCamera(canvas, camera, center_Point);
            if (textureEnable) {
                // Keeps the texture shader so it can be put back after the gradient has replaced
                // it.
                shader1 = getPaint().getShader();
                getPaint().setShader(null);
            }
            // Vertical gradient from fully transparent to half the text's alpha; adjustAlpha
            // scales only the alpha channel.
            getPaint().setShader(new LinearGradient(0, 0, 0, canvas.getWidth() / 2, new int[]{adjustAlpha(getPaint().getColor(), 0f), adjustAlpha(getPaint().getColor(), .5f)}, new float[]{.2f, 1f}, Shader.TileMode.CLAMP));
            // Works out to y minus the truncated (y - textSize - descent + reflectxy). For y 110,
            // text size 40 and descent 10 it gives 110 - 60 = 50.
            float yReflect = (((int) (y - getPaint().getTextSize() - textPaint.descent()) + reflectxy) * -1) + y;
            for (String a : getText().toString().split("\n")) {
                canvas.drawText(a, x, yReflect, getPaint());
                yReflect += getPaint().descent() - getPaint().ascent();


            }
            canvas.restore();

            ///*************TEXT***************//

            camera.rotateX(180);
            canvas.save();
            applyCamera(canvas, camera, center_Point);
            // Drops the gradient and restores the saved texture, if any, before the face is drawn.
            getPaint().setShader(null);
            if (textureEnable) {
                getPaint().setShader(shader1);
            }
            canvas.restore();
        }

        ///*************long shadow effect***************//

        if (LongShadowEnable == true) {
            // Curved text gets its long shadow from setCurve instead.
            if (!circularEnable) {
                Shader shader = paint.getShader();
                paint.setShader(null);
                int col = paint.getColor();
                paint.setTextSize(getPaint().getTextSize());

                // Alpha drops evenly from 150 toward 0; with shadow_length 30 each step takes off
                // 5, giving 150, 145 … 5.
                final float delta_alpha = 150f / shadow_length;

                for (int i = 0; i < shadow_length; i++) {
                    paint.setColor(Color.argb(150 - (int) (i * delta_alpha), Color.red(Color.GRAY),
                            Color.green(Color.GRAY), Color.blue(Color.GRAY)));
                    // Each copy is moved i pixels along x_direction and y_direction, so the copies
                    // form a diagonal trail.
                    float shadowY = (y - mTextBounds.top) + (y_direction * i);
                    float shadowX = (x + (x_direction * i));
                    for (String a : getText().toString().split("\n")) {
                        canvas.drawText(a, shadowX, shadowY, paint);
                        shadowY += paint.descent() - paint.ascent();
                    }
                }
                // Puts back the paint's colour and shader and draws the sharp text over the trail.
                paint.setColor(col);
                paint.setShader(shader);
                float baseY = (y - mTextBounds.top);
                for (String a : getText().toString().split("\n")) {
                    canvas.drawText(a, x, baseY, paint);
                    baseY += paint.descent() - paint.ascent();
                }
            }
        }


        // Any of these effects sends drawing through the effect path; otherwise text is drawn
        // plainly in the final else.
        if (threeDenable || shadow_Enable || strokeEnable || circularEnable) {


            /*********************SHADOW EFFECT*********************/
            if (shadow_Enable && !circularEnable) {

                // Pushes the camera back by depth, so the shadow sits behind the rearmost extruded
                // layer.
                if (threeDenable) {
                    camera.translate(0f, 0f, depth);
                    canvas.save();
                    applyCamera(canvas, camera, center_Point);


                }
                paint1.setColor(Color.GRAY);
                paint1.setTextSize(getPaint().getTextSize());
                // The blur radius, offset and colour come from setRadius, setX, setY and
                // setShadowLayer.
                paint1.setShadowLayer(radius_bar, x_bar, y_bar, color);
                float y1 = y;
                for (String a : getText().toString().split("\n")) {
                    canvas.drawText(a, x, y1, paint1);
                    y1 += paint1.descent() - paint1.ascent();
                }

                if (threeDenable)
                    canvas.restore();
                // Moves the camera back by depth.
                camera.translate(0f, 0f, -depth);     //original pos

            }
            // Re-arms setCurve so the curved shadow is drawn once more this frame.
            if (shadow_Enable)
                Shadow_curve = true;

            /*  **** depth of 3d text *****/
            if (threeDenable) {
                // The layers start depth units behind the face and step 1 unit forward each time.
                // With depth 60 there are 60 layers at z 60 down to 1, then the face at 0.
                camera.translate(0f, 0f, depth);


                // From here on the paint field is the view's own paint, so the HSV colour applies
                // to stroke and curve drawing too.
                paint = getPaint();
                paint.setColor(Color.HSVToColor(hsv));

                for (int i = 0; i < depth; i++) {
                    canvas.save();
                    applyCamera(canvas, camera, center_Point);

                    if (strokeEnable) {
                        setStroke(canvas, x, y);
                    } else if (circularEnable) {
                        // Only the first layer may draw the curved drop shadow; setCurve clears
                        // the flag after use.
                        if (i == 0) {
                            Shadow_curve = true;
                        }
                        setCurve(canvas);
                    }
                    float y3d = y;
                    if (!circularEnable)
                        for (String a : getText().toString().split("\n")) {
                            canvas.drawText(a, x, y3d, paint);
                            y3d += paint.descent() - paint.ascent();
                        }


                    canvas.restore();
                    camera.translate(0f, 0f, -1);
                }
                canvas.save();
                applyCamera(canvas, camera, center_Point);
                // Front face in the main text colour, drawn with the camera back at z 0.
                paint.setColor(shadowColor);

                if (circularEnable) {

                    setCurve(canvas);
                } else {

                    float y3d = y;
                    for (String a : getText().toString().split("\n")) {
                        canvas.drawText(a, x, y3d, paint);
                        y3d += paint.descent() - paint.ascent();
                    }
                }


                /*********************STROKE EFFECT*********************/


            } else if (strokeEnable) {
                // Forces full alpha on the stroke colour, keeping its RGB, when 3D is off.
                strokeColor = strokeColor | 0xff000000;
            }


            // Draws the face: outlined and/or curved, or straight with the view's paint.
            if (strokeEnable || circularEnable) {
                if (strokeEnable) {
                    setStroke(canvas, x, y);
                }
                if (circularEnable) {

                    setCurve(canvas);
                }


            } else {

                float y4d = y;
                for (String a : getText().toString().split("\n")) {
                    canvas.drawText(a, x, y4d, getPaint());
                    y4d += getPaint().descent() - getPaint().ascent();
                }
            }
        } else {
            float y5d = y;
            // Plain multi-line drawing; each line moves down by one line height, descent minus
            // ascent.
            for (String a : getText().toString().split("\n")) {
                canvas.drawText(a, x, y5d, textPaint);
                y5d += textPaint.descent() - textPaint.ascent();

            }
        }


    }

    /**
     * Draws the face either along the given curve path or centred and straight, with line spacing
     * from the view's paint; setCurve calls it when the long shadow is on.
     */
    public void setLongShadow(Canvas canvas, Path path) {
        String stringmax = " ";
        for (String a : getText().toString().split("\n"))
            if (a.length() >= stringmax.length())
                stringmax = a;

        float x1 = (getWidth() - getPaint().measureText(stringmax)) / 2;
        // Reads the textPaint field, which setCurve has already pointed at the view's paint.
        float y1 = (int) ((getHeight() / 2) - ((textPaint.descent() + textPaint.ascent()) / 2));

        if (circularEnable) {
            float y = (0 - mTextBounds.top);
            for (String a : getText().toString().split("\n")) {
                canvas.drawTextOnPath(a, path, 0, y, getPaint());
                y += getPaint().descent() - getPaint().ascent();
            }
        } else {
            float y = (y1 - mTextBounds.top);
            for (String a : getText().toString().split("\n")) {
                canvas.drawText(a, x1, y, getPaint());
                y += getPaint().descent() - getPaint().ascent();
            }
        }

    }

    /**
     * Builds a circle whose arc of userAngle degrees is as long as the longest line, rotates it so
     * the text starts at the top, and draws each line on it, along with the shadow or long shadow
     * when those are enabled.
     */
    public void setCurve(Canvas canvas) {

        String stringmax = " ";

        for (String a : getText().toString().split("\n"))
            if (a.length() >= stringmax.length())
                stringmax = a;

        final Paint.FontMetrics fm = getPaint().getFontMetrics();

        textPaint = getPaint();

        textPaint.getFontMetrics(fm);

        float textWidth = textPaint.measureText(stringmax);

        // A zero angle becomes 0.1 degrees, a nearly flat arc, which avoids dividing by zero.
        float angleRatio = userAngle != 0 ? userAngle : 0.1f;

        float offsetY;
        Path.Direction dir = Path.Direction.CW;

        // radius of the circle whose arc of angleRatio degrees has the text's width
        float radius = textWidth / (float) Math.toRadians(Math.abs(angleRatio));
        // A positive angle rotates the clockwise circle by -(90 + angle/2), -135 for 90 degrees,
        // so the text arc is centred on top; the centre moves down by radius plus fm.bottom so the
        // arc passes near the view's middle.
        float rotatePath = -1.0f * (90.0f + angleRatio / 2.0f);
        offsetY = radius + fm.bottom;

        // A negative angle runs the circle counter-clockwise and puts its centre above, so the
        // text hangs on the lower arc.
        if (userAngle < 0) {
            dir = Path.Direction.CCW;
            rotatePath = 90.0f - angleRatio / 2.0f;
            offsetY = -radius + fm.bottom;
        }
        final PointF mCenterPoint = new PointF(getWidth() / 2.0f, (getHeight() / 2.0f) + offsetY);
        Path path = new Path();

        path.addCircle(mCenterPoint.x, mCenterPoint.y, radius, dir);

        Matrix matrix = new Matrix();
        matrix.setRotate(rotatePath, mCenterPoint.x, mCenterPoint.y);
        path.transform(matrix);


        // Runs once per frame while the flag is armed, so the 3D layer loop does not repeat the
        // shadow on every layer.
        if (shadow_Enable && Shadow_curve) {
            Shadow_curve = false;
            Shader shader1 = null;
            int colo = 0;
            // Saves the shader or the colour, whichever is in use, so it can be restored after the
            // white shadow pass.
            if (textureEnable) {
                shader1 = getPaint().getShader();
                getPaint().setShader(null);

            } else {
                colo = getPaint().getColor();
            }


            //**************shadow 3dcurve********/
            paint = textPaint;
            paint.setColor(Color.WHITE);
            paint.setTextSize(getPaint().getTextSize());
            paint.setShadowLayer(radius_bar, x_bar, y_bar, color);

            float y;
            // With emboss on, the shadow is first drawn without the mask filter, then the text is
            // drawn again embossed with the shadow cleared.
            if (Emboss_Enable == true) {
                paint.setMaskFilter(null);

                canvas.drawTextOnPath(getText().toString(), path, 0, 0, paint);
                paint.clearShadowLayer();
                paint.setMaskFilter(Embossfilter);

                y = 0;
                for (String a : getText().toString().split("\n")) {
                    canvas.drawTextOnPath(a, path, 0, y, paint);
                    y += paint.descent() - paint.ascent();
                }
            } else {
                y = 0;
                for (String a : getText().toString().split("\n")) {
                    canvas.drawTextOnPath(a, path, 0, y, paint);
                    y += paint.descent() - paint.ascent();
                }
            }
            if (textureEnable) {
                paint.clearShadowLayer();
                paint.setShader(shader1);

            } else {
                paint.setColor(colo);
            }
            // Final pass draws the text on the curve with the restored colour or texture.
            y = 0;
            for (String a : getText().toString().split("\n")) {
                canvas.drawTextOnPath(a, path, 0, y, paint);
                y += paint.descent() - paint.ascent();
            }


        } else {
            textPaint.clearShadowLayer();
            if (LongShadowEnable == true) {
                setLongShadow(canvas, path);
            } else {
                float y = 0;
                for (String a : getText().toString().split("\n")) {
                    canvas.drawTextOnPath(a, path, 0, y, textPaint);
                    y += textPaint.descent() - textPaint.ascent();
                }
            }

        }

    }

    /**
     * Draws an outline in strokeColor, then fills over it in the saved colour or texture. For
     * curved text both passes go through setCurve, which reads the same view paint.
     */
    public void setStroke(Canvas canvas, float x, float y) {
        if (textureEnable) {
            shader = getPaint().getShader();
            getPaint().setShader(null);

        } else {
            getcol = getPaint().getColor();
        }
        // paint2 becomes the view's own paint, so the stroke settings reach setCurve as well.
        paint2 = getPaint();
        paint2.setColor(strokeColor);
        paint2.setStrokeJoin(Paint.Join.ROUND);
        paint2.setStrokeCap(Paint.Cap.ROUND);
        paint2.setPathEffect(new CornerPathEffect(1));
        paint2.setDither(true);

        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(strokeWidth);
        float y3d = y;
        if (circularEnable) {
            setCurve(canvas);
        } else {
            for (String a : getText().toString().split("\n")) {
                canvas.drawText(a, x, y3d, paint2);
                y3d += paint2.descent() - paint2.ascent();
            }


        }

        // Switches back to fill for the second pass; the stroke width is left on the paint.
        getPaint().setStyle(Paint.Style.FILL);


        if (textureEnable) {
            paint2.setShader(shader);
        } else {
            paint2.setColor(getcol);
        }

        if (circularEnable) {

            setCurve(canvas);

        } else {
            y3d = y;
            for (String a : getText().toString().split("\n")) {
                canvas.drawText(a, x, y3d, paint2);
                y3d += paint2.descent() - paint2.ascent();
            }
        }

    }



    /*********************************************Setters/Getters************/

    public void setThreeDEffect(boolean b) {
        // Turning on 3D hides an active long shadow and records it so turning 3D off restores it.
        threeDenable = b;
        if (LongShadowEnable == true) {
            LongShadowEnable = false;
            longshadowobject = true;
        }
        if (!b && longshadowobject == true) {
            LongShadowEnable = true;
        }

        invalidate();


    }


    /**
     * Mirror of setThreeDEffect: enabling the long shadow suspends 3D, and disabling it restores
     * 3D if it had been suspended.
     */
    public void setLongShadowEnable(boolean I) {
        LongShadowEnable = I;
        if (threeDenable == true) {
            threeDenable = false;
            threeDobject = true;
        }
        if (!I && threeDobject == true) {
            threeDenable = true;
        }
        invalidate();
    }

    /**
     * Only stores the filter and swaps out blur; Emboss_Enable itself is set elsewhere. Passing
     * null brings back a blur that this call had turned off.
     */
    public void setEmbossFilter(EmbossMaskFilter a) {
        if (a != null) {
            Embossfilter = a;
        }

        if (Blur_Enable == true) {
            Blur_Enable = false;
            BlurObject = true;
        }
        if (a == null && BlurObject == true) {
            Blur_Enable = true;
            BlurObject = false;
        }
        invalidate();
    }

    public void setBLurFilter(BlurMaskFilter a) {
        if (a != null) {
            Blurfilter = a;
        }

        if (Emboss_Enable == true) {
            Emboss_Enable = false;
            EmbossObject = true;
        }
        if (a == null && EmbossObject == true) {
            Emboss_Enable = true;
            EmbossObject = false;
        }
        invalidate();

    }

    public void setShadowColorAlpha(int alpha) {
        // Replaces only the alpha of the text colour, keeping its RGB.
        shadowColor = Color.argb(alpha, Color.red(shadowColor), Color.green(shadowColor), Color.blue(shadowColor));
        invalidate();
    }


    public void setShadow_length(int i) {
        shadow_length = i;
        invalidate();

    }

    public void setReflectionEnable(boolean e) {
        ReflectionEnable = e;
        invalidate();
    }


    float dX, dY;


    /**
     * Makes the camera rotate about centerPoint instead of the canvas origin by moving that point
     * to the origin first and back afterwards.
     */
    void applyCamera(Canvas c, Camera camera, PointF centerPoint) {
        Matrix matrix = new Matrix();
        camera.getMatrix(matrix);
        matrix.preTranslate(-centerPoint.x, -centerPoint.y);
        matrix.postTranslate(centerPoint.x, centerPoint.y);
        c.concat(matrix);
    }


    public void size_OfTreeDEffect(int progress) {
        depth = progress;
        invalidate();
    }

    public void x_rotateText(int eulerX) {
        rotation_x = eulerX;
        invalidate();
    }

    public void y_rotateText(int eulerY) {
        rotation_y = eulerY;
        invalidate();
    }

    public void z_rotateText(int eulerZ) {
        rotation_z = eulerZ;
        invalidate();
    }

    public void setDarkening(float j) {
        hsv[2] = j;
        invalidate();
    }

    public void setShadowColor(int i) {
        shadowColor = i;
        // The depth layers get a derived colour; this setter does not invalidate.
        hsv = changeToHSV(i);
    }

    public int getShadowColorr() {
        return shadowColor;
    }

    /**
     * Converts to HSV and shifts the value: 0.3 or more drops by 0.3, for example 0.8 to 0.5;
     * below that it rises by 0.2, for example 0.1 to 0.3.
     */
    public float[] changeToHSV(int i) {
        float[] SaveHvs = new float[3];
        Color.RGBToHSV(Color.red(i), Color.green(i), Color.blue(i), SaveHvs);
        if (SaveHvs[2] >= 0.3)
            SaveHvs[2] = (float) (SaveHvs[2] - 0.3);
        else
            SaveHvs[2] = SaveHvs[2] + 0.2f;

        return SaveHvs;
    }

    /**
     * Overridden so that setX and setY set the drop-shadow offset instead of moving the view.
     */
    @Override
    public void setX(float x) {
        x_bar = x;
        invalidate();
    }

    @Override
    public void setY(float y) {
        y_bar = y;
        invalidate();
    }

    public void setRadius(float radius) {
        radius_bar = radius;
        invalidate();
    }

    public float getRadius() {
        return radius_bar;
    }

    public void setAngle(int Angle) {
        userAngle = Angle;
        invalidate();
    }

    public void setShadow_Enable(boolean b) {
        shadow_Enable = b;
        invalidate();
    }

    public void setShadowLayer(int i) {
        color = i;

        invalidate();
    }

    public void setStrokeEnable(boolean b) {
        strokeEnable = b;
        invalidate();
    }

    public void settextureEnable(boolean a) {
        textureEnable = a;


        invalidate();
    }

    public boolean getTextureEnable() {
        return textureEnable;
    }

    public void setCircularEnable(boolean b) {
        circularEnable = b;

        invalidate();

    }

    public void setStrokeWidth(int i) {
        strokeWidth = i;

        invalidate();
    }

    public void setStrokeColor(int i) {
        strokeColor = i;

        invalidate();

    }

    public int adjustAlpha(int color, float factor) {
        // Scales only the alpha and rounds it: 255 × 0.5 = 127.5 becomes 128.
        return Color.argb(Math.round(Color.alpha(color) * factor), Color.red(color), Color.green(color), Color.blue(color));
    }

    public void setCustomTextColor(int i) {
        shadowColor = i;
        invalidate();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dX = getX() - event.getRawX();
                dY = getY() - event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                animate()
                        .x(event.getRawX() + dX)
                        .y(event.getRawY() + dY)
                        .setDuration(0)
                        .start();
                break;
            case MotionEvent.ACTION_UP:

                clearAnimation();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {

        return super.performClick();
    }
}
