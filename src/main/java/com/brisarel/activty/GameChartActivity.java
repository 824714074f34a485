/*
 * Loads the market list for the stored user, shows each market's name in a plain list and opens
 * SummaryActivity when one is tapped. The tapped market's game id goes in as the ids extra. No
 * starline or gali extra is set, so SummaryActivity uses its default chart endpoint.
 */
package com.brisarel.activty;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brisarel.R;
import com.brisarel.SummaryActivity;
import com.brisarel.apiclient.APIClient;
import com.brisarel.apiclient.APIInterface;
import com.brisarel.model.game.GameListItem;
import com.brisarel.model.game.GameResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The markets from getGameList; one opens its chart in SummaryActivity.
 */
public class GameChartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_chart);
        ListView lvMarkets = findViewById(R.id.lvMarkets);
        // An empty string when no user id is stored; it is still sent.
        String userid = getSharedPreferences("myprefs", MODE_PRIVATE).getString("User_ID", "");
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        apiService.getGameList(userid).enqueue(new Callback<GameResponse>() {
            @Override
            public void onResponse(Call<GameResponse> call, Response<GameResponse> response) {
                // A null body or false status leaves the list empty and shows no message.
                if (response.body() != null && response.body().isStatus()) {
                    // names is built from this list in the same order, so a list position indexes
                    // the same market in the click handler.
                    ArrayList<GameListItem> markets = response.body().getGameList();
                    ArrayList<String> names = new ArrayList<>();
                    for (GameListItem market : markets) {
                        names.add(market.getName());
                    }
                    lvMarkets.setAdapter(new ArrayAdapter<>(GameChartActivity.this, android.R.layout.simple_list_item_1, names));
                    // The listener is set only after a successful load, so taps do nothing before
                    // then.
                    lvMarkets.setOnItemClickListener((parent, view, position, id) -> {
                        Intent i = new Intent(GameChartActivity.this, SummaryActivity.class);
                        i.putExtra("ids", markets.get(position).getGameId());
                        startActivity(i);
                    });
                }
            }

            @Override
            public void onFailure(Call<GameResponse> call, Throwable t) {
                // Only a transport failure shows a toast; HTTP errors stay silent.
                Toast.makeText(GameChartActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
