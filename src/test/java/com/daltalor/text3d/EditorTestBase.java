package com.daltalor.text3d;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltalor.text3d.Activity.MainActivity;
import com.daltalor.text3d.CustomView.CustomTextview;
import com.flask.colorpicker.ColorPickerView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Starts the editor for each test and drives it as a person would: taps, dialog buttons, touches,
 * picker answers.
 */
public abstract class EditorTestBase {
    protected MainActivity activity;

    @Before
    public void startEditor() {
        // The effect flags are static, so one test's effects would leak into the next.
        CustomTextview.Emboss_Enable = false;
        CustomTextview.Blur_Enable = false;
        CustomTextview.EmbossObject = false;
        CustomTextview.BlurObject = false;
        CustomTextview.LongShadowEnable = false;
        CustomTextview.threeDenable = false;
        CustomTextview.reflectxy = 0;
        CustomTextview.shadow_length = 30;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the last permission request, which must carry requestCode, with a grant. */
    protected void allow(int requestCode, String permission) {
        assertEquals(requestCode, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).grantPermissions(permission);
        activity.onRequestPermissionsResult(requestCode, new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    /** The text the effect buttons act on: the last CustomTextview on the canvas. */
    protected CustomTextview newest() {
        ViewGroup canvas = view(R.id.sticker_view);
        for (int i = canvas.getChildCount() - 1; i >= 0; i--) {
            if (canvas.getChildAt(i) instanceof CustomTextview) {
                return (CustomTextview) canvas.getChildAt(i);
            }
        }
        return null;
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static void dialogButton(int which) {
        ((android.support.v7.app.AlertDialog) dialog()).getButton(which).performClick();
        idle();
    }

    protected static String dialogMessage() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    protected static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    /** Touches the outermost dot on the left of the open colour wheel: hue 180, full saturation. */
    protected static void pickCyan() {
        ColorPickerView wheel = find(dialog().getWindow().getDecorView(), ColorPickerView.class);
        float half = wheel.getWidth() / 2f;
        touch(wheel, MotionEvent.ACTION_DOWN, half - half * 11 / 12, wheel.getHeight() / 2f);
    }

    protected static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A picked gallery image: a solid PNG that the content resolver serves under a new URI.
     * Robolectric's MediaStore.getBitmap ignores the content: under the legacy graphics mode it
     * makes a blank bitmap of the size hinted here.
     */
    protected Uri galleryImage(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/" + color);
        final byte[] bytes = png.toByteArray();
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        ShadowBitmapFactory.provideWidthAndHeightHints(uri, width, height);
        return uri;
    }

    /** Answers the picker the editor opened last, checking it was asked with requestCode. */
    protected void answerPicker(int requestCode, Uri uri) {
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, picker.requestCode);
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    /** Draws the view as the screen would. */
    protected static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Draws the view as the screen would and reads one pixel. */
    protected static int pixel(View view, int x, int y) {
        return drawn(view).getPixel(x, y);
    }
}
