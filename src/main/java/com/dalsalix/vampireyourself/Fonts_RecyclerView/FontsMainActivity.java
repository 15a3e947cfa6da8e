/*
 * Lists every file in the app's fonts asset folder through FontAdapter. Tapping a row loads that
 * font from assets onto the editor's selected text sticker, which it reaches through the static
 * MainActivity.stickerView, and then closes the screen. The list is filled once in onCreate and
 * captured by the click listener, so a row position indexes straight into it.
 */
package com.dalsalix.vampireyourself.Fonts_RecyclerView;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalsalix.vampireyourself.MainActivity;
import com.dalsalix.vampireyourself.R;
import com.xiaopo.flying.logoSticker.TextSticker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the fonts in assets/fonts, each row in its own font. A tap sets that font on the
 * editor's current text sticker and closes the list.
 */
public class FontsMainActivity extends AppCompatActivity {

    /**
     * Asset folder relative to the assets root. It is also put in front of each file name, so
     * every entry holds a path such as fonts/<name> that Typeface.createFromAsset can open
     * directly.
     */
    private static final String FONTS_FOLDER = "fonts";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fonts_main);

        final List<Font_Items> fonts = new ArrayList<>();
        try {
            for (String name : getAssets().list(FONTS_FOLDER)) {
                fonts.add(new Font_Items(FONTS_FOLDER + "/" + name));
            }
        } catch (IOException e) {
            // The folder is listed before anything is added, so on a listing failure the list
            // stays empty and the screen shows no rows.
            e.printStackTrace();
        }

        ListView listView = findViewById(R.id.fontsListView);
        listView.setAdapter(new FontAdapter(this, fonts));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only a text sticker can take a typeface. With any other sticker selected, or
                // none, the tap just closes the screen.
                if (MainActivity.stickerView.getCurrentSticker() instanceof TextSticker) {
                    TextSticker textSticker = (TextSticker) MainActivity.stickerView.getCurrentSticker();
                    textSticker.setTypeface(Typeface.createFromAsset(getAssets(), fonts.get(i).getFonts()));
                    // The sticker is resized after the typeface change and only then redrawn, the
                    // same order the add-text path uses after setting text.
                    textSticker.resizeText();
                    MainActivity.stickerView.invalidate();
                }
                finish();
            }
        });
    }
}
