package com.brisarel.activty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.brisarel.R;
import com.brisarel.apiclient.APIClient;
import com.brisarel.apiclient.APIInterface;
import com.brisarel.model.AddFundResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds funds: an amount within minDeposite and maxDeposite is paid through a UPI app (upi://pay to
 * the UPI id from upilist), and a paid result (Status SUCCESS with a txnId) is recorded with
 * addFundApi.
 */
public class AddFundsActivity extends AppCompatActivity {
    /**
     * Request code that ties the UPI app's result back to this screen; onActivityResult ignores
     * every other code.
     */
    static final int UPI_PAYMENT = 101;
    EditText etamount;
    AppCompatButton btn_add;
    ProgressDialog progress;
    /**
     * amount and orderId are filled in pay's callback and reused by addFund when the payment
     * result comes back.
     */
    String userid, amount, orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_funds);
        etamount = findViewById(R.id.etamount);
        btn_add = findViewById(R.id.btn_add);
        userid = getSharedPreferences("myprefs", MODE_PRIVATE).getString("User_ID", "");
        btn_add.setOnClickListener(v -> validate());
    }

    public void validate() {
        SharedPreferences preferences = getSharedPreferences("myprefs", MODE_PRIVATE);
        // Limits are stored as strings and a missing key gives 0. With neither stored, min is 0
        // and max is 0, so an amount of 100 fails 100 > 0 and shows Maximum Deposit is 0.
        int min = Integer.parseInt(preferences.getString("minDeposite", "0"));
        int max = Integer.parseInt(preferences.getString("maxDeposite", "0"));
        String text = etamount.getText().toString();
        if (text.isEmpty()) {
            Toast.makeText(this, "Please Enter Amount", Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(text) < min) {
            Toast.makeText(this, "Minimum Deposit is " + min, Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(text) > max) {
            Toast.makeText(this, "Maximum Deposit is " + max, Toast.LENGTH_SHORT).show();
        } else {
            pay(text);
        }
    }

    /** Asks upilist for the receiving UPI id and starts the UPI app for the payment. */
    public void pay(String value) {
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        // The validated text goes unchanged into the am parameter later.
        apiService.upilist(userid).enqueue(new Callback<com.brisarel.model.upilist.Response>() {
            @Override
            public void onResponse(Call<com.brisarel.model.upilist.Response> call, Response<com.brisarel.model.upilist.Response> response) {
                // A null body or false status stops here, so no UPI app is opened.
                if (response.body() == null || !response.body().isStatus()) {
                    Toast.makeText(AddFundsActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                amount = value;
                // ORD followed by the current time in milliseconds; the same value goes out as the
                // transaction reference tr and later to addFundApi.
                orderId = "ORD" + System.currentTimeMillis();
                // Uri.Builder encodes each value. pa is the payee id, pn the payee name, am the
                // amount and cu the currency.
                Uri uri = Uri.parse("upi://pay").buildUpon()
                        .appendQueryParameter("pa", response.body().getUpiId())
                        .appendQueryParameter("pn", response.body().getUpiName())
                        .appendQueryParameter("tr", orderId)
                        .appendQueryParameter("am", amount)
                        .appendQueryParameter("cu", "INR")
                        .build();
                startActivityForResult(new Intent(Intent.ACTION_VIEW, uri), UPI_PAYMENT);
            }

            @Override
            public void onFailure(Call<com.brisarel.model.upilist.Response> call, Throwable t) {
                Toast.makeText(AddFundsActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The UPI app's "response" extra reads like txnId=...&responseCode=...&Status=SUCCESS&txnRef=... */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != UPI_PAYMENT) {
            return;
        }
        String status = "", txnId = "";
        // A null data intent or a missing response extra leaves status empty, and the payment is
        // then reported as failed.
        String reply = data == null ? null : data.getStringExtra("response");
        for (String pair : reply == null ? new String[0] : reply.split("&")) {
            // The limit of 2 keeps a value that contains = whole, and keys match regardless of
            // case. For example, txnId=AB1&Status=success gives txnId AB1 and status success,
            // which passes the check below.
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].equalsIgnoreCase("Status")) {
                status = kv[1];
            } else if (kv.length == 2 && kv[0].equalsIgnoreCase("txnId")) {
                txnId = kv[1];
            }
        }
        // resultCode is not consulted; the outcome rests only on the parsed reply.
        if (status.equalsIgnoreCase("SUCCESS") && !txnId.isEmpty()) {
            addFund(txnId);
        } else {
            Toast.makeText(this, "Payment Failed", Toast.LENGTH_SHORT).show();
        }
    }

    public void addFund(String txnId) {
        progress = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.show();
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        // Sends the amount and orderId saved in pay, the method UPI, and the txnId parsed from the
        // UPI reply.
        apiService.addFundApi(userid, amount, orderId, "UPI", txnId).enqueue(new Callback<AddFundResponse>() {
            @Override
            public void onResponse(Call<AddFundResponse> call, Response<AddFundResponse> response) {
                progress.dismiss();
                // Any non-null body shows its message, but only a true status clears the amount
                // field. A null body just closes the dialog.
                if (response.body() != null) {
                    Toast.makeText(AddFundsActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    if (response.body().isStatus()) {
                        etamount.setText("");
                    }
                }
            }

            @Override
            public void onFailure(Call<AddFundResponse> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(AddFundsActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
