/*
 * Shows the chart heading strings in array order, one row_date cell per element.
 */
package com.brisarel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.brisarel.R;

public class StarChartDateAdpter extends RecyclerView.Adapter<StarChartDateAdpter.MyViewHolder> {

    Context context;
    /**
     * Kept by reference, so an element the caller changes shows on the next bind; the row count is
     * the array length, so a null array fails in getItemCount.
     */
    private String[] chartHeading;

    /**
     * Static, so one listener is shared by every instance of this class.
     */
    private static RecyclerViewClickListener itemClickListener;

    public StarChartDateAdpter(Context context, String[] chartHead) {
        this.context = context;
        chartHeading = chartHead;
    }

    public void setClickListener(RecyclerViewClickListener itemClickListener) {
        // Writes the static field, so the last call on any instance replaces the listener for all
        // of them.
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public StarChartDateAdpter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_date, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull StarChartDateAdpter.MyViewHolder holder, int position) {

        // The position indexes the array directly; it stays from 0 to length minus 1 because
        // getItemCount returns the length.
        holder.tvdate.setText(chartHeading[position]);

    }

    @Override
    public int getItemCount() {

        return chartHeading.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout maincpouns;
        /**
         * Only tvdate is looked up; the other view fields stay null.
         */
        TextView tvdate,tv11;
        ImageView itemimg,imgs,imglike,imglike2;
        RecyclerView  recitetm;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvdate=itemView.findViewById(R.id.tvdate);


        }
    }
}
