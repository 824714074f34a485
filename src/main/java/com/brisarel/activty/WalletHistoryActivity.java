/*
 * Lists the signed-in user's wallet entries, with All, In and Out filter buttons. The user id and
 * a stored balance are read from the "myprefs" file that the OTP login fills. Every load,
 * including each filter tap, fetches the full list from walletList again and filters it on the
 * device by balance type. The tapped button gets white text and the other two get appbg_start.
 */
package com.brisarel.activty;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisarel.R;
import com.brisarel.adapter.WalletAdpter;
import com.brisarel.apiclient.APIClient;
import com.brisarel.apiclient.APIInterface;
import com.brisarel.model.wallethis.WalletHistoryResponse;
import com.brisarel.model.wallethis.WalletListItem;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletHistoryActivity extends AppCompatActivity implements View.OnClickListener {
    ProgressBar progress;
    RecyclerView recwall;
    WalletAdpter walletAdpter;
    ImageView ivBack;
    Button btnIn,btnOut,btnAll;
    /**
     * Empty string if no "User_ID" was saved; it is sent to walletList unchanged.
     */
    String userid;
    TextView tvBalance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_history);

         progress =findViewById(R.id.progress);
          recwall = findViewById(R.id.recwall);
          ivBack = findViewById(R.id.ivBack);
          btnAll = findViewById(R.id.btnAll);
          btnIn = findViewById(R.id.btnIn);
          btnOut = findViewById(R.id.btnOut);
          tvBalance = findViewById(R.id.tvBalance);

        SharedPreferences mPrefs = getSharedPreferences("myprefs", MODE_PRIVATE);
        userid =   mPrefs.getString("User_ID", "");
        // The balance is shown as stored under "BalanceAvailable" and is not recomputed from the
        // history entries.
        tvBalance.setText(mPrefs.getString("BalanceAvailable", ""));
        // The first load uses "all", so the list appears before any button is tapped.
        loadWalletHistory("all");
        btnAll.setOnClickListener(this);
        btnIn.setOnClickListener(this);
        btnOut.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }
    /**
     * Each response builds a new adapter and layout manager instead of updating the existing ones,
     * so the list always shows only the latest filtered result.
     */
    public void loadWalletHistory(final String flag) {
        progress.setVisibility(View.VISIBLE);
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<WalletHistoryResponse> call = apiService.walletList(userid);
        call.enqueue(new Callback<WalletHistoryResponse>() {
            @Override
            public void onResponse(Call<WalletHistoryResponse> call, Response<WalletHistoryResponse> response) {
                if (response.body() != null && response.body().isStatus()) {
                    ArrayList<WalletListItem> filteredList = new ArrayList<>();
                    ArrayList<WalletListItem> walletList = response.body().getWalletList();

                    // "in" keeps credits, "out" keeps debits, anything else keeps every entry
                    for(int i=0; i < walletList.size(); i++){
                        if(flag.equalsIgnoreCase("in")){
                            // The match ignores case, so "PLUS" also counts. An entry whose type
                            // is neither plus nor minus appears only under "all".
                            if (walletList.get(i).getBalanceType().equalsIgnoreCase("plus")){
                                filteredList.add(walletList.get(i));
                            }
                        } else if(flag.equalsIgnoreCase("out")){
                            if (walletList.get(i).getBalanceType().equalsIgnoreCase("minus")){
                                filteredList.add(walletList.get(i));
                            }
                        } else{
                            // For "all", the first pass copies the whole list and breaks, so each
                            // entry is added once. An empty list skips the loop and shows an empty
                            // adapter.
                            filteredList.addAll(walletList);
                            break;
                        }

                    }

                    walletAdpter = new WalletAdpter(WalletHistoryActivity.this, filteredList);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(WalletHistoryActivity.this, RecyclerView.VERTICAL, false);
                    recwall.setLayoutManager(layoutManager);
                    recwall.setAdapter(walletAdpter);
                    progress.setVisibility(View.GONE);



                } else {

                    // The same message appears both for a null body (a non-2xx response) and for a
                    // false status.
                    Toast.makeText(WalletHistoryActivity.this, "History Not Found", Toast.LENGTH_SHORT).show();
                    progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<WalletHistoryResponse> call, Throwable t) {
                Toast.makeText(WalletHistoryActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                progress.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each filter case recolors the buttons and reloads the list. In the btnIn case the
        // request is sent before the colors change, but the response is handled later on the main
        // thread, so the colors are already set by then.
        switch (view.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.btnAll:
                btnOut.setTextColor(getResources().getColor(R.color.appbg_start));
                btnAll.setTextColor(getResources().getColor(R.color.white));
                btnIn.setTextColor(getResources().getColor(R.color.appbg_start));
              loadWalletHistory("all");
                break;
            case R.id.btnIn:
                loadWalletHistory("in");
                btnOut.setTextColor(getResources().getColor(R.color.appbg_start));
                btnAll.setTextColor(getResources().getColor(R.color.appbg_start));
                btnIn.setTextColor(getResources().getColor(R.color.white));
              break;
            case R.id.btnOut:
                    btnOut.setTextColor(getResources().getColor(R.color.white));
                    btnAll.setTextColor(getResources().getColor(R.color.appbg_start));
                    btnIn.setTextColor(getResources().getColor(R.color.appbg_start));
                loadWalletHistory("out");
             break;
         }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }
}
