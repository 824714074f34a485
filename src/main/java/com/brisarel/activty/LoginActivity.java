/*
 * Signs a user in with a mobile number and password, and shows support contact numbers. onCreate
 * wires the views, starts an asynchronous fetch of the Firebase messaging token into the token
 * field, and requests contact info. The login button runs validation, which on valid input shows
 * the progress dialog and then calls login. login posts three multipart fields. On a true status
 * it stores user fields in the "myprefs" preferences and replaces the task with MainActivity. Both
 * network calls answer through Retrofit callbacks on the main thread, which write into fields the
 * click handlers later read.
 */
package com.brisarel.activty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.brisarel.AlertUtils;
import com.brisarel.MainActivity;
import com.brisarel.R;
import com.brisarel.apiclient.APIClient;
import com.brisarel.apiclient.APIInterface;
import com.brisarel.model.ContactInfo;
import com.brisarel.model.LoginResponse;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    TextView bsforgort;
    AppCompatButton btn_login, tvregter;
    ProgressBar progressBar;
    ProgressDialog progress;
    EditText tvPassword, tvmobile;
    /**
     * Replaced only by the messaging-token callback in onCreate. If that fetch has failed or not
     * yet finished when the user logs in, login sends this initial value as token_id.
     */
    String token = "";
    SharedPreferences sharedPreferences;

    LinearLayout ivCall, ivWhatsapp;
    TextView tv_callNo,tv_whatNo;
    /**
     * Both stay null until getCommunicationDetails gets a true status. The call and chat click
     * handlers build their URIs from whatever these hold at click time.
     */
    String call_number, whatsNumber;
    ConstraintLayout cons1;
    /**
     * Tracks which transformation the password field currently has, so each tap on ivToggle flips
     * it to the other one.
     */
    private boolean pass_visible = false;
    ImageView ivToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView adds content, so this call has
        // to stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        // The same "myprefs" file is read by NewPinActivity for M_PIN, User_ID and
        // WHATS_MOBILE_NUMBER, so the keys written here are shared with it.
        sharedPreferences = getSharedPreferences("myprefs", MODE_PRIVATE);
        btn_login = findViewById(R.id.btn_login);
        bsforgort = findViewById(R.id.bsforgort);
        progressBar = findViewById(R.id.progess);
        tvregter = findViewById(R.id.tvregter);
        ivWhatsapp = findViewById(R.id.ivWhatsApp);
        ivCall = findViewById(R.id.call);
        tv_whatNo = findViewById(R.id.tv_whatNo);
        tv_callNo = findViewById(R.id.tv_callNo);
        tvmobile = findViewById(R.id.tvmobile);
        tvPassword = findViewById(R.id.tvPassword);
        cons1 = findViewById(R.id.cons1);
        ivToggle = findViewById(R.id.ivToggle);
        btn_login.setOnClickListener(v -> {
            // Offline taps only show a toast. No validation runs and no request is made.
            if (AlertUtils.isNetworkConnected(LoginActivity.this)) {
                validation();
            } else {
                Toast.makeText(LoginActivity.this, "Please check your Internet connectivity.", Toast.LENGTH_SHORT).show();
            }
        });
        tvregter.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), SignupActivity.class);
            startActivity(intent);
        });
        bsforgort.setOnClickListener(v -> {
            Intent i = new Intent(this, ForgetPasswordActivity.class);
            i.putExtra("mAction", "forgot");
            startActivity(i);
        });


        // Asynchronous. On failure it logs and leaves token unchanged, so the login path never
        // waits for this result.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                            return;
                        }
                        token = task.getResult();
                        Log.d("TAG - Login   -  ", token);
                    }
                });

        ivToggle.setOnClickListener(v -> {
            if (!pass_visible) {
                tvPassword.setTransformationMethod(new HideReturnsTransformationMethod());
                ivToggle.setImageResource(R.drawable.show_min);
                pass_visible = true;
            } else {
                tvPassword.setTransformationMethod(new PasswordTransformationMethod());
                ivToggle.setImageResource(R.drawable.hide);
                pass_visible = false;
            }
            // Swapping the transformation method can move the cursor, so the selection is put back
            // at the end of the typed text.
            tvPassword.setSelection(tvPassword.length());
        });

        ivWhatsapp.setOnClickListener(v -> {
            // whatsNumber comes from getCommunicationDetails. The chat link is built from its
            // value at the moment of the tap.
            String url = "https://wa.me/" + whatsNumber + "/?text=  ";
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        });

        ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent intentDial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + call_number));
                startActivity(intentDial);
            }
        });

        // Runs on every creation of the screen. Failures are ignored, which leaves both contact
        // numbers unset.
        getCommunicationDetails();

    }

    /**
     * Checks for the installed messaging package first and opens the invite link only if it is
     * present. Otherwise it shows a toast.
     */
    void intentMessageTelegram(String msg) {
        boolean isAppInstalled = isAppAvailable(getApplicationContext().getApplicationContext(), "org.telegram.messenger");
        if (isAppInstalled) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/+exampleinvite")
            );
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), "Telegram not Installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The result rests on the exception. getPackageInfo throws NameNotFoundException when the
     * package is absent, which maps to false. Any successful lookup maps to true.
     */
    public static boolean isAppAvailable(Context context, String appName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(appName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Checks run in order and stop at the first failure: empty mobile, then a length other than
     * 10, then empty password. Each failure shows a Snackbar moved to the top with a 30-pixel
     * margin. For example, "98765" has length 5 and gets the valid-number message. The length test
     * counts characters only.
     */
    public void validation() {
        String mobile = tvmobile.getText().toString();
        String password = tvPassword.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            Snackbar snack = Snackbar.make(cons1, "Enter Mobile Number", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = 30;
            view.setLayoutParams(params);
            snack.show();
        } else if (mobile.length() != 10) {
            Snackbar snack = Snackbar.make(cons1, "Please Enter Valid Mobile Number", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = 30;
            view.setLayoutParams(params);
            snack.show();
        } else if (TextUtils.isEmpty(password)) {
            Snackbar snack = Snackbar.make(cons1, "Please Enter password", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = 30;
            view.setLayoutParams(params);
            snack.show();
        } else {
            // The dialog must exist before login runs, because every path through login's
            // callbacks calls progress.dismiss().
            progress = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
            progress.setTitle("Loading");
            progress.setMessage("Wait while loading...");
            progress.show();
            login(mobile, password);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void login(String mobile, String password) {
        HashMap<String, RequestBody> params = new HashMap<>();
        // Each value becomes its own multipart part keyed by the map key. The keys token_id,
        // mobile and password are the field names the server receives.
        params.put("token_id", RequestBody.create(MediaType.parse("multipart/form-data"), token));
        params.put("mobile", RequestBody.create(MediaType.parse("multipart/form-data"), mobile));
        params.put("password", RequestBody.create(MediaType.parse("multipart/form-data"), password));
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<LoginResponse> call = apiService.loginapi(params);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // An unsuccessful HTTP response carries no body
                if (response.body() == null) {
                    progress.dismiss();
                    Toast.makeText(LoginActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only a true status stores the session. A false status shows the server message
                // and leaves the user on this screen.
                if (response.body().getStatus()) {
                    Toast.makeText(LoginActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Prefixing with "" turns a null getter result into the text "null" instead of
                    // storing null. M_PIN has no prefix, so a null mpin is stored as is.
                    editor.putString("MOBILE", "" + response.body().getMobile());
                    editor.putString("FIRSTNAME", "" + response.body().getName());
                    editor.putString("User_ID", "" + response.body().getUserId());
                    editor.putString("", "login");
                    // NewPinActivity compares the keypad entry against this stored M_PIN.
                    editor.putString("M_PIN", response.body().getMpin());
                    editor.apply();
                    Intent i = new Intent(LoginActivity.this, MainActivity.class);
                    // Together these flags clear the existing task and start MainActivity as its
                    // root, so Back cannot return to the login screen.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    LoginActivity.this.finish();

                } else {
                    Toast.makeText(LoginActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Runs after the success branch too. That branch has already called finish, so the
                // dialog is still closed before the activity goes away.
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(LoginActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Sends an empty argument to getContactInfo. The result only fills the call and chat numbers
     * and their labels, and a failure is silently ignored.
     */
    public void getCommunicationDetails() {

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<ContactInfo> call = apiInterface.getContactInfo("");
        call.enqueue(new Callback<ContactInfo>() {
            @Override
            public void onResponse(Call<ContactInfo> call, Response<ContactInfo> response) {
                // The body is checked for null before getStatus, because an unsuccessful response
                // has no body.
                if (response.body() != null && response.body().getStatus()) {
                    call_number = response.body().getMobile1();
                    tv_callNo.setText(call_number);
                    whatsNumber = response.body().getWhatsappMobile();
                    tv_whatNo.setText(whatsNumber);
                }
            }

            @Override
            public void onFailure(Call<ContactInfo> call, Throwable t) {

            }
        });
    }

}
