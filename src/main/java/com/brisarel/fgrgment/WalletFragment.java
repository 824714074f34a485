/*
 * Shows the balance cached in "myprefs" and, in the same onCreateView, starts an asynchronous
 * walletList request for the stored user id. When the reply has a true status, a WalletAdpter over
 * its entries is attached to the vertical RecyclerView. The balance is not fetched again here, so
 * it shows whatever the last write to "BalanceAvailable" left.
 */
package com.brisarel.fgrgment;

import static android.content.Context.MODE_PRIVATE;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisarel.R;
import com.brisarel.adapter.WalletAdpter;
import com.brisarel.apiclient.APIClient;
import com.brisarel.apiclient.APIInterface;
import com.brisarel.model.wallethis.WalletHistoryResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The cached balance and the wallet entries (walletList).
 */
public class WalletFragment extends Fragment {
    TextView tvbalance;
    RecyclerView recwall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);
        tvbalance = view.findViewById(R.id.tvbalance);
        recwall = view.findViewById(R.id.recwall);
        // The layout manager is set before any adapter, since the adapter is attached later from
        // the callback.
        recwall.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        SharedPreferences preferences = getActivity().getSharedPreferences("myprefs", MODE_PRIVATE);
        tvbalance.setText(preferences.getString("BalanceAvailable", ""));
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        // The user id comes from "myprefs" and is "" if it was never stored.
        apiService.walletList(preferences.getString("User_ID", "")).enqueue(new Callback<WalletHistoryResponse>() {
            @Override
            public void onResponse(Call<WalletHistoryResponse> call, Response<WalletHistoryResponse> response) {
                // A null body or a false status both lead to the "History Not Found" toast, and
                // the list is left without an adapter.
                if (response.body() != null && response.body().isStatus()) {
                    recwall.setAdapter(new WalletAdpter(getActivity(), response.body().getWalletList()));
                } else if (getActivity() != null) {
                    // The getActivity check avoids a toast when the reply arrives after the
                    // fragment has left its activity.
                    Toast.makeText(getActivity(), "History Not Found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<WalletHistoryResponse> call, Throwable t) {
                Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }
}
