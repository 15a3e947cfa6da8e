/*
 * Tests the sticker picker reached from the editor's add-stickers button. The grid lists a
 * category's drawable ids, a tapped cell becomes the editor's current DrawableSticker with the
 * seek bar shown, and the picker closes. Three parallel tables pair each category button with its
 * Data_Sticker array and the resource name prefix its drawables must use. Before each test the
 * splash screen is set up, then the editor is opened.
 */
package com.dalsalix.vampireyourself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import com.dalsalix.vampireyourself.Grid_Sticker.Grid_Item;
import com.dalsalix.vampireyourself.Grid_Sticker.Sticker_GridActivity;
import com.xiaopo.flying.logoSticker.DrawableSticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sticker picker and the sticker ids in Data_Sticker. */
@RunWith(RobolectricTestRunner.class)
public class StickerPickerTest {

    /**
     * BUTTONS, ARRAYS and NAMES are parallel: index c in each refers to the same category, so
     * their orders must be kept in step.
     */
    private static final int[] BUTTONS = {R.id.addFaces, R.id.addEyes, R.id.addFangs, R.id.addHorns, R.id.addScars,
            R.id.addPiercings, R.id.addMouths, R.id.addStickerText, R.id.addBloodys, R.id.addMasks};
    private static final int[][] ARRAYS = {Data_Sticker.Face_Stickers, Data_Sticker.Eyes_Stickers, Data_Sticker.Fangs_Stickers,
            Data_Sticker.Horns_Stickers, Data_Sticker.Scars_Stickers, Data_Sticker.Piercings_Stickers, Data_Sticker.Mouth_Stickers,
            Data_Sticker.Text_Stickers, Data_Sticker.Bloody_Stickers, Data_Sticker.Mask_Stickers};
    /**
     * These are resource name prefixes. Each drawable is named by its prefix followed by its
     * 1-based position, so Eyes_Stickers[0] must be eyes1.
     */
    private static final String[] NAMES = {"face", "eyes", "fangs", "horns", "scar", "piercing", "mouth", "text", "bloody", "mask"};

    private MainActivity main;

    @Before
    public void splashAndEditor() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        main = Fixtures.openEditor(Color.RED);
    }

    @Test
    public void pickerAddsTappedFaceStickerToEditor() {
        Sticker_GridActivity picker = openPicker();
        GridView grid = picker.findViewById(R.id.gridView);
        // With no category chosen yet, the grid starts on the face stickers.
        assertEquals(Data_Sticker.Face_Stickers.length, grid.getAdapter().getCount());

        // Tapping the fourth cell must add Face_Stickers[3] and close the picker.
        shadowOf(grid).performItemClick(3);

        assertStickerAdded(Data_Sticker.Face_Stickers[3]);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void eachCategoryButtonShowsAndAddsItsOwnStickers() {
        for (int c = 0; c < BUTTONS.length; c++) {
            // Each pass opens a new picker from the editor, because the previous one closed itself
            // after its tap.
            Sticker_GridActivity picker = openPicker();
            picker.findViewById(BUTTONS[c]).performClick();
            GridView grid = picker.findViewById(R.id.gridView);
            int last = ARRAYS[c].length - 1;
            assertEquals(ARRAYS[c].length, grid.getAdapter().getCount());
            // The last cell is used, so a check of the item at index length minus one covers the
            // far end of the array as well as the count.
            assertEquals(ARRAYS[c][last], ((Grid_Item) grid.getAdapter().getItem(last)).getImg());

            shadowOf(grid).performItemClick(last);

            assertStickerAdded(ARRAYS[c][last]);
        }
    }

    @Test
    public void everyStickerIdIsThatEntrysDrawable() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        for (int c = 0; c < ARRAYS.length; c++) {
            for (int i = 0; i < ARRAYS[c].length; i++) {
                assertEquals("drawable", resources.getResourceTypeName(ARRAYS[c][i]));
                // For example, the third face sticker must be the drawable named face3.
                assertEquals(NAMES[c] + (i + 1), resources.getResourceEntryName(ARRAYS[c][i]));
                // Each id must also load as a drawable in the editor's context.
                assertNotNull(ContextCompat.getDrawable(main, ARRAYS[c][i]));
            }
        }
    }

    private Sticker_GridActivity openPicker() {
        MainActivity.addStickers.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Sticker_GridActivity.class.getName(), intent.getComponent().getClassName());
        // The picker is built from the intent the button started, so whatever the editor put in
        // that intent reaches it.
        return Robolectric.buildActivity(Sticker_GridActivity.class, intent).setup().get();
    }

    private static void assertStickerAdded(int id) {
        DrawableSticker sticker = (DrawableSticker) MainActivity.stickerView.getCurrentSticker();
        // Robolectric records the resource a drawable was created from, which identifies the
        // sticker without comparing pixels.
        assertEquals(id, shadowOf(sticker.getDrawable()).getCreatedFromResId());
        // Adding a drawable sticker through the picker also shows the opacity bar.
        assertEquals(View.VISIBLE, MainActivity.SeekBarLayout.getVisibility());
    }
}
