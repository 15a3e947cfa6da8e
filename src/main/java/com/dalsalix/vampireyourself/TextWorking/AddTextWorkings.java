/*
 * Shows a dialog with one text field. On OK, a non-empty entry becomes a TextSticker added to the
 * static MainActivity.stickerView, and the editor swaps its main buttons for the text options and
 * seek bar. Cancel, or an empty entry, adds nothing.
 */
package com.dalsalix.vampireyourself.TextWorking;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dalsalix.vampireyourself.MainActivity;
import com.xiaopo.flying.logoSticker.TextSticker;

/**
 * Asks for a text and puts it on the editor's picture as a new text sticker.
 */
public class AddTextWorkings {

    /**
     * The activity that hosts the dialog, the new sticker's context and the toast. The object only
     * holds it between construction and textDialog.
     */
    Activity activity;

    public AddTextWorkings(Activity activity) {
        this.activity = activity;
    }

    public void textDialog() {
        final EditText editText = new EditText(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Add Text");
        builder.setView(editText);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String text = editText.getText().toString();
                // An empty entry is refused with a toast. The dialog has already closed on the
                // button click, so the user must open it again to retry.
                if (text.isEmpty()) {
                    Toast.makeText(activity, "Please type some text", Toast.LENGTH_SHORT).show();
                    return;
                }
                TextSticker sticker = new TextSticker(activity);
                sticker.setText(text);
                sticker.resizeText();
                MainActivity.stickerView.addSticker(sticker);
                // The same options that a double tap on a text sticker opens.
                MainActivity.MainButtonsLayout.setVisibility(View.GONE);
                MainActivity.TextOptionsLayout.setVisibility(View.VISIBLE);
                MainActivity.SeekBarLayout.setVisibility(View.VISIBLE);
            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }
}
