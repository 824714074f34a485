/*
 * Takes a mobile number, filled in from the stored MOBILE when mAction is change_password, and
 * posts it to forgotPassword. On a true status it forwards the mobile, the returned OTP and the
 * original mAction to VerigfyOTpActivity, then finishes. The action value passes through unchanged
 * from the intent that opened this screen.
 */
package com.brisarel.activty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.brisarel.R;
import com.brisarel.apiclient.APIClient;
import com.brisarel.apiclient.APIInterface;
import com.brisarel.model.ForgetPass;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the mobile to forgotPassword and hands the OTP to VerigfyOTpActivity. mAction is "forgot"
 * from login or "change_password" from the drawer, where the stored mobile is filled in.
 */
public class ForgetPasswordActivity extends AppCompatActivity {
    EditText tvmobile;
    AppCompatButton btn_login;
    ProgressDialog progress;
    /**
     * The mAction extra; it may be null when the launching intent did not set it.
     */
    String action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        tvmobile = findViewById(R.id.tvmobile);
        btn_login = findViewById(R.id.btn_login);
        action = getIntent().getStringExtra("mAction");
        // The literal comes first, so a null action simply skips the prefill.
        if ("change_password".equalsIgnoreCase(action)) {
            tvmobile.setText(getSharedPreferences("myprefs", MODE_PRIVATE).getString("MOBILE", ""));
        }
        btn_login.setOnClickListener(v -> {
            String mobile = tvmobile.getText().toString();
            // Only the length is checked: 9876543210 (10 characters) passes and 987654321 (9) does
            // not. This check does not look at whether the characters are digits.
            if (mobile.length() != 10) {
                Toast.makeText(this, "Please Enter Valid Mobile Number", Toast.LENGTH_SHORT).show();
            } else {
                forgetPassword(mobile);
            }
        });
    }

    public void forgetPassword(String mobile) {
        progress = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.show();
        HashMap<String, RequestBody> params = new HashMap<>();
        // The mobile is the request's only part.
        params.put("mobile", RequestBody.create(MediaType.parse("multipart/form-data"), mobile));
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        apiService.forgotPassword(params).enqueue(new Callback<ForgetPass>() {
            @Override
            public void onResponse(Call<ForgetPass> call, Response<ForgetPass> response) {
                progress.dismiss();
                // A null body closes the dialog and shows nothing.
                if (response.body() == null) {
                    return;
                }
                Toast.makeText(ForgetPasswordActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                // On a true status, the OTP from the response goes to the next screen as the otp
                // extra, beside mobile and mAction.
                if (response.body().getStatus()) {
                    Intent i = new Intent(ForgetPasswordActivity.this, VerigfyOTpActivity.class);
                    i.putExtra("mobile", mobile);
                    i.putExtra("otp", response.body().getOtp());
                    i.putExtra("mAction", action);
                    startActivity(i);
                    // finish removes this screen, so Back from the OTP step does not land here.
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ForgetPass> call, Throwable t) {
                // A failure only closes the dialog, with no message.
                progress.dismiss();
            }
        });
    }
}
