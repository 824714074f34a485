/*
 * Shows one row_panerl row per PanelChartItem, with its date in tvdate and its results in the
 * nested RecyclerView recitetm. Each bind builds a fresh StarChartDate2Adpter over that item's
 * result list and lays it out as a grid, so the inner cells always belong to the row being shown.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisarel.R;
import com.brisarel.model.starrlinec.PanelChartItem;
import com.brisarel.network.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class StarChartResult2Adpter extends RecyclerView.Adapter<StarChartResult2Adpter.MyViewHolder> {

    Context context;
    /**
     * The constructor replaces this with the caller's list reference, so the row count follows
     * that list.
     */
    List<PanelChartItem> chartRows = new ArrayList<>();

    /**
     * Static, so one listener is shared by every instance of this class.
     */
    private static RecyclerViewClickListener itemClickListener;

    public StarChartResult2Adpter(Context context, List<PanelChartItem> chartRows) {
        this.context = context;
        this.chartRows = chartRows;
    }

    public void setClickListener(RecyclerViewClickListener itemClickListener) {
        // Writes the static field, so the last call on any instance sets it for all.
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public StarChartResult2Adpter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_panerl, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull StarChartResult2Adpter.MyViewHolder holder, int position) {
        holder.tvdate.setText(chartRows.get(position).getDate());

        // A new inner adapter and GridLayoutManager are made on every bind and replace the ones
        // left from the holder's previous row.
        StarChartDate2Adpter resultAdapter = new StarChartDate2Adpter(context, chartRows.get(position).getResultList());
        // 13 spans with one cell each, so results 1 to 13 fill the first line and the 14th starts
        // the second.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 13);
        holder.recitetm.setAdapter(resultAdapter);
        holder.recitetm.setLayoutManager(gridLayoutManager);
        holder.recitetm.addItemDecoration(new SpacesItemDecoration(0));

    }

    @Override
    public int getItemCount() {

        return chartRows.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout maincpouns;
        TextView tvdate,tv11;
        ImageView itemimg,imgs,imglike,imglike2;
        RecyclerView  recitetm;
        /**
         * Only recitetm and tvdate are looked up; the other view fields stay null.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            recitetm=itemView.findViewById(R.id.recitetm);
            tvdate=itemView.findViewById(R.id.tvdate);
        }
    }
}
