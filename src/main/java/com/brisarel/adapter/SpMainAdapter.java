/*
 * Shows the added entries as one item_add_digit_point row per AddPointModel, with its session, its
 * points and the open or close panna chosen by that session. Tapping a row's close icon passes the
 * model and the position from that bind to the CallBackListener given at construction.
 */
package com.brisarel.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brisarel.R;
import com.brisarel.interfaces.CallBackListener;
import com.brisarel.model.AddPointModel;

import java.util.ArrayList;

public class SpMainAdapter extends RecyclerView.Adapter<SpMainAdapter.MyViewHolder> {

    CallBackListener listener;
    /**
     * Held by reference, so rows and count follow the caller's list; the caller has to notify the
     * adapter after changing it for the rows to update.
     */
    ArrayList<AddPointModel> list;

    public SpMainAdapter(ArrayList<AddPointModel> list, CallBackListener listener) {
        this.listener = listener;
        this.list = list;
    }

    @NonNull
    @Override
    public SpMainAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_add_digit_point, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SpMainAdapter.MyViewHolder holder, int position) {

        AddPointModel addPointModel = list.get(position);

        holder.tvDigit.setText(addPointModel.getSession());
        holder.tvPointValue.setText(addPointModel.getPoint());

        // TextUtils.isEmpty is true for null as well as "", so a missing session hides the value
        // label. Any other session that is not "open" in some case, such as "Close", shows the
        // close panna.
        if (!TextUtils.isEmpty(addPointModel.getSession())) {
            holder.tvDigitValue.setVisibility(View.VISIBLE);
            holder.tvDigitValue.setText(addPointModel.getSession().equalsIgnoreCase("open") ?
                    addPointModel.getOpen_panna() : addPointModel.getClose_panna());
        } else {
            holder.tvDigitValue.setVisibility(View.GONE);
        }
        // The position is captured when the row is bound, so it reflects the list as it stood at
        // that bind.
        holder.ivClose.setOnClickListener(v -> listener.onItemClick(addPointModel, position));

    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the base adapter, which returns 0, so all rows share one view type and
        // holders are reused freely.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvDigit, tvDigitValue, tvPoint, tvPointValue;
        ImageView ivClose;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            ivClose = itemView.findViewById(R.id.ivClose);

            tvDigit = itemView.findViewById(R.id.tvDigit);
            tvDigitValue = itemView.findViewById(R.id.tvDigitValue);

            tvPoint = itemView.findViewById(R.id.tvPoint);
            tvPointValue = itemView.findViewById(R.id.tvPointValue);
        }
    }
}
