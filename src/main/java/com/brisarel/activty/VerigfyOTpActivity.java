/*
 * Verifies a four-character code the user types and sends them down one of two paths. The expected
 * code, the mobile number and an action come in as intent extras. For the "Forgot" and
 * "change_password" actions the typed code is compared on the device with receivedOtp, and a match
 * opens ChangePasswordActivity. Any other action posts the code and mobile to loginOtpCheck; on
 * success the user details are saved to the "myprefs" SharedPreferences and MainActivity opens.
 * Resend calls forgetPassword, which asks for a new code and replaces receivedOtp, so later local
 * checks compare against the newest code.
 */
package com.brisarel.activty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.snackbar.Snackbar;
import com.brisarel.MainActivity;
import com.brisarel.R;
import com.brisarel.apiclient.APIClient;
import com.brisarel.apiclient.APIInterface;
import com.brisarel.model.ForgetPass;
import com.brisarel.model.OtpResponse;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerigfyOTpActivity extends AppCompatActivity {
    AppCompatButton btn_login;
    TextView bsforgort,btnResend,tvregter;
    EditText tvmobile;
    ConstraintLayout cons1;
    /**
     * Starts as the "otp" extra and is overwritten by every successful resend response, so only
     * the most recent code matches.
     */
    String receivedOtp;
    /**
     * Shared by both requests: each request creates a new dialog and stores it here, and its
     * callback dismisses whatever dialog this field holds at that moment.
     */
    ProgressDialog progress;
    String mobile,action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verigfy_otp);



        btn_login = findViewById(R.id.btn_login);
        bsforgort = findViewById(R.id.bsforgort);
        tvregter = findViewById(R.id.tvregter);
        tvmobile = findViewById(R.id.tvmobile);
        cons1 = findViewById(R.id.cons1);
        btnResend=findViewById(R.id.btnResend);

        // getStringExtra returns null for a missing extra. A null action falls through to the
        // server check, and a null receivedOtp makes the local comparison false, which shows
        // "Incorrect OTP".
        Intent i = getIntent();
        if(i!=null){
            receivedOtp = i.getStringExtra("otp");
            mobile = i.getStringExtra("mobile");
            action = i.getStringExtra("mAction");
        }

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validation();
            }
        });
        btnResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgetPassword(mobile);
            }
        });

    }

    /**
     * Checks run in order: empty, then length exactly 4, then action. For example, "123" stops at
     * the length check with "Please Enter Valid OTP", while "1234" with action "forgot" is checked
     * locally because the match ignores case.
     */
    public void validation() {

        String otp = tvmobile.getText().toString();
        if (otp.isEmpty()) {
            Snackbar snack = Snackbar.make(cons1, "Please Enter OTP ", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            // The cast assumes the Snackbar view sits in a FrameLayout. Setting TOP gravity and a
            // 30-pixel top margin moves the message from the bottom edge to the top.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = 30;
            view.setLayoutParams(params);
            snack.show();

        } else if (otp.length()!=4) {
            Snackbar snack = Snackbar.make(cons1, "Please Enter Valid OTP ", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = 30;
            view.setLayoutParams(params);
            snack.show();

        } else if(!TextUtils.isEmpty(action)&& (action.equalsIgnoreCase("Forgot") || action.equalsIgnoreCase("change_password"))){
            // Password flows check the OTP locally against the one received
            if (otp.equalsIgnoreCase(receivedOtp)){
                // Mobile and action are passed on so the next screen knows which password flow it
                // is in. Calling finish removes this screen from the back stack.
                Intent i = new Intent(VerigfyOTpActivity.this, ChangePasswordActivity.class);
                i.putExtra("mobile", mobile);
                i.putExtra("mAction", action);
                startActivity(i);
                finish();
            } else{
                Toast.makeText(this, "Incorrect OTP", Toast.LENGTH_SHORT).show();
            }

        }
        else {
            // The dialog shown here is dismissed in verifyOtp's callbacks, not in this method.
            progress = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
            progress.setTitle("Loading");
            progress.setMessage("Wait while loading...");
            progress.show();
            verifyOtp(otp);
        }
    }

    public void forgetPassword(String str_mobile){
        progress = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.show();

        HashMap<String, RequestBody> params = new HashMap<>();

        // The number is sent as a multipart form part named "mobile", the same way verifyOtp sends
        // its fields.
        params.put("mobile", RequestBody.create(MediaType.parse("multipart/form-data"), str_mobile));

        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<ForgetPass> call = apiService.forgotPassword(params);
        call.enqueue(new Callback<ForgetPass>() {
            @Override
            public void onResponse(Call<ForgetPass> call, Response<ForgetPass> response) {
                // Retrofit gives a null body for non-2xx responses. In that case neither branch
                // runs, and the user sees no message, only the dialog closing.
                if (response.body() != null && response.body().getStatus()){
                    Toast.makeText(VerigfyOTpActivity.this, ""+response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    receivedOtp = response.body().getOtp();

                } else if (response.body() != null) {

                    Toast.makeText(VerigfyOTpActivity.this, ""+response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }

                progress.dismiss();
            }

            @Override
            public void onFailure(Call<ForgetPass> call, Throwable t) {
                // A network failure only closes the dialog, so receivedOtp keeps its previous
                // value.
                progress.dismiss();
            }
        });
    }
    public void verifyOtp(String otp) {
        HashMap<String, RequestBody> params = new HashMap<>();
        // The editor is created here and captured by the callback. Nothing is written unless the
        // server reports success.
        SharedPreferences mPrefs = getSharedPreferences("myprefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();

        params.put("otp", RequestBody.create(MediaType.parse("multipart/form-data"), otp));
        params.put("mobile", RequestBody.create(MediaType.parse("multipart/form-data"), mobile));

        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<OtpResponse> call = apiService.loginOtpCheck(params);
        call.enqueue(new Callback<OtpResponse>() {
            @Override
            public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                if (response.body() != null && response.body().isStatus()) {

                    Toast.makeText(VerigfyOTpActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();

                    // The id is stored as a String. WalletHistoryActivity reads "User_ID" from
                    // this same "myprefs" file to request the wallet list.
                    editor.putString("User_ID", String.valueOf(response.body().getUserId()));
                    editor.putString("FIRSTNAME", response.body().getName());
                    editor.putString("MOBILE", response.body().getMobile());
                    editor.putString("EMAIL", response.body().getEmail());
                    editor.putString("", "login");
                    editor.putString("M_PIN", response.body().getMpin());
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so MainActivity can already read these values.
                    editor.apply();

                    Intent i = new Intent(VerigfyOTpActivity.this, MainActivity.class);
                    startActivity(i);
                    finish();
                } else if (response.body() != null) {

                    Toast.makeText(VerigfyOTpActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
                // The dialog is dismissed on every response path, including after finish on
                // success.
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<OtpResponse> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(VerigfyOTpActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
