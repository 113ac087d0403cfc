/*
 * Drives the editor through the base class's helpers and checks what each user action leaves
 * behind. Tabs switch bars, and the add, edit and delete buttons change the newest CustomTextview.
 * The font, colour and size controls restyle that text, while touches drag it and pinches resize
 * it. Start-up logs an analytics event and may show the rate dialog. Every test starts from a
 * freshly built activity with the static effect flags reset, and the sticker view's last
 * CustomTextview is the text each button acts on.
 */
package com.daltalor.text3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daltalor.text3d.Activity.MainActivity;
import com.daltalor.text3d.CustomView.CustomTextview;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest extends EditorTestBase {

    /**
     * Converts sp to pixels with the display's scaledDensity, so size checks hold at any density;
     * at a scaledDensity of 2, sp(26) gives 52 px.
     */
    private float sp(float value) {
        return value * activity.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Types into the first EditText found in the latest dialog's window, then presses its positive
     * button. Pressing the button also idles the main looper, so the editor's reaction has already
     * run when the caller asserts.
     */
    private void typeAndConfirm(String text) {
        find(dialog().getWindow().getDecorView(), EditText.class).setText(text);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void editorStartsWithOneTextAndTheTextBar() {
        assertEquals(2, ((ViewGroup) view(R.id.sticker_view)).getChildCount());
        assertEquals(activity.getString(R.string.app_name), newest().getText().toString());
        assertEquals(View.VISIBLE, view(R.id.rl_effect).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.bottomMenu).getVisibility());
        assertEquals(View.GONE, view(R.id.svBgProperty).getVisibility());
    }

    @Test
    public void tabsShowOneBarEach() {
        click(R.id.btnBackground);
        assertEquals(View.VISIBLE, view(R.id.svBgProperty).getVisibility());
        assertEquals(View.GONE, view(R.id.rl_effect).getVisibility());
        click(R.id.btnSticker);
        assertEquals(View.VISIBLE, view(R.id.rl_sticker).getVisibility());
        assertEquals(View.GONE, view(R.id.svBgProperty).getVisibility());
        click(R.id.btnText);
        assertEquals(View.VISIBLE, view(R.id.rl_effect).getVisibility());
        assertEquals(View.GONE, view(R.id.rl_sticker).getVisibility());
    }

    @Test
    public void addTextPutsTheTypedTextOnTheCanvasAsTheNewest() {
        click(R.id.btn_AddText);
        typeAndConfirm("Hello");
        assertEquals(3, ((ViewGroup) view(R.id.sticker_view)).getChildCount());
        assertEquals("Hello", newest().getText().toString());
        // Text size is read back in pixels, so the expected 26 sp is converted with sp() and
        // compared within 0.01.
        assertEquals(sp(26), newest().getTextSize(), 0.01f);
        assertEquals(Color.RED, newest().getShadowColorr());
    }

    @Test
    public void editChangesTheNewestText() {
        click(R.id.img_edittext);
        // The edit dialog opens prefilled with the current text, here the app name that the
        // starting text carries.
        assertEquals(activity.getString(R.string.app_name), find(dialog().getWindow().getDecorView(), EditText.class).getText().toString());
        typeAndConfirm("Edited");
        assertEquals("Edited", newest().getText().toString());
    }

    @Test
    public void deleteRemovesTheNewestTextAndThenEffectsSayThereIsNone() {
        click(R.id.btn_DeleteText);
        // With no CustomTextview left, an effect button shows a message dialog instead of opening
        // its panel, so the texture container stays hidden.
        assertNull(newest());
        click(R.id.btn_Texture);
        assertEquals(activity.getString(R.string.nullview), dialogMessage());
        assertEquals(View.GONE, view(R.id.container_texture).getVisibility());
    }

    @Test
    public void fontDialogListsTheAssetFontsAndOkSetsTheTappedOne() throws Exception {
        // Width of four narrow letters in the starting font. A monospaced font draws them more
        // than 1.5 times wider, which is how the test sees the font change without reading the
        // typeface.
        float sansWidth = newest().getPaint().measureText("iiii");
        click(R.id.btn_Font);
        MaterialDialog fonts = (MaterialDialog) dialog();
        RecyclerView list = (RecyclerView) fonts.findViewById(R.id.rv_font);
        // The dialog must list one row for each file under the Font asset folder.
        String[] assets = activity.getAssets().list("Font");
        assertEquals(assets.length, list.getAdapter().getItemCount());
        View mono = list.findViewHolderForAdapterPosition(Arrays.asList(assets).indexOf("Mono.ttf"))
                .itemView.findViewById(R.id.item_tv_font);
        mono.performClick();
        // A second tap before the list lays out again finds the row without a position.
        mono.performClick();
        // OK applies the tapped font; idling lets the dialog's callback finish before the text is
        // measured again.
        fonts.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertTrue(newest().getPaint().measureText("iiii") > sansWidth * 1.5f);
    }

    @Test
    public void textColourOkPaintsTheNewestText() {
        click(R.id.btn_TextColor);
        // pickCyan touches the wheel at hue 180 with full saturation and value, which is exactly
        // Color.CYAN, so OK must hand that colour on unchanged.
        pickCyan();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.CYAN, newest().getShadowColorr());
    }

    @Test
    public void textSizePanelSizesTheTextAndNoResetsTo26() {
        click(R.id.btn_TextSize);
        assertEquals(View.VISIBLE, view(R.id.container_texsize).getVisibility());
        assertEquals(View.GONE, view(R.id.rl_effect).getVisibility());
        ((DiscreteSeekBar) view(R.id.sizebar)).setProgress(50);
        assertEquals(sp(50), newest().getTextSize(), 0.01f);
        assertEquals("TEXT SIZE : 50", ((TextView) view(R.id.textsize)).getText().toString());
        // No throws the change away: the size returns to the 26 sp default and the text bar comes
        // back.
        click(R.id.btnTextSizeNo);
        assertEquals(sp(26), newest().getTextSize(), 0.01f);
        assertEquals(View.GONE, view(R.id.container_texsize).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.rl_effect).getVisibility());
    }

    /**
     * Sends a two-finger event straight to the activity's onTouchEvent rather than to a view. Both
     * fingers sit at y 200, so only their horizontal gap changes. ACTION_DOWN carries only the
     * first pointer, as a real first touch does, and every later event carries both.
     */
    private void pinch(int action, float left, float right) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? left : right;
            coords[i].y = 200;
        }
        long now = SystemClock.uptimeMillis();
        int count = action == MotionEvent.ACTION_DOWN ? 1 : 2;
        // Meta and button state are 0, precision is 1, and device, edge flags, source and flags
        // are all 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        activity.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pinchResizesTheStartingText() {
        float before = newest().getTextSize();
        pinch(MotionEvent.ACTION_DOWN, 100, 0);
        // The pointer index in the action's high bits marks pointer 1 as the finger going down,
        // giving a starting gap of 200 (100 to 300).
        pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300);
        // The gap grows to 240 and then to 360. The expected size is 1.5 times the start, the
        // ratio of the last two gaps (360 / 240), allowed within half a pixel.
        pinch(MotionEvent.ACTION_MOVE, 80, 320);
        pinch(MotionEvent.ACTION_MOVE, 0, 360);
        assertEquals(before * 1.5f, newest().getTextSize(), 0.5f);
    }

    @Test
    public void dragMovesTheTextWithTheFinger() {
        CustomTextview text = newest();
        float x = text.getX(), y = text.getY();
        // The touch coordinates are in the text's own frame, yet a finger move of 50 and 30 px
        // must shift getX and getY by exactly those amounts.
        touch(text, MotionEvent.ACTION_DOWN, 100, 100);
        touch(text, MotionEvent.ACTION_MOVE, 150, 130);
        touch(text, MotionEvent.ACTION_UP, 150, 130);
        assertEquals(x + 50, text.getX(), 0.01f);
        assertEquals(y + 30, text.getY(), 0.01f);
    }

    @Test
    public void startLogsTheAnalyticsEvent() {
        boolean logged = false;
        // The analytics stub writes each event to Logcat under this tag, so a message naming
        // vao_app shows that start-up reported it.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            logged |= item.msg.contains("vao_app");
        }
        assertTrue(logged);
    }

    @Test
    public void rateDialogWaitsForADayAndFiveStarts() {
        // The first start stored its launch too recently for the dialog to appear.
        assertNull(dialog());
        // Back-dating the install by two days and storing four launches lets the next activity's
        // start clear the thresholds that the test name gives as a day and five starts. commit
        // writes synchronously, so the new activity reads these values.
        activity.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).edit()
                .putLong("install_date", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L)
                .putInt("launch_times", 4).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertEquals(activity.getString(R.string.my_own_message), dialogMessage());
    }
}
