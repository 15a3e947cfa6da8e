/*
 * Lets the user take a photo or pick one from the gallery, crops it with UCrop to a 4:5 frame of
 * at most 640 pixels per side, decodes the result into the static bmp and opens MainActivity.
 * Camera and gallery both start with REQUEST_IMAGE_CAPTURE, so the static pickFromGallery and
 * pickFromCamera flags, set just before each launch, decide how onActivityResult reads the result.
 * photoURI names the file the camera writes to and is saved with the flags across recreation. A
 * crop result arrives with UCrop.REQUEST_CROP, is decoded by getBitmapFromUri, and then
 * MainActivity is started.
 */
package com.dalsalix.vampireyourself;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class StartActivity extends AppCompatActivity {

    /**
     * The gallery URI from the last pick; it is both the target of the column query and the crop
     * source.
     */
    Uri selectedImage;
    /**
     * The last decoded image; each stage replaces it, so after a successful crop it holds the
     * cropped bitmap.
     */
    public static Bitmap bmp;
    ImageView AccessCamera;
    /**
     * The content URI of the camera's output file; it is set in dispatchTakePictureIntent and read
     * when the camera returns.
     */
    public Uri photoURI;

   /**
    * Both gallery and camera requests use this code, so the pick flags tell the two results apart.
    */
   private static final int REQUEST_IMAGE_CAPTURE = 1;

    Uri image_selected_Uri;

    String mCurrentPhotoPath;
    /**
     * Each launch sets one of these two flags true and the other false, just before its intent
     * starts.
     */
    public static boolean pickFromGallery;
    public static boolean pickFromCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // The camera may be in front while this screen is recreated or its process killed.
        if (savedInstanceState != null) {
            photoURI = savedInstanceState.getParcelable("photoURI");
            pickFromGallery = savedInstanceState.getBoolean("pickFromGallery");
            pickFromCamera = savedInstanceState.getBoolean("pickFromCamera");
        }

        // The interstitial is shown only if SplashActivity has created it and it reports that it
        // is loaded.
        if (SplashActivity.fbInterstitial != null && SplashActivity.fbInterstitial.isAdLoaded()){
            SplashActivity.fbInterstitial.show();
        }

        AdView  FacebookBanner = new AdView(this,getString(R.string.facebookbBannerAd), AdSize.BANNER_HEIGHT_50);
        LinearLayout adcontainer = findViewById(R.id.facebookAd);
        adcontainer.addView(FacebookBanner);
        FacebookBanner.loadAd();

        //PERMISSIONS
        final Utility utility = new Utility();

        // Requests the three permissions together at start; the camera click below checks CAMERA
        // again before it takes a photo.
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.INTERNET,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                    }
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {

                    }
                }).check();

        AccessCamera = findViewById(R.id.cameraAccess);
        AccessCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Without CAMERA, the click goes to Utility.checkPermission and no picture is
                // taken, so another tap is needed after the permission is granted.
                if(ContextCompat.checkSelfPermission(StartActivity.this, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
                    utility.checkPermission(StartActivity.this, Manifest.permission.CAMERA);
                }
                else{
                    // The flags are set before launching so that onActivityResult takes the camera
                    // branch.
                    pickFromGallery = false;
                    pickFromCamera = true;
                    dispatchTakePictureIntent();
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps photoURI and both flags so that a recreated activity can still handle the camera's
        // result.
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoURI", photoURI);
        outState.putBoolean("pickFromGallery", pickFromGallery);
        outState.putBoolean("pickFromCamera", pickFromCamera);
    }

    private void dispatchTakePictureIntent() {

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Create the File where the photo should go
        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            Toast.makeText(this, ""+ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // Without a file the camera has nowhere to write its photo, so it is not launched.
        if (photoFile != null) {
            // The authority is the package name plus ".provider"; it must match a FileProvider
            // declared for this app, or getUriForFile throws IllegalArgumentException.
            photoURI = FileProvider.getUriForFile(this,
                    getApplicationContext().getPackageName() +".provider",
                    photoFile);

            cameraIntent.putExtra("return-data", true);
            // The camera writes to this URI and may return no data intent, so photoURI is kept in
            // a field for onActivityResult.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(cameraIntent, REQUEST_IMAGE_CAPTURE);
        }
    }


    /**
     * Creates an empty .jpg in the app's external Pictures directory. The name is JPEG_, the
     * yyyyMMdd_HHmmss time and an underscore, and createTempFile adds random digits, so two photos
     * taken in the same second still get separate files.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Remember the file path
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    private void handleError(Intent intent){

    }

    /**
     * Reads UCrop's output URI and decodes it into bmp. A decode failure is shown as a toast and
     * MainActivity still starts, with bmp unchanged; a null output does nothing.
     */
    private void handleCrop(Intent intent){
        final Uri selectedUri = UCrop.getOutput(intent);
        if (selectedUri != null) {

            try {
                bmp = getBitmapFromUri(selectedUri);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            startActivity(new Intent(StartActivity.this, MainActivity.class));

        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);

        // Image picked from the gallery: load it and start cropping
        if(pickFromGallery && requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK && intent!= null)
        {
            selectedImage = intent.getData();


            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Looks up the DATA column for the picked URI; the value is read only into a local
            // variable.
            Cursor cursor = getContentResolver().query(selectedImage,filePathColumn,
                    null,null,null);

            // A provider may answer no cursor, no row or no DATA column.
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    // reads the image path (not used further)
                    String picturePath = columnIndex != -1 ? cursor.getString(columnIndex) : null;
                }
            } finally {
                if (cursor != null) cursor.close();
            }

            //gets the bitmap of the image
            bmp = null;
            // bmp was cleared just above, so a failed decode leaves it null rather than holding an
            // older image until the crop result replaces it.
            try {
                bmp=getBitmapFromUri(selectedImage);
            } catch (IOException e) {
                e.printStackTrace();
            }

            //jpeg image i.e. the destination
            String destinationFileName = UUID.randomUUID().toString() + ".jpeg";

            // A new UUID name in the cache directory gives each crop its own output file. With a
            // 4:5 ratio and a 640x640 cap, an 800x1000 crop, for example, is scaled to 512x640.
            UCrop ucrop = UCrop.of(selectedImage, Uri.fromFile(new File(getCacheDir(), destinationFileName)));

            ucrop.withAspectRatio(4, 5);
            ucrop.withMaxResultSize(640, 640);
            // UCrop reports back to this activity's onActivityResult with UCrop.REQUEST_CROP.
            ucrop.start(StartActivity.this);
        }

        // Picture taken with the camera: load it and start cropping
        if(pickFromCamera && requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK){
            // The camera branch needs no data intent: the photo is already in photoURI's file,
            // which is both decoded here and used as the crop source.
            bmp = null;
            try
            {
                bmp=getBitmapFromUri(photoURI);
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            //jpeg image i.e. the destination
            String destinationFileName = UUID.randomUUID().toString() + ".jpeg";

            UCrop ucrop = UCrop.of(photoURI, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
            ucrop.withAspectRatio(4, 5);
            ucrop.withMaxResultSize(640, 640);
            ucrop.start(this);
        }

        // Any crop result other than RESULT_ERROR enters this block, but work happens only when
        // UCrop sends back an intent.
        if(requestCode == UCrop.REQUEST_CROP && resultCode != UCrop.RESULT_ERROR)
        {

            if(intent!=null){
                image_selected_Uri = intent.getData();

                // UCrop.getOutput gives the cropped file's URI; MainActivity starts only after
                // this decode succeeds, so a decode error leaves the user on this screen.
                image_selected_Uri = UCrop.getOutput(intent);

                try {
                    bmp = getBitmapFromUri(image_selected_Uri);

                    startActivity(new Intent(StartActivity.this, MainActivity.class));

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        }

        // This is checked for any request code; it shows the error carried in UCrop's intent, or a
        // generic message when there is none.
        if(resultCode == UCrop.RESULT_ERROR){
            final Throwable throwable = UCrop.getError(intent);
            if (throwable != null){
                Toast.makeText(this, ""+throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(this, "UnExpected Error", Toast.LENGTH_SHORT).show();
            }

        }
    }

    // returns the selected image as a bitmap
    public Bitmap getBitmapFromUri(Uri uri) throws IOException {
        // open a file descriptor to read the file
        ParcelFileDescriptor parcelFileDescriptor =
                getContentResolver().openFileDescriptor(uri, "r");
        // The URI is opened read-only; the finally block closes the stream and this descriptor
        // whether decoding succeeds or throws.
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        FileOutputStream stream = new FileOutputStream(fileDescriptor);

        try {
            // use the Bitmap Factory to decode the file in the file descriptor
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            // A file that is not an image decodes to null, which callers get as an IOException.
            if (bitmap == null) throw new IOException("Cannot decode " + uri);
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,stream);
            stream.flush();
            return bitmap;
        } finally {
            stream.close();
            parcelFileDescriptor.close();
        }
    }

    //on click for accessing gallery from ui
    public void access(View view) {
        // The flags are set before launching so that onActivityResult takes the gallery branch and
        // reads the data intent.
        pickFromGallery = true;
        pickFromCamera = false;
        pickImageFromGallery();
    }

    //opens the gallery to pick a picture
    private void pickImageFromGallery() {
        // ACTION_PICK over external images returns the chosen image's content URI as the result
        // intent's data, which the gallery branch reads.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.putExtra("return-data", true);

        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
    }
}
