/*
 * Shows one category of stickers at a time in a grid and hands the tapped one to the editing
 * screen. The grid starts on the face set. Each category button swaps in a new Grid_Adapter built
 * from that category's resource-id array, together with a click listener that indexes the same
 * array, so position i maps to the drawable shown at i. A tap turns the id into a DrawableSticker,
 * adds it to MainActivity's static stickerView, redraws that view, shows MainActivity's
 * SeekBarLayout and finishes this activity.
 */
package com.dalsalix.vampireyourself.Grid_Sticker;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dalsalix.vampireyourself.MainActivity;
import com.dalsalix.vampireyourself.R;
import com.dalsalix.vampireyourself.SplashActivity;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.xiaopo.flying.logoSticker.DrawableSticker;

import java.util.ArrayList;

import static com.dalsalix.vampireyourself.Data_Sticker.Bloody_Stickers;
import static com.dalsalix.vampireyourself.Data_Sticker.Eyes_Stickers;
import static com.dalsalix.vampireyourself.Data_Sticker.Face_Stickers;
import static com.dalsalix.vampireyourself.Data_Sticker.Fangs_Stickers;
import static com.dalsalix.vampireyourself.Data_Sticker.Horns_Stickers;
import static com.dalsalix.vampireyourself.Data_Sticker.Mask_Stickers;
import static com.dalsalix.vampireyourself.Data_Sticker.Mouth_Stickers;
import static com.dalsalix.vampireyourself.Data_Sticker.Piercings_Stickers;
import static com.dalsalix.vampireyourself.Data_Sticker.Scars_Stickers;
import static com.dalsalix.vampireyourself.Data_Sticker.Text_Stickers;

