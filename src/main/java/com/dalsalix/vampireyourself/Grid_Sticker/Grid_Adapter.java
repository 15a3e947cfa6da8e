/*
 * Fills a grid with one image per Grid_Item: each cell is inflated from grid_item, and Glide loads
 * the item's getImg() value into the cell's ImageView. Cell positions follow the order of the list
 * passed in. Sticker_GridActivity builds that list from a sticker array, so a cell's position
 * equals its array index.
 */
package com.dalsalix.vampireyourself.Grid_Sticker;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalsalix.vampireyourself.R;

import java.util.List;

public class Grid_Adapter extends ArrayAdapter<Grid_Item> {

    List<Grid_Item> itemList;
    Context context;

    public Grid_Adapter(Context context, List<Grid_Item> items) {
        super(context, R.layout.grid_item, items);
        this.context = context;
        this.itemList = items;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Needs an Activity context, because any other Context fails this cast.
        LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.grid_item, parent, false);

        ImageView imageView = view.findViewById(R.id.img_grid);
        Grid_Item gridItem = itemList.get(position);

        Glide.with(getContext()).load(gridItem.getImg()).into(imageView);

        return view;
    }
}
