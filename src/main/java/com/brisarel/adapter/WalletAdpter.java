/*
 * Binds each wallet history entry to a row_wallet row and decides credit or debit from its balance
 * type. Only plus, in any letter case, counts as a credit; any other value, including null, shows
 * as a red debit. For example, amount 50 with type PLUS shows +50 in green, and with type minus it
 * shows -50 in red.
 */
package com.brisarel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brisarel.R;
import com.brisarel.model.wallethis.WalletListItem;

import java.util.ArrayList;

/**
 * One row per wallet entry: its remark, date and amount, a credit ("plus") in green with "+" and a
 * debit ("minus") in red with "-".
 */
public class WalletAdpter extends RecyclerView.Adapter<WalletAdpter.MyViewHolder> {

    /**
     * Used only to look up the row colour resources.
     */
    Context context;
    ArrayList<WalletListItem> walletList;

    public WalletAdpter(Context context, ArrayList<WalletListItem> walletList) {
        this.context = context;
        this.walletList = walletList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_wallet, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        WalletListItem item = walletList.get(position);
        // The literal comes first, so a null balance type counts as a debit without failing.
        boolean credit = "plus".equalsIgnoreCase(item.getBalanceType());
        holder.tvremark.setText(item.getRemark());
        holder.tvdate.setText(item.getDate());
        // The sign is prefixed to the amount exactly as the server sent it.
        holder.tvamount.setText((credit ? "+" : "-") + item.getAmount());
        holder.tvamount.setTextColor(context.getResources().getColor(credit ? R.color.green : R.color.red));
    }

    @Override
    public int getItemCount() {
        return walletList.size();
    }

    /**
     * Looks up the three text views once per row view so binding does not search again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvremark, tvdate, tvamount;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvremark = itemView.findViewById(R.id.tvremark);
            tvdate = itemView.findViewById(R.id.tvdate);
            tvamount = itemView.findViewById(R.id.tvamount);
        }
    }
}
