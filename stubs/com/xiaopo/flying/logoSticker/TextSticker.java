// Replacement for the sticker view library, which no registry serves: written from this app's calls.
package com.xiaopo.flying.logoSticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

/** One line of text in one colour and typeface; resizeText() fits the sticker to it. */
public class TextSticker extends Sticker {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final int padding;
    private String text = "";
    private int textColor = Color.WHITE;
    private int width, height;

    public TextSticker(Context context) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32,
                context.getResources().getDisplayMetrics()));
        padding = (int) (paint.getTextSize() / 4);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public Typeface getTypeface() {
        return paint.getTypeface();
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void resizeText() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Grows the sticker to fit the text at a fixed 32sp; the library's resizeText instead
        // shrinks the text size to fit the sticker's bounds.
        width = (int) Math.ceil(paint.measureText(text)) + 2 * padding;
        height = (int) Math.ceil(metrics.descent - metrics.ascent) + 2 * padding;
    }

    @Override
    void draw(Canvas canvas) {
        paint.setColor(textColor);
        paint.setAlpha(Color.alpha(textColor) * alpha / 255);
        canvas.drawText(text, padding, padding - paint.getFontMetrics().ascent, paint);
    }

    @Override
    int getWidth() {
        return width;
    }

    @Override
    int getHeight() {
        return height;
    }
}
