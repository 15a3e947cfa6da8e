/*
 * Shared test helpers that stand in for the outside world: a content provider that plays the
 * gallery, solid-colour PNGs as photos, and a driver that runs uCrop's real crop activity and
 * feeds its result back. The app decodes and loads pictures on other threads, so idleUntil
 * alternates draining the main looper with short sleeps until a condition holds. openEditor seeds
 * the static StartActivity.bmp before building MainActivity.
 */
package com.dalsalix.vampireyourself;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.UCropView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

/** What the tests stand in for (the gallery, the camera) and how they wait for the app's threads. */
final class Fixtures {

    /**
     * Polls up to 400 times with a 25 ms sleep each, so it gives up after about 10 seconds and
     * then fails with "timed out" if the condition is still false. Each round first runs the
     * main-thread work that background tasks have posted.
     */
    static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Opens the editor as the start screen does, with a picture of that colour in StartActivity.bmp. */
    static MainActivity openEditor(int color) {
        // A 400 by 500 bitmap of the given colour is set before the activity is built, so onCreate
        // finds a background already chosen.
        StartActivity.bmp = Bitmap.createBitmap(400, 500, Bitmap.Config.ARGB_8888);
        StartActivity.bmp.eraseColor(color);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Finishing setup does not mean the background is shown. The wait ends only once
        // mainBackground has a drawable.
        idleUntil(() -> MainActivity.mainBackground.getDrawable() != null);
        return main;
    }

    static boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, and the meta state is 0. The returned
        // flag tells whether the view consumed the event.
        return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Writes a solid-colour PNG, as a picture in the gallery or from the camera. */
    static void writePicture(OutputStream out, int color) throws IOException {
        // PNG is lossless and ignores the quality value, so every pixel decodes back as exactly
        // the given colour. The stream is closed here, so callers need not close it.
        Bitmap bitmap = Bitmap.createBitmap(800, 1000, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /** Answers an ACTION_PICK as the gallery does: a content URI for a picture of that colour. */
    static Intent pickedPicture(int color) throws IOException {
        // Registers the provider under the authority gallery, which matches the content URI
        // returned below. Each call also makes a new picture file and turns path answers back on,
        // undoing any change an earlier test made.
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        Gallery.picture = File.createTempFile("picked", ".png");
        Gallery.picture.deleteOnExit();
        Gallery.answersPath = true;
        writePicture(new FileOutputStream(Gallery.picture), color);
        return new Intent().setData(Uri.parse("content://gallery/picture"));
    }

    /** Runs uCrop's own crop screen on the intent that the activity started, and hands its result back. */
    static void crop(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        Intent cropIntent = shadow.getNextStartedActivity();
        // The crop activity is built from the very intent the app sent, so it crops the app's
        // chosen source into the app's chosen output.
        UCropActivity cropActivity = Robolectric.buildActivity(UCropActivity.class, cropIntent).setup().get();
        UCropView cropView = cropActivity.findViewById(com.yalantis.ucrop.R.id.ucrop);
        // uCrop loads the source off the main thread, so the crop menu item is pressed only once
        // the image view has a drawable.
        idleUntil(() -> cropView.getCropImageView().getDrawable() != null);
        shadowOf(cropActivity).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        // Cropping and saving also run in the background. The activity finishes once it has set
        // its result.
        idleUntil(cropActivity::isFinishing);
        ShadowActivity cropShadow = shadowOf(cropActivity);
        // The result is delivered back to the caller as if the crop screen had returned, with
        // uCrop's own result code and intent.
        shadow.receiveResult(cropIntent, cropShadow.getResultCode(), cropShadow.getResultIntent());
    }

    /** The gallery's provider: answers the DATA column, or no cursor at all, and opens the picture. */
    public static class Gallery extends ContentProvider {
        /**
         * These are static so a test can set the file and the mode from outside, whichever
         * provider instance answers.
         */
        static File picture;
        static boolean answersPath;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // With answersPath off, query returns no cursor, like a gallery that gives no file
            // path. The picture stays openable through openFile.
            if (!answersPath) {
                return null;
            }
            // One row whose DATA column holds the temp file's path, which is what a caller reading
            // the media path receives.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picture.getPath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the same temp file in whatever mode the caller asks for, so the picture can be
            // read as a stream.
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
