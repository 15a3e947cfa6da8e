/*
 * Robolectric tests of the editor screen: background touches, the opacity seek bar, sticker
 * selection and double taps, replacing the background through pick and crop, and the back-button
 * dialog. MainActivity keeps its views and StickerView in static fields, so every test reads them
 * through the class and relies on Fixtures.openEditor to build a fresh activity first. Touches go
 * through Fixtures.touch, and a tap is a down followed by an up at the same point.
 */
package com.dalsalix.vampireyourself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.xiaopo.flying.logoSticker.DrawableSticker;
import com.xiaopo.flying.logoSticker.Sticker;
import com.xiaopo.flying.logoSticker.StickerView;
import com.xiaopo.flying.logoSticker.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The editor and its sticker view. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    @Test
    public void touchingBackgroundHidesHandlesAndOptions() {
        // The three layouts are put in the state a selected text sticker leaves them in, so the
        // touch below has something to reset.
        Fixtures.openEditor(Color.RED);
        MainActivity.MainButtonsLayout.setVisibility(View.GONE);
        MainActivity.TextOptionsLayout.setVisibility(View.VISIBLE);
        MainActivity.SeekBarLayout.setVisibility(View.VISIBLE);

        // A touch on backLayout away from any sticker must be consumed, clear both sticker handles
        // and option bars, and bring the main buttons back.
        assertTrue(Fixtures.touch(MainActivity.backLayout, MotionEvent.ACTION_DOWN, 5, 5));

        assertFalse(MainActivity.stickerView.showBorder);
        assertFalse(MainActivity.stickerView.showIcons);
        assertEquals(View.GONE, MainActivity.SeekBarLayout.getVisibility());
        assertEquals(View.GONE, MainActivity.TextOptionsLayout.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.MainButtonsLayout.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void seekBarSetsOpacityOfCurrentSticker() {
        // Native graphics mode makes view.draw produce real pixels, so the sticker's alpha can be
        // read back from a bitmap.
        MainActivity main = Fixtures.openEditor(Color.RED);
        // The bar spans the full 0 to 255 alpha range and starts fully opaque, with its label
        // showing the number.
        assertEquals(255, MainActivity.seekBar.getMax());
        assertEquals("255", MainActivity.seekBarText.getText().toString());
        StickerView view = MainActivity.stickerView;
        view.addSticker(new DrawableSticker(ContextCompat.getDrawable(main, Data_Sticker.Face_Stickers[0])));

        MainActivity.seekBar.setProgress(100);

        assertEquals("100", MainActivity.seekBarText.getText().toString());
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // The face sticker is added in the middle of the view, so the centre pixel is that sticker
        // drawn at alpha 100. The tolerance of 2 absorbs rounding when the alpha is applied.
        assertEquals(100, Color.alpha(drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2)), 2);
    }

    @Test
    public void stickerGesturesSelectMoveAndOpenOptions() {
        MainActivity main = Fixtures.openEditor(Color.RED);
        StickerView view = MainActivity.stickerView;
        Sticker drawable = new DrawableSticker(ContextCompat.getDrawable(main, Data_Sticker.Eyes_Stickers[0]));
        view.addSticker(drawable);
        // Handles are cleared after addSticker so the next assertion shows that the touch, not the
        // add, turned them on.
        view.showBorder = view.showIcons = false;
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;

        // touch selects and shows the handles; a drag moves the sticker away from the touch
        assertTrue(Fixtures.touch(view, MotionEvent.ACTION_DOWN, x, y));
        assertTrue(view.showBorder && view.showIcons);
        Fixtures.touch(view, MotionEvent.ACTION_MOVE, x + 150, y);
        Fixtures.touch(view, MotionEvent.ACTION_UP, x + 150, y);
        // The old point no longer has a sticker under it, so the view does not consume the down
        // event. This shows the drag moved the sticker 150 pixels to the right.
        assertFalse(Fixtures.touch(view, MotionEvent.ACTION_DOWN, x, y));

        // double tap on a drawable sticker: the seek bar
        tap(view, x + 150, y);
        tap(view, x + 150, y);
        assertEquals(View.VISIBLE, MainActivity.SeekBarLayout.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.MainButtonsLayout.getVisibility());

        // double tap on a text sticker: the text options in place of the main buttons
        TextSticker text = new TextSticker(main);
        text.setText("Bite");
        text.resizeText();
        view.addSticker(text);
        // The seek bar is hidden first so that its becoming visible again can be credited to the
        // double tap on the text.
        MainActivity.SeekBarLayout.setVisibility(View.GONE);
        // The drawable sticker now lies 150 pixels to the right, so a tap at the centre can only
        // hit the text sticker.
        tap(view, x, y);
        assertSame(text, view.getCurrentSticker());
        tap(view, x, y);
        assertEquals(View.GONE, MainActivity.MainButtonsLayout.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.TextOptionsLayout.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.SeekBarLayout.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void newBackgroundIsCroppedAndEditorReopens() throws Exception {
        MainActivity main = Fixtures.openEditor(Color.RED);
        MainActivity.addImage.performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The picked picture is green while the editor was opened red, so a green centre proves
        // the background was replaced by the new crop.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Fixtures.pickedPicture(Color.GREEN));
        Fixtures.crop(main);

        // After the crop the editor finishes itself and starts a fresh MainActivity on the new
        // StartActivity.bmp. The point (256, 320) is the centre of the 512 by 640 crop.
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(640, StartActivity.bmp.getHeight());
        assertEquals(255, Color.green(StartActivity.bmp.getPixel(256, 320)), 4);
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity main = Fixtures.openEditor(Color.RED);

        // The first back press opens the dialog. Its negative button dismisses it and the editor
        // stays open.
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you save your work?", dialog.<TextView>findViewById(android.R.id.message).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets the dismissal that the click posted run before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        // The second back press is answered with the positive button, which finishes the editor.
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    /**
     * A down and an up at one point with no move between, which the sticker view counts as a tap.
     * Two calls in a row make a double tap.
     */
    private static void tap(View view, float x, float y) {
        Fixtures.touch(view, MotionEvent.ACTION_DOWN, x, y);
        Fixtures.touch(view, MotionEvent.ACTION_UP, x, y);
    }
}
