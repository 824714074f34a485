/*
 * Backs a ViewPager with one centre-cropped ImageView per banner; Picasso loads each one
 * asynchronously from the banner's image. instantiateItem creates and adds the view and returns it
 * as the page key. isViewFromObject therefore compares identity, and destroyItem removes that same
 * view.
 */
package com.brisarel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.brisarel.model.slide.SliderlistItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * A ViewPager page per banner, showing the banner's image.
 */
public class AdapterSlidingImage extends PagerAdapter {
    private final Context context;
    /**
     * The caller's list is stored as given, so getCount follows its current size.
     */
    private final ArrayList<SliderlistItem> images;

    public AdapterSlidingImage(Context context, ArrayList<SliderlistItem> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picasso.get().load(images.get(position).getImage()).into(imageView);
        container.addView(imageView);
        // The returned view is the key the pager later hands back to destroyItem and
        // isViewFromObject.
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
