/*
 * Stand-in for com.github.smarteist:autoimageslider, which no registry here serves: a view that
 * shows one page of its adapter at a time and, while auto-cycling, moves to the next page every
 * scroll time (backwards for direction 1, forwards otherwise). Indicator colours and animations
 * are taken and not drawn.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

/**
 * Rebuilds its one visible page from the adapter on every page change, and auto-cycles with a
 * Runnable that reposts itself each scroll time; with four pages and direction 1, page 0 steps to
 * (0 + 3) % 4 = 3.
 */
public class SliderView extends FrameLayout {
    private SliderViewAdapter adapter;
    private int current;
    private int direction;
    private int scrollTimeInSec = 2;
    private boolean autoCycle;
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 0) {
                showPage((current + (direction == 1 ? count - 1 : 1)) % count);
            }
            postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter adapter) {
        this.adapter = adapter;
        adapter.registerObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                showPage(0);
            }
        });
        showPage(0);
    }

    @SuppressWarnings("unchecked")
    private void showPage(int position) {
        removeAllViews();
        current = position;
        if (adapter != null && position < adapter.getCount()) {
            SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(this);
            adapter.onBindViewHolder(holder, position);
            addView(holder.itemView);
        }
    }

    public void setIndicatorAnimation(IndicatorAnimationType type) {
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    public void setIndicatorSelectedColor(int color) {
    }

    public void setIndicatorUnselectedColor(int color) {
    }

    public void setAutoCycleDirection(int direction) {
        this.direction = direction;
    }

    public void setScrollTimeInSec(int seconds) {
        this.scrollTimeInSec = seconds;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
    }

    public void startAutoCycle() {
        removeCallbacks(cycle);
        if (autoCycle) {
            postDelayed(cycle, scrollTimeInSec * 1000L);
        }
    }
}
