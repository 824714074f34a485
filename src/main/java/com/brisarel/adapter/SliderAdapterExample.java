/*
 * Feeds an auto image slider. renewItems swaps in a new banner list and notifies the slider, and
 * each page binds a full-size, centre-cropped ImageView to its banner's image through Picasso. The
 * list starts empty, so the slider shows no pages until renewItems is called.
 */
package com.brisarel.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brisarel.model.slide.SliderlistItem;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * One slider page per banner, showing the banner's image.
 */
public class SliderAdapterExample extends SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {

    private final Context context;
    /**
     * Starts as an empty list so getCount returns 0 before any data arrives.
     */
    private List<SliderlistItem> mSliderItems = new ArrayList<>();

    public SliderAdapterExample(Context context) {
        this.context = context;
    }

    public void renewItems(List<SliderlistItem> sliderItems) {
        // The given list is kept as is; notifyDataSetChanged makes the slider rebuild its pages
        // from it.
        this.mSliderItems = sliderItems;
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // MATCH_PARENT in both directions makes the image fill the slider page.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new SliderAdapterVH(imageView);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {
        Picasso.get().load(mSliderItems.get(position).getImage()).into(viewHolder.imageViewBackground);
    }

    @Override
    public int getCount() {
        return mSliderItems.size();
    }

    /**
     * The holder's root view is the ImageView itself, so no layout is inflated.
     */
    public static class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
        ImageView imageViewBackground;

        public SliderAdapterVH(ImageView itemView) {
            super(itemView);
            imageViewBackground = itemView;
        }
    }
}