public class Sticker_GridActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * These buttons are assigned on every onCreate.
     */
    public Button addFaces,addEyes,addFangs,addHorns,addScars,addPiercings;

    /**
     * These are the other four category buttons; with the six above, all ten route their clicks to
     * this activity's onClick.
     */
    public Button addMouths, addStickerText,addBloodys,addMasks;

    /**
     * This is the only grid; its adapter and item listener are replaced as a pair whenever the
     * category changes.
     */
    GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker__grid);

        // The banner takes its ad unit id from string resources and is placed in the facebookAd
        // container before loadAd is called.
        AdView FacebookBanner = new AdView(this,getString(R.string.facebookbBannerAd), AdSize.BANNER_HEIGHT_50);
        LinearLayout adcontainer = findViewById(R.id.facebookAd);
        adcontainer.addView(FacebookBanner);
        FacebookBanner.loadAd();

        gridView = findViewById(R.id.gridView);

        // Both branches load the face grid; the interstitial is shown over this screen only when
        // SplashActivity's interstitial reports that it is loaded.
        if (SplashActivity.fbInterstitial.isAdLoaded()) {
            LoadGridAdapter(Face_Stickers);
            SplashActivity.fbInterstitial.show();
        }
        else{
            LoadGridAdapter(Face_Stickers);
        }


        // This starting listener must read Face_Stickers, because the grid loaded above was built
        // from that array.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes Face_Stickers; the adapter holds one cell per element of that
                // array, so i stays within its bounds.
                Drawable drawable = ContextCompat.getDrawable(Sticker_GridActivity.this,
                        Face_Stickers[i]);
                DrawableSticker drawableSticker = new DrawableSticker(drawable);
                // The sticker goes onto MainActivity's shared view, and invalidate makes that view
                // redraw so the sticker appears.
                MainActivity.stickerView.addSticker(drawableSticker);
                MainActivity.stickerView.invalidate();
                // Reveals MainActivity's seek bar panel, then finish closes this picker.
                MainActivity.SeekBarLayout.setVisibility(View.VISIBLE);
                Sticker_GridActivity.this.finish();


            }
        });


        addFaces = findViewById(R.id.addFaces);
        addEyes= findViewById(R.id.addEyes);
        addFangs = findViewById(R.id.addFangs);
        addHorns = findViewById(R.id.addHorns);
        addScars = findViewById(R.id.addScars);
        addPiercings = findViewById(R.id.addPiercings);
        addMouths = findViewById(R.id.addMouths);
        addStickerText = findViewById(R.id.addStickerText);
        addBloodys = findViewById(R.id.addBloodys);
        addMasks = findViewById(R.id.addMasks);

        // All ten buttons share this activity as their listener, and onClick tells them apart by
        // comparing the clicked view with each field.
        addFaces.setOnClickListener(this);
        addEyes.setOnClickListener(this);
        addFangs.setOnClickListener(this);
        addHorns.setOnClickListener(this);
        addScars.setOnClickListener(this);
        addPiercings.setOnClickListener(this);
        addMouths.setOnClickListener(this);
        addStickerText.setOnClickListener(this);
        addBloodys.setOnClickListener(this);
        addMasks.setOnClickListener(this);
    }

    /**
     * Wraps each resource id in a Grid_Item in array order, so list index equals array index. A
     * 3-element array gives items at 0, 1 and 2, and an empty array gives an empty grid.
     */
    ArrayList<Grid_Item> arrayList(int[] list){
        ArrayList<Grid_Item> arrayList = new ArrayList<>();
        for (int i = 0; i < list.length; i++){
            arrayList.add(new Grid_Item(list[i]));
        }

        return arrayList;
    }

    /**
     * Replaces the grid's adapter with a new one built from this array; callers must also install
     * a listener that reads the same array, or taps would pick from the wrong set.
     */
    public void LoadGridAdapter(int[] list){
        Grid_Adapter adapter = new Grid_Adapter(Sticker_GridActivity.this, arrayList(list));
        gridView.setAdapter(adapter);
    }

    /**
     * Each branch pairs one button with one sticker array: it reloads the grid from that array and
     * installs a listener that reads the same array. A view that matches no button leaves the grid
     * and its listener unchanged.
     */
    @Override
    public void onClick(View buttonView) {
        // The face button brings back the grid shown at start, with a listener identical to the
        // one set in onCreate.
        if (buttonView.equals(addFaces)){
            LoadGridAdapter(Face_Stickers);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Drawable drawable = ContextCompat.getDrawable(Sticker_GridActivity.this,
                            Face_Stickers[i]);
                    DrawableSticker drawableSticker = new DrawableSticker(drawable);
                    // Same steps as in every category: add the sticker, redraw, show the seek bar
                    // panel, then close the picker.
                    MainActivity.stickerView.addSticker(drawableSticker);
                    MainActivity.stickerView.invalidate();
                    MainActivity.SeekBarLayout.setVisibility(View.VISIBLE);
                    Sticker_GridActivity.this.finish();
                }
            });
        }else if (buttonView.equals(addEyes)){
            // Eyes set: the grid and its listener both switch to Eyes_Stickers, so a tap at
            // position 2 adds the third eye drawable.
            LoadGridAdapter(Eyes_Stickers);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Drawable drawable = ContextCompat.getDrawable(Sticker_GridActivity.this,
                            Eyes_Stickers[i]);
                    DrawableSticker drawableSticker = new DrawableSticker(drawable);
                    MainActivity.stickerView.addSticker(drawableSticker);
                    MainActivity.stickerView.invalidate();
                    MainActivity.SeekBarLayout.setVisibility(View.VISIBLE);
                    Sticker_GridActivity.this.finish();
                }
            });
        }else if (buttonView.equals(addFangs)){
            // Fangs set: the adapter and listener are swapped together so the indexes stay aligned
            // with Fangs_Stickers.
            LoadGridAdapter(Fangs_Stickers);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // If this read a different array than the grid shows, a tap could add the
                    // wrong sticker or run past that array's end.
                    Drawable drawable = ContextCompat.getDrawable(Sticker_GridActivity.this,
                            Fangs_Stickers[i]);
                    DrawableSticker drawableSticker = new DrawableSticker(drawable);
                    MainActivity.stickerView.addSticker(drawableSticker);
                    MainActivity.stickerView.invalidate();
                    MainActivity.SeekBarLayout.setVisibility(View.VISIBLE);
                    Sticker_GridActivity.this.finish();
                }
            });
        }else if (buttonView.equals(addHorns)){
            // Horns set: both the grid and the tap handler use Horns_Stickers.
            LoadGridAdapter(Horns_Stickers);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Drawable drawable = ContextCompat.getDrawable(Sticker_GridActivity.this,
                            Horns_Stickers[i]);
                    DrawableSticker drawableSticker = new DrawableSticker(drawable);
                    MainActivity.stickerView.addSticker(drawableSticker);
                    MainActivity.stickerView.invalidate();
                    MainActivity.SeekBarLayout.setVisibility(View.VISIBLE);
                    Sticker_GridActivity.this.finish();
                }
            });
        }else if (buttonView.equals(addScars)){
            // Scars set: the grid is rebuilt from Scars_Stickers, and the listener below maps each
            // position back into it.
            LoadGridAdapter(Scars_Stickers);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Drawable drawable = ContextCompat.getDrawable(Sticker_GridActivity.this,
                            Scars_Stickers[i]);
                    DrawableSticker drawableSticker = new DrawableSticker(drawable);
                    MainActivity.stickerView.addSticker(drawableSticker);
                    MainActivity.stickerView.invalidate();
                    MainActivity.SeekBarLayout.setVisibility(View.VISIBLE);
                    Sticker_GridActivity.this.finish();
                }
            });
        }else if (buttonView.equals(addPiercings)){
            // Piercings set: the grid and listener are switched to Piercings_Stickers.
            LoadGridAdapter(Piercings_Stickers);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Drawable drawable = ContextCompat.getDrawable(Sticker_GridActivity.this,
                            Piercings_Stickers[i]);
                    DrawableSticker drawableSticker = new DrawableSticker(drawable);
                    MainActivity.stickerView.addSticker(drawableSticker);
                    MainActivity.stickerView.invalidate();
                    MainActivity.SeekBarLayout.setVisibility(View.VISIBLE);
                    Sticker_GridActivity.this.finish();
                }
            });
        }else if (buttonView.equals(addMouths)){
            // Mouths set: the grid is built from Mouth_Stickers, and taps index the same array.
            LoadGridAdapter(Mouth_Stickers);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Drawable drawable = ContextCompat.getDrawable(Sticker_GridActivity.this,
                            Mouth_Stickers[i]);
                    DrawableSticker drawableSticker = new DrawableSticker(drawable);
                    MainActivity.stickerView.addSticker(drawableSticker);
                    MainActivity.stickerView.invalidate();
                    MainActivity.SeekBarLayout.setVisibility(View.VISIBLE);
                    Sticker_GridActivity.this.finish();
                }
            });
        }else if (buttonView.equals(addStickerText)){
            // Text stickers are drawables in this grid as well, and they are added to the sticker
            // view in the same way as the other categories.
            LoadGridAdapter(Text_Stickers);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Drawable drawable = ContextCompat.getDrawable(Sticker_GridActivity.this,
                            Text_Stickers[i]);
                    DrawableSticker drawableSticker = new DrawableSticker(drawable);
                    MainActivity.stickerView.addSticker(drawableSticker);
                    MainActivity.stickerView.invalidate();
                    MainActivity.SeekBarLayout.setVisibility(View.VISIBLE);
                    Sticker_GridActivity.this.finish();
                }
            });
        }else if (buttonView.equals(addBloodys)){
            // Bloody set: the grid and listener both use Bloody_Stickers.
            LoadGridAdapter(Bloody_Stickers);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Drawable drawable = ContextCompat.getDrawable(Sticker_GridActivity.this,
                            Bloody_Stickers[i]);
                    DrawableSticker drawableSticker = new DrawableSticker(drawable);
                    MainActivity.stickerView.addSticker(drawableSticker);
                    MainActivity.stickerView.invalidate();
                    MainActivity.SeekBarLayout.setVisibility(View.VISIBLE);
                    Sticker_GridActivity.this.finish();
                }
            });
        }else if (buttonView.equals(addMasks)){
            // Masks set, the last branch: the grid and listener both use Mask_Stickers.
            LoadGridAdapter(Mask_Stickers);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Drawable drawable = ContextCompat.getDrawable(Sticker_GridActivity.this,
                            Mask_Stickers[i]);
                    DrawableSticker drawableSticker = new DrawableSticker(drawable);
                    MainActivity.stickerView.addSticker(drawableSticker);
                    MainActivity.stickerView.invalidate();
                    // After any tap, the picker closes, and the chosen sticker stays on
                    // MainActivity's sticker view.
                    MainActivity.SeekBarLayout.setVisibility(View.VISIBLE);
                    Sticker_GridActivity.this.finish();
                }
            });
        }
    }
}
