/*
 * Holds drawable resource ids for sticker pictures, one int array per category. Each array lists
 * the numbered drawables of its category in ascending order, so index i holds the picture numbered
 * i + 1. The arrays are public, static and not final: they are created once when the class is
 * first used, and every reader shares the same array objects. Writing an element or reassigning a
 * field therefore changes what all later readers see. There are no methods, so callers index the
 * arrays directly and must keep each index below that array's own length.
 */
package com.dalsalix.vampireyourself;

/**
 * Only static fields live here, so no instance is ever needed; code reaches the data through the
 * class name.
 */
public class Data_Sticker {
   /**
    * 20 entries, in the written order.
    */
   public static int[] Face_Stickers = new int[]{R.drawable.face1, R.drawable.face2, R.drawable.face3, R.drawable.face4,
            R.drawable.face5, R.drawable.face6, R.drawable.face7, R.drawable.face8, R.drawable.face9, R.drawable.face10,
            R.drawable.face11, R.drawable.face12, R.drawable.face13, R.drawable.face14, R.drawable.face15,
            R.drawable.face16, R.drawable.face17, R.drawable.face18, R.drawable.face19, R.drawable.face20};

    /**
     * 40 entries, in the written order.
     */
    public static int[] Eyes_Stickers =  new int[]{R.drawable.eyes1, R.drawable.eyes2, R.drawable.eyes3,
            R.drawable.eyes4, R.drawable.eyes5, R.drawable.eyes6, R.drawable.eyes7, R.drawable.eyes8, R.drawable.eyes9,
            R.drawable.eyes10, R.drawable.eyes11, R.drawable.eyes12, R.drawable.eyes13, R.drawable.eyes14,
            R.drawable.eyes15, R.drawable.eyes16, R.drawable.eyes17, R.drawable.eyes18, R.drawable.eyes19,
            R.drawable.eyes20, R.drawable.eyes21, R.drawable.eyes22, R.drawable.eyes23, R.drawable.eyes24,
            R.drawable.eyes25, R.drawable.eyes26, R.drawable.eyes27, R.drawable.eyes28, R.drawable.eyes29,
            R.drawable.eyes30, R.drawable.eyes31, R.drawable.eyes32, R.drawable.eyes33, R.drawable.eyes34,
            R.drawable.eyes35, R.drawable.eyes36, R.drawable.eyes37, R.drawable.eyes38, R.drawable.eyes39,
            R.drawable.eyes40};

    /**
     * 30 entries, fangs1 to fangs30, so Fangs_Stickers[0] is fangs1 and the last valid index is
     * 29.
     */
    public static int[] Fangs_Stickers =  new int[]{R.drawable.fangs1, R.drawable.fangs2, R.drawable.fangs3,
            R.drawable.fangs4, R.drawable.fangs5, R.drawable.fangs6, R.drawable.fangs7, R.drawable.fangs8,
            R.drawable.fangs9, R.drawable.fangs10, R.drawable.fangs11, R.drawable.fangs12, R.drawable.fangs13,
            R.drawable.fangs14, R.drawable.fangs15, R.drawable.fangs16, R.drawable.fangs17, R.drawable.fangs18,
            R.drawable.fangs19, R.drawable.fangs20, R.drawable.fangs21, R.drawable.fangs22, R.drawable.fangs23,
            R.drawable.fangs24, R.drawable.fangs25, R.drawable.fangs26, R.drawable.fangs27, R.drawable.fangs28,
            R.drawable.fangs29, R.drawable.fangs30};

    /**
     * 28 entries, horns1 to horns28, so valid indexes run from 0 to 27.
     */
    public static int[] Horns_Stickers =  new int[]{R.drawable.horns1, R.drawable.horns2, R.drawable.horns3,
            R.drawable.horns4, R.drawable.horns5, R.drawable.horns6, R.drawable.horns7, R.drawable.horns8,
            R.drawable.horns9, R.drawable.horns10, R.drawable.horns11, R.drawable.horns12, R.drawable.horns13,
            R.drawable.horns14, R.drawable.horns15, R.drawable.horns16, R.drawable.horns17, R.drawable.horns18,
            R.drawable.horns19, R.drawable.horns20, R.drawable.horns21, R.drawable.horns22, R.drawable.horns23,
            R.drawable.horns24, R.drawable.horns25, R.drawable.horns26, R.drawable.horns27, R.drawable.horns28};

