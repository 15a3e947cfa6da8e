/*
 * Runs the editing screen: a background picture with movable stickers on top, plus buttons to add
 * text, add stickers, replace the picture and save. onCreate shows a preloaded interstitial if one
 * is ready and adds a banner. It then calls initAndClick to bind views to static fields before
 * attaching the sticker and seek bar listeners, which read those fields. Taps switch between three
 * panels (main buttons, text options, alpha seek bar) by visibility. Replacing the picture goes
 * through a gallery pick, a crop, a decode into the shared StartActivity.bmp and a restart of this
 * activity, so that onCreate loads the new bitmap.
 */
package com.dalsalix.vampireyourself;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.dalsalix.vampireyourself.Fonts_RecyclerView.FontsMainActivity;
import com.dalsalix.vampireyourself.Grid_Sticker.Sticker_GridActivity;
import com.dalsalix.vampireyourself.TextWorking.AddTextWorkings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.xiaopo.flying.logoSticker.DrawableSticker;
import com.xiaopo.flying.logoSticker.Sticker;
import com.xiaopo.flying.logoSticker.StickerView;
import com.xiaopo.flying.logoSticker.TextSticker;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import yuku.ambilwarna.AmbilWarnaDialog;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * These view fields are public and static, and every call of initAndClick reassigns them, so
     * they point at the views of the most recently created instance of this activity.
     */
    public static StickerView stickerView;
    public static TextView seekBarText;
    public static TextSticker textSticker;
    public static RelativeLayout MainButtonsLayout,TextOptionsLayout,SeekBarLayout,SaveLayout;
    public static Button addText,addStickers,addImage,saveButton,addFonts,addColors,textDone;
    public static SeekBar seekBar;
    public static LinearLayout backLayout;
    public static ImageView mainBackground;
    Uri selectedImage,image_selected_Uri;
    /**
     * Set by the add-image click; it gates the gallery branch of onActivityResult.
     */
    private boolean pickFromGallery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The interstitial is created and loaded in SplashActivity. It is shown only if loading
        // has already finished, so an ad that is still loading or has failed is skipped rather
        // than waited for.
        if(SplashActivity.fbInterstitial != null && SplashActivity.fbInterstitial.isAdLoaded()){
            SplashActivity.fbInterstitial.show();
        }
        //fb banner ad working
            AdView adView = new AdView(this, getString(R.string.facebookbBannerAd), AdSize.BANNER_HEIGHT_50);
            // The banner is built in code from the id in string resources and added to the adView
            // container, and then its request is started.
            LinearLayout adContainer = findViewById(R.id.adView);
            adContainer.addView(adView);
            adView.loadAd();

        // Order matters: the two listener setups below dereference stickerView and seekBar, which
        // are only assigned inside initAndClick.
        initAndClick();
        onStickerListener();
        onSeekBarListener();
    }

    private void onSeekBarListener() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress runs from 0 to 255 (set in initAndClick) and is used directly as the
                // current sticker's alpha: 255 is fully opaque, 128 about half transparent, 0
                // invisible. A current sticker of any other type, or none, only updates the label.
                seekBarText.setText(progress + "");
                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    stickerView.getCurrentSticker().setAlpha(seekBar.getProgress());
                    stickerView.invalidate();
                } else if (stickerView.getCurrentSticker() instanceof DrawableSticker) {
                    stickerView.getCurrentSticker().setAlpha(seekBar.getProgress());
                    stickerView.invalidate();
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    //listening sticker events like zoom, flip delete etc
    private void onStickerListener() {
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                // A click or touch-down on a sticker brings back the border and control icons that
                // the background touch and the save button hide; invalidate redraws with the new
                // flags.
                stickerView.showBorder = true;
                stickerView.showIcons = true;
                stickerView.invalidate();
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                // A double tap on a text sticker swaps the main buttons for the text options and
                // alpha bar and binds the option buttons again; a picture sticker only gets the
                // alpha bar.
                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    MainButtonsLayout.setVisibility(View.GONE);
                    TextOptionsLayout.setVisibility(View.VISIBLE);
                    SeekBarLayout.setVisibility(View.VISIBLE);
                    textOptionsWorking();
                } else if (stickerView.getCurrentSticker() instanceof DrawableSticker) {
                    SeekBarLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {
                stickerView.showBorder = true;
                stickerView.showIcons = true;
                stickerView.invalidate();
            }
        });
    }

    //asks for confirmation before leaving the editor
    @Override
    public void onBackPressed() {
        // Yes dismisses the dialog and finishes the activity; No only dismisses it and stays in
        // the editor.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("ALERT!");
        builder.setMessage("Do you save your work?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    //Initializing and Working on clicks
    private void initAndClick() {
        //sticker init
        stickerView = findViewById(R.id.sticker_view);
        // A TextSticker is made once here and kept in the static textSticker field; this method
        // does not add it to the sticker view.
        textSticker = new TextSticker(this);
        textSticker.resizeText();

        //layouts
        MainButtonsLayout = findViewById(R.id.mainButtonsLayout);
        SaveLayout = findViewById(R.id.saveLay);

        SeekBarLayout = findViewById(R.id.seekBarLayout);
        //touching the background hides sticker borders and option layouts
        backLayout = findViewById(R.id.bacLayout);
        // Returning true consumes the touch. TextOptionsLayout is only assigned further down in
        // this method, but the listener runs on a later touch, after initAndClick has returned, so
        // the field is set by then.
        backLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                stickerView.showBorder = false;
                stickerView.showIcons = false;
                stickerView.invalidate();
                SeekBarLayout.setVisibility(View.GONE);
                TextOptionsLayout.setVisibility(View.GONE);
                MainButtonsLayout.setVisibility(View.VISIBLE);
                return true;
            }
        });
        //seek bar for sticker alpha
        seekBar = findViewById(R.id.seekBar);
        seekBarText = findViewById(R.id.seekText);
        // A maximum of 255 matches the 0 to 255 alpha range; the bar starts at 255, fully opaque,
        // and the label shows the same number.
        seekBar.setMax(255);
        seekBar.setProgress(seekBar.getMax());
        seekBarText.setText(seekBar.getProgress() + "");
        //image view of background
        mainBackground = findViewById(R.id.main_background);
        // StartActivity.bmp is a static bitmap shared across screens; the crop path replaces it
        // and restarts this activity, so this load then shows the new picture.
        Glide.with(getApplicationContext()).load(StartActivity.bmp).into(mainBackground);

        //text options buttons with one layout
        TextOptionsLayout = findViewById(R.id.textOptionsLayout);

        //buttons
        addText = findViewById(R.id.addText);
        addStickers = findViewById(R.id.addStickers);
        addImage = findViewById(R.id.addImage);
        saveButton = findViewById(R.id.save);
        addFonts = findViewById(R.id.addFonts);
        addColors = findViewById(R.id.addColor);
        textDone = findViewById(R.id.textDone);

        //click apply listener
        addText.setOnClickListener(this);
        // Only these four buttons route to onClick below; the font, color and done buttons get
        // their own listeners in textOptionsWorking.
        addStickers.setOnClickListener(this);
        addImage.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched with equals against the static fields, which hold this instance's
        // buttons because initAndClick ran in onCreate.
        if(v.equals(addText)){
            // The text dialog is shown first, and then the text option buttons are bound so they
            // work when their panel becomes visible.
            AddTextWorkings mTextDialog = new AddTextWorkings(this);
            mTextDialog.textDialog();
            textOptionsWorking();
        }else if(v.equals(addStickers)){
            startActivity(new Intent(MainActivity.this, Sticker_GridActivity.class));
        }else if(v.equals(addImage)){
              // The flag must be set before the pick starts, because onActivityResult checks it
              // before handling request code 1.
              pickFromGallery = true;
            pickImageFromGallery();
        } else if (v.equals(saveButton)) {
            // Border and icons are switched off first because Save's constructor captures
            // SaveLayout's drawing cache straight away.
            stickerView.showIcons = false;
            stickerView.showBorder = false;
            stickerView.invalidate();
            Save save = new Save(SaveLayout,MainActivity.this);
            save.execute();
        }
    }

    //fetch image from gallery
    private void pickImageFromGallery(){
        // Request code 1 ties this pick to the first check in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.putExtra("return-data", true);
        startActivityForResult(intent,1);
    }

    //Sticker all methods
    private void textOptionsWorking() {
        //seekBar
        onSeekBarListener();

        //for fonts and colors start activity and dialog showing
        addFonts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, FontsMainActivity.class));
            }
        });
        addColors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens on the theme's primary color, not on the sticker's
                // current color.
                int mDefaultColor = ContextCompat.getColor(MainActivity.this, R.color.colorPrimary);
                AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(MainActivity.this, mDefaultColor, false, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {

                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        // The chosen color is applied only if the current sticker is a text
                        // sticker when OK is pressed; otherwise it is dropped.
                        if (stickerView.getCurrentSticker() instanceof TextSticker) {
                            ((TextSticker) MainActivity.stickerView.getCurrentSticker()).setTextColor(color);
                            MainActivity.stickerView.invalidate();
                        }
                    }
                });
                colorPickerDialog.show();

            }
        });
        textDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done restores the same panel state as a background touch, but it leaves the
                // sticker border and icons as they are.
                TextOptionsLayout.setVisibility(View.GONE);
                SeekBarLayout.setVisibility(View.GONE);
                MainButtonsLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    //Scanning Images from gallery
    @Override
    protected void onActivityResult(int requestCode, int resultCode,  Intent data) {
        // The gallery pick, crop result and crop error are handled by separate if statements
        // rather than else branches, so each check is made for every result.
        super.onActivityResult(requestCode, resultCode, data);
        // The crop result below does not depend on pickFromGallery; only the gallery pick does.
        if(pickFromGallery){
            if(requestCode == 1 &&  resultCode == RESULT_OK && data != null){
                selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                // A provider may answer no cursor, no row or no DATA column.
                try {
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String picturePath = columnIndex != -1 ? cursor.getString(columnIndex) : null;   //for file path
                    }
                } finally {
                    if (cursor != null) cursor.close();
                }
                // The bitmap is cleared before decoding, so if decoding throws it stays null
                // rather than keeping the old picture; the crop below starts either way.
                StartActivity.bmp = null;
                try {
                    StartActivity.bmp = getBitmapFromUri(selectedImage);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                //crop the picked image into a new file in the cache directory
                String imageFileName = UUID.randomUUID().toString()+".jpeg";
                // A random UUID name gives each crop its own file in the cache directory, so a new
                // crop never overwrites an earlier one.
                Uri destinationUri = Uri.fromFile(new File(getCacheDir(),imageFileName));
                // The crop is locked to 4:5 and its output is limited to 640 by 640, which at that
                // ratio means at most 512 by 640. The result comes back to onActivityResult with
                // UCrop.REQUEST_CROP.
                UCrop.of(selectedImage,destinationUri).withAspectRatio(4,5).withMaxResultSize(640,640).start(MainActivity.this);
            }
        }

        if (requestCode == UCrop.REQUEST_CROP && resultCode != UCrop.RESULT_ERROR && data!=null) {
            image_selected_Uri = data.getData();
            image_selected_Uri = UCrop.getOutput(data);
            try {
                // The cropped file replaces the shared bitmap; then this activity finishes and
                // starts a fresh copy, whose onCreate loads StartActivity.bmp as the background.
                // If decoding throws, no restart happens and the bitmap keeps whatever it held
                // before.
                StartActivity.bmp = getBitmapFromUri(image_selected_Uri);
                finish();
                startActivity(new Intent(MainActivity.this,MainActivity.class));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable error = UCrop.getError(data);
            if (error != null) {
                // Concatenating with an empty string turns a null message into the text "null"
                // instead of failing.
                Toast.makeText(this, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "UnExpected Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void handleCrop(@Nullable Intent result) {
        // Decodes the crop output into the shared bitmap and shows the exception message on
        // failure; a result without an output Uri changes nothing. Unlike the crop branch of
        // onActivityResult, it neither finishes nor restarts the activity.
        final Uri ResultUri = UCrop.getOutput(result);
        if (ResultUri != null) {
            try {
                StartActivity.bmp = getBitmapFromUri(ResultUri);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    //uri to bitmap
    public Bitmap getBitmapFromUri(Uri uri) throws IOException {
        // Opens the content for reading and decodes it at full size from the descriptor. The
        // finally block closes both the stream and the descriptor, including when decoding fails.
        // Any IOException from opening or decoding reaches the caller.
        ParcelFileDescriptor fileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fd = fileDescriptor.getFileDescriptor();
        FileOutputStream fos = new FileOutputStream(fd);
        try {
            Bitmap image = BitmapFactory.decodeFileDescriptor(fd);
            // A file that is not an image decodes to null, which callers get as an IOException.
            if (image == null) throw new IOException("Cannot decode " + uri);
            image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            return image;
        } finally {
            fos.close();
            fileDescriptor.close();
        }
    }

    private void handleError(@Nullable Intent result) {
    }
}
