/*
 * Asks for the how-to-play content for the stored user and puts it into tvhow as plain text. A
 * null body, false status or network failure leaves the view as the layout set it, with no
 * message.
 */
package com.brisarel.activty;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brisarel.R;
import com.brisarel.apiclient.APIClient;
import com.brisarel.apiclient.APIInterface;
import com.brisarel.model.howto.HowResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The how-to-play text from howToPlay.
 */
public class HowtoPlayActivity extends AppCompatActivity {
    /**
     * A field so the asynchronous callback can set its text.
     */
    TextView tvhow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_howto_play);
        tvhow = findViewById(R.id.tvhow);
        // An empty string when no user id is stored.
        String userid = getSharedPreferences("myprefs", MODE_PRIVATE).getString("User_ID", "");
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        apiService.howToPlay(userid).enqueue(new Callback<HowResponse>() {
            @Override
            public void onResponse(Call<HowResponse> call, Response<HowResponse> response) {
                if (response.body() != null && response.body().isStatus()) {
                    // setText shows the content as plain text, so any markup in it appears
                    // literally.
                    tvhow.setText(response.body().getContent());
                }
            }

            @Override
            public void onFailure(Call<HowResponse> call, Throwable t) {
            }
        });
    }
}
