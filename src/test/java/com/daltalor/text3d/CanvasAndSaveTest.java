/*
 * Robolectric tests drive the editor, built by the shared base class, through its background,
 * sticker and save controls, with native graphics unless a test asks otherwise. They check what
 * reaches the screen and the 3D Text folder on external storage. Saving is checked end to end: the
 * JPEG file, the toast, the intent that starts ResultActivity with the file's path, and the editor
 * finishing. The last test builds ResultActivity from that very intent to check its large image,
 * its history grid and deletion.
 */
package com.daltalor.text3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltalor.text3d.Activity.MainActivity;
import com.daltalor.text3d.Activity.ResultActivity;
import com.xiaopo.flying.sticker.Sticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;

/**
 * Background, stickers, saving, the save-and-exit dialog and the result screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanvasAndSaveTest extends EditorTestBase {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;

    /**
     * The folder ResultActivity lists; tests that count files or call mkdirs need it absent or
     * empty when they start.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "3D Text");

    /** Glide loads on its own threads: waits, a bounded while, for more than the placeholder. */
    private static Drawable loaded(ImageView view) throws InterruptedException {
        // A BitmapDrawable is taken for the placeholder. The loop stops at any other drawable or
        // after 300 rounds of about 10 ms each, and returns whatever is there even after a
        // timeout.
        for (int i = 0; i < 300 && (view.getDrawable() == null || view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            idle();
        }
        // The cross-fade from the placeholder starts timing at its first draw; then let it end.
        pixel(view, 0, 0);
        // Advancing the main looper's clock by a second lets the remaining frames of the fade run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return view.getDrawable();
    }

    /** Decoding and drawing may shift a channel by a few steps. */
    private static void assertNear(int expected, int actual) {
        // shift takes 0, 8, 16 and 24, checking blue, green, red and alpha in turn, each within 8.
        // For 0xFF00FFFF against 0xFF03FCFF the gaps are 0, 3, 3 and 0, so the check passes; the
        // failure message is the actual colour in hex.
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals(Integer.toHexString(actual), (expected >>> shift) & 0xFF, (actual >>> shift) & 0xFF, 8);
        }
    }

    private File[] saved() {
        File[] files = folder.listFiles();
        // An empty array when the folder is missing, so a count of 0 needs no folder.
        return files == null ? new File[0] : files;
    }

    @Test
    public void backgroundColourColoursTheCanvasAndHidesTheImage() {
        click(R.id.btnBackground);
        click(R.id.btnAddBgColor);
        pickCyan();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // The cast fails the test if the container's background is anything but a plain colour.
        assertEquals(Color.CYAN, ((ColorDrawable) view(R.id.rl_container).getBackground()).getColor());
        assertEquals(View.INVISIBLE, view(R.id.img_background).getVisibility());
    }

    @Test
    public void backgroundImageShowsThePickedPicture() throws Exception {
        // A colour is picked first, so the test also shows that a picked image makes the
        // background view visible again after the colour hid it.
        click(R.id.btnAddBgColor);
        pickCyan();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        click(R.id.btnAddBgImg);
        answerPicker(10, galleryImage(Color.GREEN, 40, 40));
        ImageView background = view(R.id.img_background);
        assertEquals(View.VISIBLE, background.getVisibility());
        loaded(background);
        // Sampling waits for the decoded image; the centre pixel must then be near green.
        assertNear(Color.GREEN, pixel(background, background.getWidth() / 2, background.getHeight() / 2));
    }

    @Test
    public void stickerFromTheAppsSetIsDrawnOnTheCanvas() {
        View canvas = view(R.id.sticker_view);
        // A point 40 px above the middle of the canvas, which must be white before any sticker is
        // added.
        int aboveText = canvas.getHeight() / 2 - 40;
        assertEquals(Color.WHITE, pixel(canvas, canvas.getWidth() / 2, aboveText));
        click(R.id.btn_GalleryStickerIcon);
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BottomDialog");
        RecyclerView grid = sheet.getView().findViewById(R.id.rc_sticker);
        // The app's own set holds three stickers, and the first one is tapped.
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_sticker).performClick();
        idle();
        // The same point must then take the first sticker's colour, within 8 per channel.
        assertNear(0xFFD32F2F, pixel(canvas, canvas.getWidth() / 2, aboveText));
    }

    /**
     * The method's graphics-mode annotation overrides the class's native mode for this test only.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void stickerFromTheGalleryIsScaledTo420PixelsWide() {
        click(R.id.btn_GallerySticker);
        allow(2, READ);
        answerPicker(11, galleryImage(Color.BLUE, 200, 100));
        click(R.id.btn_GallerySticker);
        answerPicker(11, galleryImage(Color.GREEN, 100, 300));
        // Reads the sticker view's private stickers list by reflection.
        List<Sticker> stickers = ReflectionHelpers.getField(view(R.id.sticker_view), "stickers");
        assertEquals(2, stickers.size());
        // Width goes to 420 with the aspect kept: 200 by 100 becomes 420 by 210, and 100 by 300
        // becomes 420 by 1260.
        assertEquals(420, stickers.get(0).getWidth());
        assertEquals(210, stickers.get(0).getHeight());
        assertEquals(1260, stickers.get(1).getHeight());
    }

    private File assertSavedAndResultShown() {
        File[] files = saved();
        assertEquals(1, files.length);
        // IMG_, then eight digits, an underscore and six digits: the shape that
        // pictureNameDateFormat produces.
        assertTrue(files[0].getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(files[0].getPath());
        // The JPEG is as wide as the sticker view.
        assertEquals(view(R.id.sticker_view).getWidth(), jpeg.getWidth());
        assertEquals(activity.getString(R.string.saveSucsses), ShadowToast.getTextOfLatestToast());
        // The result screen must be started with the saved file's own path, and the editor must be
        // finishing.
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(files[0].getPath(), result.getStringExtra(ResultActivity.EXTRA_PATH));
        assertTrue(activity.isFinishing());
        return files[0];
    }

    @Test
    public void saveWritesAJpegWithTheBackgroundAndOpensTheResultScreen() {
        click(R.id.btnAddBgColor);
        pickCyan();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // Granting before the click saves without a prompt; pixel (0, 0), a corner, must be near
        // the cyan background.
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        click(R.id.btnDownload);
        assertNear(Color.CYAN, BitmapFactory.decodeFile(assertSavedAndResultShown().getPath()).getPixel(0, 0));
    }

    @Test
    public void saveAsksForStorageFirstAndSavesOnceAllowed() {
        // Without the permission nothing is written until the request is answered.
        click(R.id.btnDownload);
        assertEquals(0, saved().length);
        allow(1, WRITE);
        assertSavedAndResultShown();
    }

    @Test
    public void exitDialogSavesOnYesAndLeavesWithoutSavingOnNo() {
        activity.appExitDialog();
        idle();
        // Yes on the exit dialog also waits for the storage permission, then saves one file and
        // finishes the editor.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, saved().length);
        allow(3, WRITE);
        assertEquals(1, saved().length);
        assertTrue(activity.isFinishing());

        // The file is removed and a fresh editor is built, since the first one is finishing, so
        // the No case starts from an empty folder.
        assertTrue(saved()[0].delete());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.appExitDialog();
        idle();
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        // No leaves without writing anything.
        assertEquals(0, saved().length);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resultScreenShowsTheSavedImageListsTheHistoryAndDeletesOnALongPress() throws Exception {
        // mkdirs returns true only if it created the folder, so this test needs the folder absent
        // beforehand.
        assertTrue(folder.mkdirs());
        Bitmap older = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // An older save whose name sorts before the new one's, so the grid holds two entries in a
        // known order.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new File(folder, "IMG_20000101_000000.jpg"))) {
            older.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        click(R.id.btnDownload);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The base name, in the same form the adapter lists it.
        String newest = new File(intent.getStringExtra(ResultActivity.EXTRA_PATH)).getName().replace(".jpg", "");

        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        idle();
        // A drawable other than a BitmapDrawable means the loaded image has replaced the
        // placeholder.
        assertFalse(loaded((ImageView) result.findViewById(R.id.img_result)) instanceof BitmapDrawable);
        RecyclerView history = result.findViewById(R.id.rv_history);
        assertEquals(2, history.getAdapter().getItemCount());
        View first = history.findViewHolderForAdapterPosition(0).itemView;
        // Position 0 holds the newest save because of the reverse sort.
        assertEquals(newest, ((TextView) first.findViewById(R.id.tv_item)).getText().toString());

        // A long press followed by Yes on the confirmation must remove both the file and its row.
        first.performLongClick();
        idle();
        assertEquals(result.getString(R.string.deleteImage), dialogMessage());
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(folder, newest + ".jpg").exists());
        assertEquals(1, history.getAdapter().getItemCount());

        // New text must start the editor and finish the result screen.
        result.findViewById(R.id.btn_NewText).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
    }
}
