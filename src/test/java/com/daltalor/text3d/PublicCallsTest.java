/*
 * Checks each helper against numbers worked out independently. textAsBitmap is measured against a
 * Paint at the same size, ScreenSize against the reported screen size, and RequestPermisstion
 * against the shadow's record of the last permission request. The editor started by the base class
 * supplies the activity that textAsBitmap and RequestPermisstion need.
 */
package com.daltalor.text3d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.daltalor.text3d.util.ScreenSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The public helpers other code may call: textAsBitmap, ScreenSize and RequestPermisstion.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublicCallsTest extends EditorTestBase {

    /**
     * Scans every pixel and returns true at the first exact match, so anti-aliased edges don't
     * matter as long as one pixel is fully the colour.
     */
    private static boolean hasColour(Bitmap bitmap, int colour) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == colour) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void textAsBitmapDrawsTheTextInASquareOfItsLargerSide() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(30);
        Bitmap wide = activity.textAsBitmap("Wide text", 30, Color.RED);
        // The measured advance is truncated to int, and the height must then be raised to that
        // same value.
        assertEquals((int) paint.measureText("Wide text"), wide.getWidth());
        assertEquals(wide.getWidth(), wide.getHeight());
        assertTrue(hasColour(wide, Color.RED));
        Bitmap narrow = activity.textAsBitmap("i", 30, Color.BLUE);
        // A single i is taller than it is wide, so the side comes from the font height, descent
        // minus ascent.
        assertEquals((int) (paint.descent() - paint.ascent()), narrow.getHeight());
        assertEquals(narrow.getHeight(), narrow.getWidth());
        assertTrue(hasColour(narrow, Color.BLUE));
    }

    @Test
    public void screenSizeScalesOnlyBitmapsLargerThanTheScreenBothWays() {
        int width = ScreenSize.getScreenWidth(), height = ScreenSize.getScreenHeight();
        // At twice the screen width and four times its height, scaling to the screen width keeps
        // the aspect. The height expected is width × 4h / 2w, which is 2h, within 1 px.
        Bitmap large = Bitmap.createBitmap(width * 2, height * 4, Bitmap.Config.ARGB_8888);
        Bitmap scaled = ScreenSize.getSizeBitmap(large);
        assertEquals(width, scaled.getWidth());
        assertEquals((float) width * large.getHeight() / large.getWidth(), scaled.getHeight(), 1f);
        // Wider but not taller than the screen, this bitmap comes back as the same object,
        // unscaled.
        Bitmap wideOnly = Bitmap.createBitmap(width * 2, height / 2, Bitmap.Config.ARGB_8888);
        assertSame(wideOnly, ScreenSize.getSizeBitmap(wideOnly));
        // 1080 over a rect 540 wide gives 2, and getRatio also stores that value in the static
        // ratio.
        assertEquals(2f, ScreenSize.getRatio(1080, new Rect(0, 0, 540, 10)), 0f);
        assertEquals(2f, ScreenSize.ratio, 0f);
    }

    @Test
    public void requestPermisstionAsksForBothStoragePermissionsAndKeepsTheLastCheck() {
        RequestPermisstion permisstion = new RequestPermisstion(activity);
        permisstion.sendRequest(7);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                request.requestedPermissions);

        // With only one of the two permissions granted, checkPermisstion must leave the static
        // flag false; it turns true only once both are granted.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permisstion.checkPermisstion();
        assertFalse(RequestPermisstion.granted);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        permisstion.checkPermisstion();
        assertTrue(RequestPermisstion.granted);
    }
}