    /**
     * 10 entries, in the written order.
     */
    public static int[] Scars_Stickers =  new int[]{R.drawable.scar1, R.drawable.scar2, R.drawable.scar3,
            R.drawable.scar4, R.drawable.scar5, R.drawable.scar6, R.drawable.scar7, R.drawable.scar8, R.drawable.scar9,
            R.drawable.scar10};

    /**
     * 10 entries, in the written order.
     */
    public static int[] Piercings_Stickers =  new int[]{R.drawable.piercing1, R.drawable.piercing2,
            R.drawable.piercing3, R.drawable.piercing4, R.drawable.piercing5, R.drawable.piercing6,
            R.drawable.piercing7, R.drawable.piercing8, R.drawable.piercing9, R.drawable.piercing10};

    /**
     * 45 entries, mouth1 to mouth45, the longest array here; index 44 holds mouth45.
     */
    public static int[] Mouth_Stickers =  new int[]{R.drawable.mouth1, R.drawable.mouth2, R.drawable.mouth3,
            R.drawable.mouth4, R.drawable.mouth5, R.drawable.mouth6, R.drawable.mouth7, R.drawable.mouth8,
            R.drawable.mouth9, R.drawable.mouth10, R.drawable.mouth11, R.drawable.mouth12, R.drawable.mouth13,
            R.drawable.mouth14, R.drawable.mouth15, R.drawable.mouth16, R.drawable.mouth17, R.drawable.mouth18,
            R.drawable.mouth19, R.drawable.mouth20, R.drawable.mouth21, R.drawable.mouth22, R.drawable.mouth23,
            R.drawable.mouth24, R.drawable.mouth25, R.drawable.mouth26, R.drawable.mouth27, R.drawable.mouth28,
            R.drawable.mouth29, R.drawable.mouth30, R.drawable.mouth31, R.drawable.mouth32, R.drawable.mouth33,
            R.drawable.mouth34, R.drawable.mouth35, R.drawable.mouth36, R.drawable.mouth37, R.drawable.mouth38,
            R.drawable.mouth39, R.drawable.mouth40, R.drawable.mouth41, R.drawable.mouth42, R.drawable.mouth43,
            R.drawable.mouth44, R.drawable.mouth45};

    /**
     * 25 entries, text1 to text25; these are drawable ids like the rest, not TextSticker objects.
     */
    public static int[] Text_Stickers =  new int[]{R.drawable.text1, R.drawable.text2, R.drawable.text3,
            R.drawable.text4, R.drawable.text5, R.drawable.text6, R.drawable.text7, R.drawable.text8, R.drawable.text9,
            R.drawable.text10, R.drawable.text11, R.drawable.text12, R.drawable.text13, R.drawable.text14,
            R.drawable.text15, R.drawable.text16, R.drawable.text17, R.drawable.text18, R.drawable.text19,
            R.drawable.text20, R.drawable.text21, R.drawable.text22, R.drawable.text23, R.drawable.text24,
            R.drawable.text25};

    /**
     * 15 entries, bloody1 to bloody15, so index 14 is the last one.
     */
    public static int[] Bloody_Stickers =  new int[]{R.drawable.bloody1, R.drawable.bloody2, R.drawable.bloody3,
            R.drawable.bloody4, R.drawable.bloody5, R.drawable.bloody6, R.drawable.bloody7, R.drawable.bloody8,
            R.drawable.bloody9, R.drawable.bloody10, R.drawable.bloody11, R.drawable.bloody12, R.drawable.bloody13,
            R.drawable.bloody14, R.drawable.bloody15};

    /**
     * 23 entries, mask1 to mask23; since the arrays all differ in length, code walking one of them
     * must use that array's own length.
     */
    public static int[] Mask_Stickers =  new int[]{R.drawable.mask1, R.drawable.mask2, R.drawable.mask3,
            R.drawable.mask4, R.drawable.mask5, R.drawable.mask6, R.drawable.mask7, R.drawable.mask8, R.drawable.mask9,
            R.drawable.mask10, R.drawable.mask11, R.drawable.mask12, R.drawable.mask13, R.drawable.mask14,
            R.drawable.mask15, R.drawable.mask16, R.drawable.mask17, R.drawable.mask18, R.drawable.mask19,
            R.drawable.mask20, R.drawable.mask21, R.drawable.mask22, R.drawable.mask23};
}
