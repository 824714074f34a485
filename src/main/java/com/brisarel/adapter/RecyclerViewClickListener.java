package com.brisarel.adapter;

/**
 * Row click callback; view is a string tag such as "close".
 */
public interface RecyclerViewClickListener {
    void itemlikeclick(String view, int position, int action);
    void itemclick(String view, int position, int adpter);
}
