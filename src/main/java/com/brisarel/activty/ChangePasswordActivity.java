/*
 * Checks the new password when the button is tapped, then posts it as multipart parts to
 * changePassword, together with the mobile from the launching intent. A true status opens
 * LoginActivity in a cleared task; otherwise only the server's message is shown. The progress
 * dialog is closed on every reply and on failure.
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
import com.brisarel.model.ResponseSignup;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sets a new password for the verified mobile with changePassword, then opens login.
 */
public class ChangePasswordActivity extends AppCompatActivity {
    EditText tvpass, tvConfirmpass;
    AppCompatButton btn_login;
    ProgressDialog progress;
    /**
     * Read from the mobile extra and sent unchanged as the mobile part.
     */
    String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        tvpass = findViewById(R.id.tvpass);
        tvConfirmpass = findViewById(R.id.tvConfirmpass);
        btn_login = findViewById(R.id.btn_login);
        mobile = getIntent().getStringExtra("mobile");
        btn_login.setOnClickListener(v -> {
            String pass = tvpass.getText().toString();
            // Accepts four or more characters: abc (3) is refused and abcd (4) passes.
            if (pass.length() <= 3) {
                Toast.makeText(this, "Password length should be greater than 4 characters.", Toast.LENGTH_SHORT).show();
            } else if (!pass.equals(tvConfirmpass.getText().toString())) {
                Toast.makeText(this, "Password doesn't Matched.", Toast.LENGTH_SHORT).show();
            } else {
                changePassword(pass);
            }
        });
    }

    public void changePassword(String password) {
        progress = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.show();
        // Each field becomes its own multipart/form-data part, keyed by the form field name.
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("mobile", RequestBody.create(MediaType.parse("multipart/form-data"), mobile));
        params.put("password", RequestBody.create(MediaType.parse("multipart/form-data"), password));
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        apiService.changePassword(params).enqueue(new Callback<ResponseSignup>() {
            @Override
            public void onResponse(Call<ResponseSignup> call, Response<ResponseSignup> response) {
                progress.dismiss();
                // A null body, as on an HTTP error, closes the dialog and shows no message.
                if (response.body() == null) {
                    return;
                }
                Toast.makeText(ChangePasswordActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                if (response.body().isStatus()) {
                    Intent i = new Intent(ChangePasswordActivity.this, LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK empties the current task, so Back cannot return to
                    // the reset screens; finish also ends this one.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ResponseSignup> call, Throwable t) {
                // A failure only closes the dialog; the user gets no message.
                progress.dismiss();
            }
        });
    }
}
