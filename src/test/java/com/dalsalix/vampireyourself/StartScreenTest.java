/*
 * Robolectric tests that follow the app from the launcher. The splash screen hands over to
 * StartActivity after its delay, and StartActivity asks for permissions through Dexter. A picture
 * from the gallery or the camera is cropped with uCrop and opens the editor through the static
 * StartActivity.bmp. The error paths are checked too: a cancelled or failed crop, a gallery that
 * gives no path, an unreadable picture, a start screen recreated while the camera is open, and a
 * photo file that cannot be made. Most tests begin from grantedStart.
 */
package com.dalsalix.vampireyourself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.RuntimeEnvironment;

import com.karumi.dexter.DexterActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** From the launcher through the start screen to the editor. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void launcherShowsSplashThenOpensStartScreen() {
        // The launcher intent is limited to this package, so the resolved activity is this app's
        // entry point.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        assertEquals(SplashActivity.class.getName(), launcher.activityInfo.name);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(splash.<ProgressBar>findViewById(R.id.progressBar));
        // The interstitial is created during setup. Nothing has been started yet, because the
        // hand-over waits on a timer.
        assertNotNull(SplashActivity.fbInterstitial);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Advancing the main looper by 5000 ms runs the delayed hand-over: StartActivity is
        // started and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startScreenShowsBannerAndAsksForPermissionsThroughDexter() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The ad container gets exactly one child view during setup.
        assertEquals(1, start.<LinearLayout>findViewById(R.id.facebookAd).getChildCount());

        // The permissions are compared as sets, so the order in which Dexter lists them does not
        // matter.
        assertEquals(new HashSet<>(Arrays.asList(Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)), new HashSet<>(dexterAsks(start)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void galleryPhotoIsCroppedAndOpensEditor() throws Exception {
        StartActivity start = grantedStart();
        start.findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick goes to the shared images collection. Fixtures.pickedPicture answers it with
        // its own provider URI.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        shadowOf(start).receiveResult(pick, Activity.RESULT_OK, Fixtures.pickedPicture(Color.RED));
        // The pick result starts uCrop, and Fixtures.crop runs it and returns its output to the
        // start screen.
        Fixtures.crop(start);

        assertEditorOpenedWithCrop(start, Color.RED);
    }

    @Test
    public void cameraWithoutPermissionAsksForItAndOpensNoCamera() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Nothing is granted here. dexterAsks takes and closes the permission screen that setup
        // started, so the later checks see only what the camera click does.
        dexterAsks(start);
        start.findViewById(R.id.cameraAccess).performClick();

        assertEquals(Arrays.asList(Manifest.permission.CAMERA),
                Arrays.asList(shadowOf(start).getLastRequestedPermission().requestedPermissions));
        // Drains every remaining started intent, because the check is that none of them is an
        // image capture.
        for (Intent started; (started = shadowOf(start).getNextStartedActivity()) != null; ) {
            assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void cameraPhotoIsCroppedAndOpensEditor() throws Exception {
        StartActivity start = grantedStart();
        start.findViewById(R.id.cameraAccess).performClick();
        Intent camera = shadowOf(start).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is told to write to a FileProvider URI under the package's provider
        // authority, in a file named with the JPEG_ prefix.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(start.getPackageName() + ".provider", output.getAuthority());
        assertTrue(output.getLastPathSegment().startsWith("JPEG_"));

        // The test plays the camera: it writes a blue picture into that URI and answers RESULT_OK
        // with no data intent, since the photo is already at the URI given in EXTRA_OUTPUT.
        Fixtures.writePicture(start.getContentResolver().openOutputStream(output), Color.BLUE);
        shadowOf(start).receiveResult(camera, Activity.RESULT_OK, null);
        Fixtures.crop(start);

        assertEditorOpenedWithCrop(start, Color.BLUE);
    }

    @Test
    public void cancelledCropOpensNothingAndCropErrorShowsItsMessage() throws Exception {
        StartActivity start = grantedStart();
        start.findViewById(R.id.gallery).performClick();
        shadowOf(start).receiveResult(shadowOf(start).getNextStartedActivity(), Activity.RESULT_OK, Fixtures.pickedPicture(Color.RED));
        // Delivering the pick result starts the crop screen. It is not run here, so its result can
        // be forged.
        Intent crop = shadowOf(start).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());

        // A cancelled crop leaves the start screen with nothing started.
        shadowOf(start).receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(start).getNextStartedActivity());

        // An error result carries its Throwable under EXTRA_ERROR, and that Throwable's message is
        // what the toast shows.
        shadowOf(start).receiveResult(crop, UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, new IllegalStateException("no room")));
        assertEquals("no room", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryPickWithoutPathOrPictureGoesOnToCropAndUnreadableCropOpensNothing() throws Exception {
        StartActivity start = grantedStart();
        start.findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(start).getNextStartedActivity();
        Intent picked = Fixtures.pickedPicture(Color.RED);
        // With answersPath off, the provider returns no cursor, so the pick has no file path, yet
        // the crop still starts from the URI.
        Fixtures.Gallery.answersPath = false;
        shadowOf(start).receiveResult(pick, Activity.RESULT_OK, picked);
        assertEquals(UCropActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        // Overwrites the picked file with text, so the picture behind the URI can no longer be
        // decoded.
        Files.write(Fixtures.Gallery.picture.toPath(), "not a picture".getBytes());
        shadowOf(start).receiveResult(pick, Activity.RESULT_OK, picked);
        Intent crop = shadowOf(start).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());

        // The crop result points back at that unreadable file. No editor is opened for it.
        shadowOf(start).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, picked.getData()));
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void cameraShotOutlivesTheStartScreenBeingKilledBehindTheCamera() throws Exception {
        StartActivity start = grantedStart();
        start.findViewById(R.id.cameraAccess).performClick();
        Intent camera = shadowOf(start).getNextStartedActivity();
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Fixtures.writePicture(start.getContentResolver().openOutputStream(output), Color.BLUE);

        // State is saved as the system would before killing the screen. The restored screen must
        // still crop the very URI the camera wrote to, and with pickFromCamera cleared it can
        // learn that only from this bundle.
        Bundle saved = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(start, saved);
        // The process dies behind the camera, and its static flags with it.
        StartActivity.pickFromCamera = false;
        StartActivity restored = Robolectric.buildActivity(StartActivity.class).setup(saved).get();
        shadowOf(restored).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(restored).getNextStartedActivity();
        assertEquals(output, crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
    }

    @Test
    public void cameraFileThatCannotBeMadeShowsTheErrorAndOpensNoCamera() throws Exception {
        StartActivity start = grantedStart();
        File pictures = start.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // A file where the pictures folder should be: no photo file can be made in it.
        assertTrue(pictures.delete() && pictures.createNewFile());
        // The click must fail while making the photo file, show a toast and start no camera.
        start.findViewById(R.id.cameraAccess).performClick();

        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    /** Runs the permission screen that Dexter started, and returns what it asked for. */
    private static List<String> dexterAsks(StartActivity start) {
        // The first activity that setup starts is Dexter's own screen. Running it makes the real
        // permission request, whose list is read back before the screen is destroyed.
        Intent dexter = shadowOf(start).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), dexter.getComponent().getClassName());
        ActivityController<DexterActivity> dialog = Robolectric.buildActivity(DexterActivity.class, dexter).setup();
        List<String> asked = Arrays.asList(shadowOf(dialog.get()).getLastRequestedPermission().requestedPermissions);
        dialog.destroy();
        return asked;
    }

    private static StartActivity grantedStart() throws Exception {
        // FileProvider keeps its roots in a static cache, which would still hold another test's folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is private, so reflection opens it. Clearing the cache makes FileProvider
        // rebuild its roots for this test's storage.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // All three permissions are granted before the screen is built, so Dexter starts no
        // permission screen and the next started activity is whatever the test's click opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private static void assertEditorOpenedWithCrop(StartActivity start, int color) {
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // The crop comes out 512 by 640, and (256, 320) is its centre.
        assertEquals(512, StartActivity.bmp.getWidth());
        assertEquals(640, StartActivity.bmp.getHeight());
        int pixel = StartActivity.bmp.getPixel(256, 320);
        // The crop is a JPEG: each channel may be off by a little.
        assertTrue(Math.abs(Color.red(pixel) - Color.red(color)) + Math.abs(Color.green(pixel) - Color.green(color))
                + Math.abs(Color.blue(pixel) - Color.blue(color)) < 8);
    }
}
