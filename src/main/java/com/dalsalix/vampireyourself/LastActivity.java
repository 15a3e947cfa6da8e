/*
 * Displays the saved picture by loading the file held in the static Save.fileTosave into the
 * savedImage view with Glide. Glide decodes off the main thread and sets the drawable later.
 */
package com.dalsalix.vampireyourself;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

/**
 * Shows the picture that Save has just written.
 */
public class LastActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last);

        ImageView savedImage = findViewById(R.id.savedImage);
        Glide.with(this).load(Save.fileTosave).into(savedImage);
    }
}
