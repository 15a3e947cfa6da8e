/*
 * Wraps one drawable resource id so the sticker grid can hand it back through getImg.
 */
package com.dalsalix.vampireyourself.Grid_Sticker;

/**
 * Holds one sticker drawable id for Grid_Adapter.
 */
public class Grid_Item {

    int Img;

    public Grid_Item(int img) {
        Img = img;
    }

    public int getImg() {
        return Img;
    }
}
