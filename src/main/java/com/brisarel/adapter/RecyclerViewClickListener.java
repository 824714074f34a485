package com.brisarel.adapter;

/**
 * Row click callback; type is a string tag such as "close".
 */
public interface RecyclerViewClickListener {
    void itemlikeclick(String type, int position, int childPosition);
    void itemclick(String type, int position, int childPosition);
}
