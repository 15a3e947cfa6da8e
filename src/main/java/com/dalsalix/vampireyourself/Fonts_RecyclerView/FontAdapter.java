/*
 * Shows a list of font rows, one per Font_Items: each row is inflated from fonts_items, and its
 * TextView gets a typeface loaded from the asset path that the item at that position holds. The
 * list passed to the constructor is kept as itemList and read by position on every getView call.
 */
package com.dalsalix.vampireyourself.Fonts_RecyclerView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalsalix.vampireyourself.R;

import java.util.List;

public class FontAdapter extends ArrayAdapter<Font_Items> {

    /**
     * This is the same list reference given to super, so a position valid for the adapter's count
     * is valid here.
     */
    List<Font_Items> itemList;
    Context context;

    public FontAdapter(Context context, List<Font_Items> items) {
        super(context, R.layout.fonts_items, items);
        this.context = context;
        this.itemList = items;
    }

    /**
     * Builds a new row on each call. The context is cast to Activity to get its inflater, so the
     * adapter must be built with an Activity, or the cast throws ClassCastException.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();

        View view = layoutInflater.inflate(R.layout.fonts_items, parent, false);

        TextView textView = view.findViewById(R.id.fontsTextView);


        // Typeface.createFromAsset reads the font at this asset-relative path each time a row is
        // built, and it throws when no asset has that path.
        textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), itemList.get(position).getFonts()));


        return view;
    }
}
