/*
 * Tests the save flow end to end on real pixels. The save button writes the picture with its
 * stickers to a folder on external storage, announces it to the media scanner and opens
 * LastActivity, which must show the same image. A second test puts a plain file where that folder
 * belongs and checks that the failure is reported by toast and nothing opens. Both wait for the
 * editor to finish, since saving completes off the main thread.
 */
package com.dalsalix.vampireyourself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.xiaopo.flying.logoSticker.DrawableSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Saving the picture and the screen that shows it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {

    @Test
    public void saveWritesPictureWithStickersAndLastActivityShowsIt() {
        MainActivity main = Fixtures.openEditor(Color.RED);
        BitmapDrawable face = (BitmapDrawable) ContextCompat.getDrawable(main, Data_Sticker.Face_Stickers[0]);
        // The colour of one pixel of the face drawable is remembered so the sticker can be found
        // again in the saved file.
        int faceColor = face.getBitmap().getPixel(32, 32);
        MainActivity.stickerView.addSticker(new DrawableSticker(face));

        MainActivity.saveButton.performClick();
        Fixtures.idleUntil(main::isFinishing);

        assertEquals("Successfully Saved", ShadowToast.getTextOfLatestToast());
        File saved = Save.fileTosave;
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Vampire Yourself"), saved.getParentFile());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Decoding bounds reads only the header, which is enough to learn that the format is PNG
        // without loading the pixels.
        BitmapFactory.decodeFile(saved.getPath(), options);
        assertEquals("image/png", options.outMimeType);
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        int centreX = picture.getWidth() / 2, centreY = picture.getHeight() / 2;
        // Near the top edge only the red background shows. At the centre the sticker, which was
        // added in the middle of the view, covers it.
        assertEquals(Color.RED, picture.getPixel(centreX, 5));
        assertEquals(faceColor, picture.getPixel(centreX, centreY));
        // The first broadcast must be the media scan request for exactly the saved file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());

        Intent last = shadowOf(main).getNextStartedActivity();
        assertEquals(LastActivity.class.getName(), last.getComponent().getClassName());
        // LastActivity is built from the intent the editor started, and it loads Save.fileTosave
        // with Glide. The test waits for the drawable and then checks that its centre shows the
        // sticker too.
        ImageView shown = Robolectric.buildActivity(LastActivity.class, last).setup().get().findViewById(R.id.savedImage);
        Fixtures.idleUntil(() -> shown.getDrawable() != null);
        Bitmap shownPicture = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        assertEquals(faceColor, shownPicture.getPixel(shownPicture.getWidth() / 2, shownPicture.getHeight() / 2));
    }

    @Test
    public void unwritableFileShowsErrorAndOpensNothing() throws Exception {
        MainActivity main = Fixtures.openEditor(Color.RED);
        // a file where the folder should be
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Vampire Yourself").createNewFile());

        MainActivity.saveButton.performClick();
        Fixtures.idleUntil(main::isFinishing);

        // The error toast names the file that could not be written. Because saving failed,
        // LastActivity is never started.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(Save.fileTosave.getName()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
