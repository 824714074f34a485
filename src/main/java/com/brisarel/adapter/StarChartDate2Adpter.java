/*
 * Fills one row_date3 cell per ResultListItem, with the digit in tvdate2 and the panna in tvdate.
 * StarChartResult2Adpter builds a new one on each bind of a chart row and lays it out as a
 * 13-column grid.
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
import com.brisarel.model.starrlinec.ResultListItem;

import java.util.ArrayList;
import java.util.List;

public class StarChartDate2Adpter extends RecyclerView.Adapter<StarChartDate2Adpter.MyViewHolder> {

    Context context;
    /**
     * The constructor replaces this with the caller's list reference; getItemCount calls size() on
     * it, so a null list fails there.
     */
    List<ResultListItem> resultList = new ArrayList<>();

    /**
     * Static, so one listener is shared by every instance of this class.
     */
    private static RecyclerViewClickListener itemClickListener;

    public StarChartDate2Adpter(Context context, List<ResultListItem> resultList) {
        this.context = context;
        this.resultList = resultList;
    }

    public void setClickListener(RecyclerViewClickListener itemClickListener) {
        // Writes the static field, so the last call on any instance sets the listener for all
        // instances.
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public StarChartDate2Adpter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_date3, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull StarChartDate2Adpter.MyViewHolder holder, int position) {


        holder.tvdate2.setText(resultList.get(position).getDigit());
        holder.tvdate.setText(resultList.get(position).getPanna());

    }

    @Override
    public int getItemCount() {

        return resultList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout maincpouns;
        /**
         * Only tvdate and tvdate2 are looked up; the other view fields stay null.
         */
        TextView tvdate,tvdate2;
        ImageView itemimg,imgs,imglike,imglike2;
        RecyclerView  recitetm;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvdate=itemView.findViewById(R.id.tvdate);
            tvdate2=itemView.findViewById(R.id.tvdate2);

        }
    }
}
