/*
 * Fetches two contact numbers once in onCreate, shows them, and opens the dialer or a WhatsApp
 * link for them. The click listeners are attached before the fetch. They read call_number and
 * whatsNumber only when tapped, so they use whatever a successful response has stored by then.
 */
package com.brisarel.fgrgment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brisarel.R;
import com.brisarel.apiclient.APIClient;
import com.brisarel.apiclient.APIInterface;
import com.brisarel.model.constact.ContactResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The support numbers from contactDetail, with call and WhatsApp.
 */
public class ConstactusActivity extends AppCompatActivity {
    LinearLayout llCall, llWhats;
    TextView tv_callNo, tv_whatNo;
    /**
     * Set only by a successful contactDetail response. The listeners join them into their URIs at
     * tap time.
     */
    String call_number, whatsNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_constactus);
        llCall = findViewById(R.id.llCall);
        llWhats = findViewById(R.id.llWhats);
        tv_callNo = findViewById(R.id.tv_callNo);
        tv_whatNo = findViewById(R.id.tv_whatNo);
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        llCall.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + call_number))));
        // The wa.me https link goes to whichever app handles such links, such as the WhatsApp app
        // or a browser.
        llWhats.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + whatsNumber + "/?text=  "))));
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        // The reply fills both the stored numbers and their labels.
        apiService.contactDetail("").enqueue(new Callback<ContactResponse>() {
            @Override
            public void onResponse(Call<ContactResponse> call, Response<ContactResponse> response) {
                if (response.body() != null && response.body().isStatus()) {
                    call_number = response.body().getMobile1();
                    whatsNumber = response.body().getWhatsappMobile();
                    tv_callNo.setText(call_number);
                    tv_whatNo.setText(whatsNumber);
                }
            }

            // On failure the labels stay blank and the numbers stay unset.
            @Override
            public void onFailure(Call<ContactResponse> call, Throwable t) {
            }
        });
    }
}
