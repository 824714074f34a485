/*
 * Runs a two-step point transfer. checkReceiver asks the server who owns the typed mobile and
 * keeps that user's id in transferUserId. The transfer button then runs validate, which reads the
 * cached limits and balance from "myprefs" and calls transfer only when every check passes. On
 * success, checklogin fetches the balance again and rewrites "BalanceAvailable", so the next
 * validate compares against the new figure. All three server calls are asynchronous Retrofit calls
 * whose callbacks update the views.
 */
package com.brisarel.fgrgment;

import static android.content.Context.MODE_PRIVATE;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.brisarel.R;
import com.brisarel.apiclient.APIClient;
import com.brisarel.apiclient.APIInterface;
import com.brisarel.model.CheckTranferResponse;
import com.brisarel.model.TransferResponse;
import com.brisarel.model.checklog.LoginCheckResponse;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends points to another user: the receiver's mobile is checked first (checkTransferPoint names
 * the receiver), then points within min_transfer and maxTransfer and not above the balance go
 * with transferPoint while transferStatus is "1".
 */
public class TransferpointFragment extends BaseFragment {
    TextView tvbalance, tvname;
    EditText etmobile, etpoints;
    AppCompatButton btn_check, btn_transfer;
    /**
     * The spinner is kept in a field so both transfer callbacks can dismiss it whether the call
     * succeeds or fails.
     */
    ProgressDialog progress;
    // The receiver's user id once checkTransferPoint has named the user; null until then.
    String transferUserId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transferpoint, container, false);
        tvbalance = view.findViewById(R.id.tvbalance);
        tvname = view.findViewById(R.id.tvname);
        etmobile = view.findViewById(R.id.etmobile);
        etpoints = view.findViewById(R.id.etpoints);
        btn_check = view.findViewById(R.id.btn_check);
        btn_transfer = view.findViewById(R.id.btn_transfer);
        // Reads the user id and the balance from the same "myprefs" file that checklogin later
        // rewrites; a missing key gives an empty string.
        SharedPreferences preferences = getActivity().getSharedPreferences("myprefs", MODE_PRIVATE);
        userid = preferences.getString("User_ID", "");
        tvbalance.setText(preferences.getString("BalanceAvailable", ""));
        // The two buttons are meant to be pressed in order: validate refuses to send while
        // transferUserId is still null, so the receiver check must succeed first.
        btn_check.setOnClickListener(v -> checkReceiver());
        btn_transfer.setOnClickListener(v -> validate());
        return view;
    }

    public void checkReceiver() {
        String number = etmobile.getText().toString();
        HashMap<String, RequestBody> params = new HashMap<>();
        // Both values go as multipart form parts, so the server looks up the mobile alongside the
        // sender's own userId.
        params.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), userid));
        params.put("mobile", RequestBody.create(MediaType.parse("multipart/form-data"), number));
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        apiService.checkTransferPoint(params).enqueue(new Callback<CheckTranferResponse>() {
            @Override
            public void onResponse(Call<CheckTranferResponse> call, Response<CheckTranferResponse> response) {
                // A true status stores the receiver's id, which lets validate go ahead; a null
                // body changes nothing.
                if (response.body() != null && response.body().isStatus()) {
                    transferUserId = response.body().getTransferUserId();
                    tvname.setText(response.body().getName());
                } else if (response.body() != null && getActivity() != null) {
                    // A false status clears the id and the shown name, so the receiver from an
                    // earlier successful check is dropped.
                    transferUserId = null;
                    tvname.setText("");
                    Toast.makeText(getActivity(), "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CheckTranferResponse> call, Throwable t) {
                // A network or parse failure leaves transferUserId as it was.
                Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Checks in order: transfers open, receiver checked, points entered, balance, maximum, minimum. */
    public void validate() {
        SharedPreferences preferences = getActivity().getSharedPreferences("myprefs", MODE_PRIVATE);
        String points = etpoints.getText().toString();
        String message = null;
        // A missing transferStatus reads as "", which counts as closed, so transfers stay blocked
        // until "1" has been cached.
        if (!"1".equals(preferences.getString("transferStatus", ""))) {
            message = "Transfer is not available now";
        } else if (transferUserId == null) {
            message = "Please check the receiver's mobile number";
        } else if (points.isEmpty()) {
            message = "Please Enter Points";
        } else {
            // The text is parsed only after the empty check, so "" never reaches Integer.parseInt
            // here.
            int pointsint = Integer.parseInt(points);
            int max = Integer.parseInt(preferences.getString("maxTransfer", "0"));
            int min = Integer.parseInt(preferences.getString("min_transfer", "0"));
            // The balance is tested before the limits: with balance 500, max 1000 and min 10, an
            // entry of 600 reports recharge, not a limit, and 5 reports the minimum; if
            // maxTransfer is not cached, its default "0" makes every positive amount exceed the
            // maximum.
            if (pointsint > Integer.parseInt(preferences.getString("BalanceAvailable", "0"))) {
                message = "Please Recharge Your Wallet";
            } else if (pointsint > max) {
                message = "Maximum Transfer Limit is " + max;
            } else if (pointsint < min) {
                message = "Minimum Transfer Limit is " + min;
            }
        }
        // Only an amount that passed every check is sent, and it goes as the raw text the user
        // typed.
        if (message != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        } else {
            transfer(points);
        }
    }

    public void transfer(String points) {
        // The dialog is shown before the request starts and is dismissed first thing in each
        // callback.
        progress = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.show();
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), userid));
        // validate calls this only after a receiver check has set transferUserId, so the receiver
        // part is never built from null along that path.
        params.put("transferUserId", RequestBody.create(MediaType.parse("multipart/form-data"), transferUserId));
        params.put("point", RequestBody.create(MediaType.parse("multipart/form-data"), points));
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        apiService.transferPoint(params).enqueue(new Callback<TransferResponse>() {
            @Override
            public void onResponse(Call<TransferResponse> call, Response<TransferResponse> response) {
                progress.dismiss();
                if (response.body() != null && getActivity() != null) {
                    Toast.makeText(getActivity(), "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    // On success the points box is emptied and checklogin refreshes the balance;
                    // without this, the cached "BalanceAvailable" that validate compares against
                    // would still hold the amount from before the transfer.
                    if (response.body().isStatus()) {
                        etpoints.setText("");
                        checklogin();
                    }
                }
            }

            @Override
            public void onFailure(Call<TransferResponse> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Refreshes the cached and shown balance. */
    @Override
    public void checklogin() {
        // The prefs are fetched before the call, so the callback writes through this reference
        // instead of calling getActivity again.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("myprefs", MODE_PRIVATE);
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        apiService.loginCheck(userid).enqueue(new Callback<LoginCheckResponse>() {
            @Override
            public void onResponse(Call<LoginCheckResponse> call, Response<LoginCheckResponse> response) {
                if (response.body() != null && response.body().isStatus()) {
                    // The balance arrives as an int and is stored as its decimal string, the form
                    // validate reads back with Integer.parseInt.
                    String balance = String.valueOf(response.body().getBalanceAvailable());
                    sharedPreferences.edit().putString("BalanceAvailable", balance).apply();
                    tvbalance.setText(balance);
                }
            }

            // A failed refresh keeps both the old cached balance and the value on screen.
            @Override
            public void onFailure(Call<LoginCheckResponse> call, Throwable t) {
            }
        });
    }
}
