/*
 * Holds one font's asset path, which FontAdapter passes to Typeface.createFromAsset when it builds
 * a row.
 */
package com.dalsalix.vampireyourself.Fonts_RecyclerView;

public class Font_Items {

    String Fonts;

    public Font_Items(String fonts) {
        Fonts = fonts;
    }

    public String getFonts() {
        return Fonts;
    }

    public void setFonts(String fonts) {
        Fonts = fonts;
    }
}
