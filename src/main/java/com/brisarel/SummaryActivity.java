/*
 * Chooses one of three chart endpoints from the launching intent's flags and fills a heading row
 * with labels that match the chart kind. It then hands the call to show, which puts the returned
 * rows into rvChart or shows the server's message. Every branch reaches show, so the generic
 * callback there is the only place responses are handled.
 */
package com.brisarel;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisarel.adapter.StarChartDateAdpter;
import com.brisarel.adapter.StarChartResult2Adpter;
import com.brisarel.apiclient.APIClient;
import com.brisarel.apiclient.APIInterface;
import com.brisarel.model.starrlinec.StarlineChartResponse;
import com.brisarel.network.SpacesItemDecoration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The chart of the market whose id is the extra "ids": from chartapi, or from starlineChart when
 * the extra "starline" is true, or from galiDisawarJodiChart when the extra "gali" is. A row per
 * date with its results.
 */
public class SummaryActivity extends AppCompatActivity {
    /**
     * Kept as a field because the callback in show sets its adapter only after the response
     * arrives.
     */
    RecyclerView rvChart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);
        // Null if the extra is absent; it is passed to whichever endpoint is chosen without a
        // check.
        String marketId = getIntent().getStringExtra("ids");
        boolean starline = getIntent().getBooleanExtra("starline", false);
        boolean gali = getIntent().getBooleanExtra("gali", false);
        // The headings sit over the 13 columns that StarChartResult2Adpter gives each date's results.
        RecyclerView rvHeading = findViewById(R.id.rvHeading);
        rvHeading.setLayoutManager(new GridLayoutManager(this, 13));
        // Labels are Jodi for gali, Result for starline, and Open and Close otherwise, tested in
        // the same order as the endpoint choice below.
        rvHeading.setAdapter(new StarChartDateAdpter(this, gali ? new String[] {"Jodi"} : starline ? new String[] {"Result"} : new String[] {"Open", "Close"}));
        rvChart = findViewById(R.id.rvChart);
        rvChart.setLayoutManager(new LinearLayoutManager(this));
        rvChart.addItemDecoration(new SpacesItemDecoration(8));
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        // gali is tested first, so when both extras are true the Jodi chart and its heading are
        // used.
        if (gali) {
            show(apiService.galiDisawarJodiChart(marketId));
        } else if (starline) {
            show(apiService.starlineChart(marketId));
        } else {
            show(apiService.chartapi(marketId));
        }
    }

    <T extends StarlineChartResponse> void show(Call<T> call) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Only a non-null body with true status replaces the chart adapter. A body with
                // false status shows its message, and a null body, as on an HTTP error, shows
                // nothing.
                if (response.body() != null && response.body().isStatus()) {
                    rvChart.setAdapter(new StarChartResult2Adpter(SummaryActivity.this, response.body().getPanelChart()));
                } else if (response.body() != null) {
                    // Concatenating with the empty string turns a null message into the text null
                    // instead of failing.
                    Toast.makeText(SummaryActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                Toast.makeText(SummaryActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
