/*
 * Robolectric tests that drive the editor's text tools through their buttons. Each test opens the
 * editor through Fixtures, adds a text sticker by answering the addText dialog, then clicks the
 * font, colour or done controls. It then checks the sticker and which button layouts are visible.
 * The views are reached through static fields of MainActivity, so every test depends on openEditor
 * having filled them in the current activity.
 */
package com.dalsalix.vampireyourself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.dalsalix.vampireyourself.Fonts_RecyclerView.FontsMainActivity;
import com.xiaopo.flying.logoSticker.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Text on the picture, its font, its colour, done. */
@RunWith(RobolectricTestRunner.class)
public class TextStickerTest {

    @Test
    public void typedTextAppearsAsStickerWithTextOptions() {
        Fixtures.openEditor(Color.RED);
        TextSticker sticker = addText("Bite");

        assertEquals("Bite", sticker.getText());
        assertEquals(View.GONE, MainActivity.MainButtonsLayout.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.TextOptionsLayout.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.SeekBarLayout.getVisibility());
    }

    @Test
    public void emptyOrCancelledTextAddsNothing() {
        Fixtures.openEditor(Color.RED);
        // OK on an empty entry must add no sticker and show a toast; only the presence of some
        // toast text is checked, not its wording.
        answerTextDialog("", DialogInterface.BUTTON_POSITIVE);
        assertNull(MainActivity.stickerView.getCurrentSticker());
        assertNotNull(ShadowToast.getTextOfLatestToast());

        // Cancel must add nothing even when text was typed, and the main buttons must stay
        // visible.
        answerTextDialog("Bite", DialogInterface.BUTTON_NEGATIVE);
        assertNull(MainActivity.stickerView.getCurrentSticker());
        assertEquals(View.VISIBLE, MainActivity.MainButtonsLayout.getVisibility());
    }

    @Test
    public void chosenFontIsSetOnTextSticker() throws Exception {
        MainActivity main = Fixtures.openEditor(Color.RED);
        TextSticker sticker = addText("Bite");
        MainActivity.addFonts.performClick();
        Intent fontsIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(FontsMainActivity.class.getName(), fontsIntent.getComponent().getClassName());
        FontsMainActivity fonts = Robolectric.buildActivity(FontsMainActivity.class, fontsIntent).setup().get();
        ListView list = fonts.findViewById(R.id.fontsListView);
        // Three rows are expected. Row 1 is compared with the typeface built from the second name
        // that AssetManager.list returns for the fonts folder, so the adapter must list fonts in
        // that same order.
        assertEquals(3, list.getAdapter().getCount());
        // each row previews its own font
        TextView row = (TextView) list.getAdapter().getView(1, null, list);
        Typeface second = Typeface.createFromAsset(fonts.getAssets(), "fonts/" + fonts.getAssets().list("fonts")[1]);
        assertEquals(second, row.getTypeface());

        // The typeface is read right after the click, without returning to the editor, so the font
        // screen must apply it to the current sticker itself and then finish.
        shadowOf(list).performItemClick(1);

        assertEquals(second, sticker.getTypeface());
        assertTrue(fonts.isFinishing());
    }

    @Test
    public void okInColourDialogColoursTextSticker() {
        MainActivity main = Fixtures.openEditor(Color.RED);
        TextSticker sticker = addText("Bite");
        MainActivity.addColors.performClick();

        // OK is pressed without picking a colour, so the sticker is expected to take
        // R.color.colorPrimary.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work the click posted to the main looper before the colour is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ContextCompat.getColor(main, R.color.colorPrimary), sticker.getTextColor());
    }

    @Test
    public void textDoneShowsMainButtonsAgain() {
        Fixtures.openEditor(Color.RED);
        addText("Bite");
        MainActivity.textDone.performClick();

        assertEquals(View.GONE, MainActivity.TextOptionsLayout.getVisibility());
        assertEquals(View.GONE, MainActivity.SeekBarLayout.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.MainButtonsLayout.getVisibility());
    }

    /**
     * If the dialog added nothing, the current sticker is null and the cast still succeeds, so
     * callers get null rather than an exception.
     */
    private static TextSticker addText(String text) {
        answerTextDialog(text, DialogInterface.BUTTON_POSITIVE);
        return (TextSticker) MainActivity.stickerView.getCurrentSticker();
    }

    /** Presses addText, types the text into the dialog and presses the button. */
    private static void answerTextDialog(String text, int button) {
        MainActivity.addText.performClick();
        // Assumes the text dialog is the most recent dialog shown and is an AppCompat AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup custom = dialog.findViewById(androidx.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText(text);
        dialog.getButton(button).performClick();
        // Lets the button's posted handlers run so the sticker and layouts are updated before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
