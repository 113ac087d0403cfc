/*
 * Robolectric tests open each effect panel of the editor and check that opening it hides the
 * effect bar and the bottom menu. They then switch the effect on for the newest text, move its
 * bars or dial, and close the panel with Yes or No. Assertions read both instance fields of that
 * CustomTextview and static fields of the class, so some effect state is shared by every text. A
 * few tests draw the text into a bitmap or a recording Canvas to check what reaches the pixels.
 * Two pairs exclude each other: emboss suspends blur and long shadow suspends 3D, and switching
 * the first off brings the second back.
 */
package com.daltalor.text3d.CustomView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.daltalor.text3d.EditorTestBase;
import com.daltalor.text3d.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Each effect panel driven from the editor's text bar, and what the newest text then holds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsTest extends EditorTestBase {

    /**
     * setChecked notifies the switch's change listener only when the checked state actually
     * changes.
     */
    private void turn(int switchId, boolean on) {
        ((Switch) view(switchId)).setChecked(on);
        idle();
    }

    /** Opens an effect's panel, turns the effect on and closes the panel with Yes. */
    private void turnOnAndKeep(int buttonId, int switchId, int yesId) {
        click(buttonId);
        turn(switchId, true);
        click(yesId);
    }

    /**
     * Values are bar positions, not effect units; the tests check how each maps, for example x_bar
     * at 130 reading 30.0.
     */
    private void move(int barId, int progress) {
        ((DiscreteSeekBar) view(barId)).setProgress(progress);
        idle();
    }

    private String label(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Open means the panel is visible and both the effect bar and the bottom menu are gone;
     * assertPanelClosed checks the reverse.
     */
    private void assertPanelOpen(int containerId) {
        assertEquals(View.VISIBLE, view(containerId).getVisibility());
        assertEquals(View.GONE, view(R.id.rl_effect).getVisibility());
        assertEquals(View.GONE, view(R.id.bottomMenu).getVisibility());
    }

    private void assertPanelClosed(int containerId) {
        assertEquals(View.GONE, view(containerId).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.rl_effect).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.bottomMenu).getVisibility());
    }

    /** Touches a dial straight below its centre: 90 degrees. */
    private void touchDialBelow(int dialId) {
        // x at the centre and y at the bottom edge give dx 0 and dy of half the height, which
        // CircularSeekBar turns into 90. DOWN then UP sends start, progress, progress and stop.
        View dial = view(dialId);
        touch(dial, MotionEvent.ACTION_DOWN, dial.getWidth() / 2f, dial.getHeight());
        touch(dial, MotionEvent.ACTION_UP, dial.getWidth() / 2f, dial.getHeight());
    }

    @Test
    public void textureFillsTheTextAndScalesItsTile() {
        // Taken before the panel opens, so the effect must land on the text that was newest at
        // that moment.
        CustomTextview text = newest();
        click(R.id.btn_Texture);
        assertPanelOpen(R.id.container_texture);
        turn(R.id.textureEnable, true);
        assertTrue(text.getTextureEnable());
        // With texture on, the text's paint fills through a bitmap shader.
        assertTrue(text.getPaint().getShader() instanceof BitmapShader);
        Object tile = text.getPaint().getShader();
        // Scale 5 reads 50%, and the rescale must build a new shader object.
        move(R.id.scalebar, 5);
        assertNotSame(tile, text.getPaint().getShader());
        assertEquals(activity.getString(R.string.scale) + "50%", label(R.id.scalevalue));
        // No turns the texture off and clears the shader.
        click(R.id.btnTextureNo);
        assertFalse(text.getTextureEnable());
        assertNull(text.getPaint().getShader());
        assertPanelClosed(R.id.container_texture);
    }

    /** Width over height of the tile the text is filled with. */
    private float tileRatio() {
        // mBitmap is a private field of the platform BitmapShader, read by reflection; a texture
        // must be on so that a shader exists.
        Bitmap tile = ReflectionHelpers.getField(newest().getPaint().getShader(), "mBitmap");
        return (float) tile.getWidth() / tile.getHeight();
    }

    /**
     * Legacy graphics for this test only.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void textureImageComesFromTheGalleryOnceReadingIsAllowed() {
        click(R.id.btn_Texture);
        turn(R.id.textureEnable, true);
        turn(R.id.ratioenable, true);
        // With the ratio switch on, the default tile is about square.
        assertEquals(1f, tileRatio(), 0.1f);

        click(R.id.selectFromGallery);
        allow(4, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A 400 by 100 pick gives a tile about 4 wide per 1 high; a 100 by 200 pick then gives
        // 0.5.
        answerPicker(0, galleryImage(Color.GREEN, 400, 100));
        assertEquals(4f, tileRatio(), 0.2f);

        click(R.id.selectFromGallery);
        answerPicker(0, galleryImage(Color.BLUE, 100, 200));
        assertEquals(0.5f, tileRatio(), 0.1f);

        // An editor made again while the picker was open keeps the pick for its texture button.
        startEditor();
        // The result is handed straight to the new editor before its texture panel is opened, and
        // a 300 by 100 pick must yield ratio 3.
        activity.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(galleryImage(Color.RED, 300, 100)));
        click(R.id.btn_Texture);
        turn(R.id.textureEnable, true);
        turn(R.id.ratioenable, true);
        assertEquals(3f, tileRatio(), 0.2f);
    }

    @Test
    public void cancelledOrEmptyTexturePickKeepsTheTextureAndThePanelStillOpens() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(R.id.btn_Texture);
        turn(R.id.textureEnable, true);
        Object tile = newest().getPaint().getShader();
        click(R.id.selectFromGallery);
        // A cancel and then an OK with no data must both keep the same shader object; only the
        // empty OK shows the error dialog.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertSame(tile, newest().getPaint().getShader());
        click(R.id.selectFromGallery);
        picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, null);
        idle();
        assertSame(tile, newest().getPaint().getShader());
        assertEquals(activity.getString(R.string.erro), dialogMessage());
        // After the error, the texture button must still open its panel.
        activity.onBackPressed();
        idle();
        click(R.id.btn_Texture);
        assertPanelOpen(R.id.container_texture);
    }

    /** Draws the newest text and keeps the canvas's save count at each straight drawText call. */
    private List<Integer> straightDraws() {
        CustomTextview text = newest();
        final List<Integer> saves = new ArrayList<>();
        // Only this four-argument String overload is recorded, so text drawn through other calls,
        // for instance along a path, is not counted. A new Canvas starts at save count 1.
        text.draw(new Canvas(Bitmap.createBitmap(text.getWidth(), text.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String s, float x, float y, Paint paint) {
                saves.add(getSaveCount());
                super.drawText(s, x, y, paint);
            }
        });
        return saves;
    }

    /** Pixels of exactly this colour in the newest text as drawn. */
    private int pixelsOf(int colour) {
        // Only exact matches count, so anti-aliased edge pixels are left out.
        Bitmap bitmap = drawn(newest());
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                count += bitmap.getPixel(x, y) == colour ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void customTextColourAndShadowAlphaReachTheDrawnText() {
        newest().setCustomTextColor(Color.BLUE);
        assertTrue(pixelsOf(Color.BLUE) > 0);
        // After the shadow colour's alpha is set to 0, the test expects no pixel that is exactly
        // blue.
        newest().setShadowColorAlpha(0);
        assertEquals(0, pixelsOf(Color.BLUE));
    }

    @Test
    public void threeDDrawsEachPassUnderOneCameraBesideAShadowAndNoStraightCopyOnACircle() {
        // Both 3D and shadow are switched on and kept with Yes before anything is drawn.
        turnOnAndKeep(R.id.btn_ThreeD, R.id.threeDEnable, R.id.btnThreeDYes);
        turnOnAndKeep(R.id.btn_Shadow, R.id.shadowEnable, R.id.btnShadowYes);
        // Each pass draws under one camera: the canvas's own level and one save.
        assertEquals(Collections.singleton(2), new HashSet<>(straightDraws()));
        turnOnAndKeep(R.id.btn_Circular, R.id.circularEnable, R.id.btnCircularYes);
        // With circular on, no call of that drawText overload happens at all.
        assertEquals(0, straightDraws().size());
    }

    @Test
    public void shadowTakesOffsetBlurAndColourAndNoTurnsItOff() {
        CustomTextview text = newest();
        click(R.id.btn_Shadow);
        assertPanelOpen(R.id.container_shadow);
        turn(R.id.shadowEnable, true);
        assertTrue(text.shadow_Enable);
        // x_bar at 130 must read 30.0, and the radius bar at 100 must give a radius of 40. No then
        // sets the radius back to 20 as well as turning shadow off.
        move(R.id.x_bar, 130);
        assertEquals(activity.getString(R.string.shadowx) + "30.0", label(R.id.x_axis));
        move(R.id.radius_bar, 100);
        assertEquals(40f, text.getRadius(), 0.001f);
        click(R.id.btnColorShadow);
        pickCyan();
        dialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        // Cyan picked for the shadow lands in the text's color field.
        assertEquals(Color.CYAN, text.color);
        click(R.id.btnShadowNo);
        assertFalse(text.shadow_Enable);
        assertEquals(20f, text.getRadius(), 0.001f);
        assertPanelClosed(R.id.container_shadow);
    }

    @Test
    public void threeDTakesDepthAndDarkeningAndNoResetsThem() {
        CustomTextview text = newest();
        click(R.id.btn_ThreeD);
        assertPanelOpen(R.id.container_threed);
        turn(R.id.threeDEnable, true);
        // The 3D switch state lives in a static field of CustomTextview, not in the text itself.
        assertTrue(CustomTextview.threeDenable);
        move(R.id.size, 30);
        assertEquals(activity.getString(R.string.death) + "30", label(R.id.depth));
        // Darken 50 gives a value component of 0.5; No restores 0.7 and puts the bar back at 70.
        move(R.id.darkenbar, 50);
        assertEquals(0.5f, text.hsv[2], 0.001f);
        click(R.id.btnThreeDNo);
        assertFalse(CustomTextview.threeDenable);
        assertEquals(0.7f, text.hsv[2], 0.001f);
        assertEquals(70, ((DiscreteSeekBar) view(R.id.darkenbar)).getProgress());
        assertPanelClosed(R.id.container_threed);
    }

    @Test
    public void blurSetsAMaskFilterOfTheChosenStyleAndYesKeepsIt() {
        click(R.id.btn_Blur);
        assertPanelOpen(R.id.container_blur);
        turn(R.id.blurEnable, true);
        assertTrue(CustomTextview.Blur_Enable);
        // The blur filter is static as well, and choosing the outer style swaps in a new filter
        // object.
        Object normal = CustomTextview.Blurfilter;
        assertNotNull(normal);
        ((RadioButton) view(R.id.outer)).setChecked(true);
        assertNotSame(normal, CustomTextview.Blurfilter);
        move(R.id.blurradiusvalue, 40);
        assertEquals(activity.getString(R.string.radius) + "40%", label(R.id.blurvalue));
        // Yes closes the panel but keeps blur on.
        click(R.id.btnBlurYes);
        assertTrue(CustomTextview.Blur_Enable);
        assertPanelClosed(R.id.container_blur);
    }

    @Test
    public void strokeTakesWidthAndColourAndNoTurnsItOff() {
        CustomTextview text = newest();
        click(R.id.btn_Stroke);
        assertPanelOpen(R.id.container_stroke);
        turn(R.id.strokeEnable, true);
        assertTrue(text.strokeEnable);
        // Bar 8 gives a stroke width of 8 on the text, while the stroke colour is a static field.
        move(R.id.strokebar, 8);
        assertEquals(8, text.strokeWidth);
        click(R.id.btncolorstroke);
        pickCyan();
        dialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.CYAN, CustomTextview.strokeColor);
        click(R.id.btnStrokeNo);
        assertFalse(text.strokeEnable);
        assertPanelClosed(R.id.container_stroke);
    }

    @Test
    public void circularBendsTheTextByTheBarsAngle() {
        CustomTextview text = newest();
        click(R.id.btn_Circular);
        assertPanelOpen(R.id.container_circular);
        turn(R.id.circularEnable, true);
        assertTrue(text.circularEnable);
        // Bar position 270 must give a user angle of 90, shown as 90°.
        move(R.id.circularbar, 270);
        assertEquals(90, text.userAngle);
        assertEquals(activity.getString(R.string.angle) + "90°", label(R.id.angletext));
        click(R.id.btnCircularNo);
        assertFalse(text.circularEnable);
        assertPanelClosed(R.id.container_circular);
    }

    @Test
    public void longShadowTakesLengthAndDirectionFromTheDial() {
        CustomTextview text = newest();
        click(R.id.btn_LongShadow);
        assertPanelOpen(R.id.container_longshadow);
        turn(R.id.longshadowEnable, true);
        assertTrue(CustomTextview.LongShadowEnable);
        // Length bar 100 must give a static shadow_length of 255.
        move(R.id.shadow_lengthBar, 100);
        assertEquals(255, CustomTextview.shadow_length);
        // A dial angle of 90 must set x_direction to 0 and y_direction to -1.
        touchDialBelow(R.id.circularSeekBar2);
        assertEquals(activity.getString(R.string.shadowang) + "90°", label(R.id.angleText));
        assertEquals(0, text.x_direction);
        assertEquals(-1, text.y_direction);
        click(R.id.btnLongShadowNo);
        assertFalse(CustomTextview.LongShadowEnable);
        assertPanelClosed(R.id.container_longshadow);
    }

    @Test
    public void reflectionTakesItsOffsetFromTheBar() {
        CustomTextview text = newest();
        click(R.id.btn_Reflection);
        assertPanelOpen(R.id.container_reflection);
        turn(R.id.reflectionEnable, true);
        assertTrue(text.ReflectionEnable);
        // Bar 150 must give a static reflection offset of 50.
        move(R.id.reflectionseekBar, 150);
        assertEquals(50, CustomTextview.reflectxy);
        click(R.id.btnReflectionNo);
        assertFalse(text.ReflectionEnable);
        assertPanelClosed(R.id.container_reflection);
    }

    @Test
    public void embossPanelOpensFromItsButtonAndItsStepsAndDialRedoTheFilter() {
        click(R.id.btn_Emboss);
        assertPanelOpen(R.id.container_emboss);
        // Opening the panel also shows emboss1.
        assertEquals(View.VISIBLE, view(R.id.emboss1).getVisibility());
        turn(R.id.Enable, true);
        assertTrue(CustomTextview.Emboss_Enable);
        Object filter = CustomTextview.Embossfilter;
        assertNotNull(filter);
        // Plus steps the ambient bar to 51, relabels it and rebuilds the filter as a new object.
        click(R.id.plus_ambient);
        assertEquals(51, ((DiscreteSeekBar) view(R.id.ambientSeekBar)).getProgress());
        assertEquals("AMBIENT LIGHT : 51", label(R.id.ambient));
        assertNotSame(filter, CustomTextview.Embossfilter);
        // Minus on intensity leaves its bar at 0.
        click(R.id.minus_indtensity);
        assertEquals(0, ((DiscreteSeekBar) view(R.id.indtensitySeekBar)).getProgress());
        touchDialBelow(R.id.circularSeekBar1);
        assertEquals("Light Angle : 90°", label(R.id.angle));
        // The second switch, embossEnable, relabels itself to deboss when checked.
        turn(R.id.embossEnable, true);
        assertEquals("ENABLE DEBOSS", label(R.id.embossEnable));
        click(R.id.btnEmbossNo);
        assertFalse(CustomTextview.Emboss_Enable);
        assertPanelClosed(R.id.container_emboss);
    }

    @Test
    public void embossSuspendsBlurAndTurningEmbossOffBringsBlurBack() {
        // Blur is kept first; turning emboss on then clears both blur's flag and its switch, and
        // No on emboss restores both.
        turnOnAndKeep(R.id.btn_Blur, R.id.blurEnable, R.id.btnBlurYes);
        click(R.id.btn_Emboss);
        turn(R.id.Enable, true);
        assertTrue(CustomTextview.Emboss_Enable);
        assertFalse(CustomTextview.Blur_Enable);
        assertFalse(((Switch) view(R.id.blurEnable)).isChecked());
        click(R.id.btnEmbossNo);
        assertFalse(CustomTextview.Emboss_Enable);
        assertTrue(CustomTextview.Blur_Enable);
        assertTrue(((Switch) view(R.id.blurEnable)).isChecked());
    }

    @Test
    public void longShadowSuspendsThreeDAndTurningItOffBringsThreeDBack() {
        // The same exchange as emboss and blur, here with long shadow and 3D.
        turnOnAndKeep(R.id.btn_ThreeD, R.id.threeDEnable, R.id.btnThreeDYes);
        click(R.id.btn_LongShadow);
        turn(R.id.longshadowEnable, true);
        assertTrue(CustomTextview.LongShadowEnable);
        assertFalse(CustomTextview.threeDenable);
        assertFalse(((Switch) view(R.id.threeDEnable)).isChecked());
        click(R.id.btnLongShadowNo);
        assertFalse(CustomTextview.LongShadowEnable);
        assertTrue(CustomTextview.threeDenable);
        assertTrue(((Switch) view(R.id.threeDEnable)).isChecked());
    }

    @Test
    public void backClosesTheOpenPanelAndKeepsItsEffect() {
        CustomTextview text = newest();
        click(R.id.btn_Shadow);
        turn(R.id.shadowEnable, true);
        // Back closes the panel and its shadow1 part and brings both bars back, but shadow stays
        // enabled on the text.
        activity.onBackPressed();
        idle();
        assertFalse(view(R.id.container_shadow).isShown());
        assertEquals(View.GONE, view(R.id.shadow1).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.rl_effect).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.bottomMenu).getVisibility());
        assertTrue(text.shadow_Enable);
    }
}
