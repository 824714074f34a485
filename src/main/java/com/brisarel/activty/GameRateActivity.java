/*
 * Fetches the game rates for the stored user and lists each one as its name, two spaces, 1 :, then
 * the rate. For example, a type named Single with rate 9.5 shows as Single  1 : 9.5. A null body
 * or false status leaves the list empty, while a network failure shows a toast.
 */
package com.brisarel.activty;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brisarel.R;
import com.brisarel.apiclient.APIClient;
import com.brisarel.apiclient.APIInterface;
import com.brisarel.model.gamerate.GameRateItem;
import com.brisarel.model.gamerate.GameratResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The game rates from gamerateapi: what one winning point of each type pays.
 */
public class GameRateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_rate);
        ListView lvRates = findViewById(R.id.lvRates);
        // An empty string when no user id is stored; the request is still made.
        String userid = getSharedPreferences("myprefs", MODE_PRIVATE).getString("User_ID", "");
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        apiService.gamerateapi(userid).enqueue(new Callback<GameratResponse>() {
            @Override
            public void onResponse(Call<GameratResponse> call, Response<GameratResponse> response) {
                if (response.body() != null && response.body().isStatus()) {
                    ArrayList<String> rows = new ArrayList<>();
                    // Rows keep the order the server returned.
                    for (GameRateItem rate : response.body().getGameRateList()) {
                        rows.add(rate.getName() + "  1 : " + rate.getRate());
                    }
                    lvRates.setAdapter(new ArrayAdapter<>(GameRateActivity.this, android.R.layout.simple_list_item_1, rows));
                }
            }

            @Override
            public void onFailure(Call<GameratResponse> call, Throwable t) {
                Toast.makeText(GameRateActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
