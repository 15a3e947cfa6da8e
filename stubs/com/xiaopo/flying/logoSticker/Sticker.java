// Replacement for the sticker view library, which no registry serves: written from this app's calls.
package com.xiaopo.flying.logoSticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

/** Something drawn on a StickerView; its matrix places it in the view. */
public abstract class Sticker {
    final Matrix matrix = new Matrix();
    int alpha = 255;

    /** Draws the sticker in its own frame, from (0, 0) to (getWidth(), getHeight()). */
    abstract void draw(Canvas canvas);

    abstract int getWidth();

    abstract int getHeight();

    /**
     * Returns nothing here; the library's setAlpha returns the sticker for chaining.
     */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }
}
