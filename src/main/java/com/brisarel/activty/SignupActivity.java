/*
 * Registration screen that collects name, email, mobile, password with confirmation and a PIN,
 * checks them locally in a fixed order, and posts them as a multipart signup request. A successful
 * response forwards the returned mobile and OTP to VerigfyOTpActivity and closes this screen,
 * while any other body only has its message toasted. On start it also fetches support contact
 * numbers asynchronously, and the dial and chat-link taps read those numbers later. Two toggle
 * icons switch the password fields between masked and plain text.
 */
package com.brisarel.activty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.snackbar.Snackbar;
import com.brisarel.AlertUtils;
import com.brisarel.R;
import com.brisarel.apiclient.APIClient;
import com.brisarel.apiclient.APIInterface;
import com.brisarel.model.ContactInfo;
import com.brisarel.model.ResponseSignup;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignupActivity extends AppCompatActivity {
    EditText tvnme, tvemail, tvmob;
    EditText tvpass, tvConfirmpass,tvpin;
    AppCompatButton tvregter;
    LinearLayout ivWhatsapp, ivCall;
    TextView tv_whatNo, tv_callNo;
    ConstraintLayout cons1;
    ProgressDialog progress;
    AppCompatButton btn_skip;
    ProgressBar progressBar;
    LinearLayout btn_telegram;
    ImageView ivToggle, ivConfirmToggle;

    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    /**
     * Null until getCommunicationDetails receives a successful response; the dial and chat taps
     * build their URIs from whatever value is present at tap time.
     */
    String call_number;
    String whatsNumber;

    /**
     * Whether each password field currently shows plain text; each toggle icon flips its own flag
     * together with the field's transformation and icon.
     */
    private boolean pass_visible = false;
    private boolean confirm_pass_visible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window feature and flags are set before super.onCreate and setContentView, since
        // requestWindowFeature is only accepted before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        tvnme = findViewById(R.id.tvnme);
        tvemail = findViewById(R.id.tvemail);
        tvmob = findViewById(R.id.tvmob);
        ivWhatsapp = findViewById(R.id.ivWhatsApp);
        ivCall = findViewById(R.id.call);
        tv_whatNo = findViewById(R.id.tv_whatNo);
        tv_callNo = findViewById(R.id.tv_callNo);
        tvpass = findViewById(R.id.tvpass);
        tvConfirmpass = findViewById(R.id.tvConfirmpass);
        tvpin = findViewById(R.id.tvpin);
        ivToggle = findViewById(R.id.ivToggle);
        ivConfirmToggle = findViewById(R.id.ivConfirmToggle);
        progressBar = findViewById(R.id.progess);

        cons1 = findViewById(R.id.cons1);
        tvregter = findViewById(R.id.tvregter);
        btn_skip = findViewById(R.id.btn_skip);

        // Both numbers are still null here because the contact fetch only starts at the end of
        // onCreate.
        Log.d("number", "call_number: " + call_number + "whatsapp: " + whatsNumber);

        // Validation and the signup request run only when AlertUtils reports a network connection;
        // otherwise only a toast appears.
        btn_skip.setOnClickListener(v -> {
            if (AlertUtils.isNetworkConnected(this)) {
                validation();

            } else {
                Toast.makeText(this, "Please check your Internet connectivity.", Toast.LENGTH_SHORT).show();
            }
        });


        // Opens LoginActivity without finishing this screen, so back navigation returns to the
        // signup form.
        tvregter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SignupActivity.this, LoginActivity.class);
                startActivity(intent);

            }
        });

        ivToggle.setOnClickListener(view -> {
            if (!pass_visible) {
                // HideReturnsTransformationMethod shows the characters as typed;
                // PasswordTransformationMethod in the other branch masks them again.
                tvpass.setTransformationMethod(new HideReturnsTransformationMethod());
                ivToggle.setImageResource(R.drawable.show_min);
                pass_visible = true;
            } else {
                tvpass.setTransformationMethod(new PasswordTransformationMethod());
                ivToggle.setImageResource(R.drawable.hide);
                pass_visible = false;
            }
            // Puts the cursor back at the end of the text after the transformation swap.
            tvpass.setSelection(tvpass.length());
        });

        ivConfirmToggle.setOnClickListener(view -> {
            if (!confirm_pass_visible) {
                tvConfirmpass.setTransformationMethod(new HideReturnsTransformationMethod());
                ivConfirmToggle.setImageResource(R.drawable.show_min);
                confirm_pass_visible = true;
            } else {
                tvConfirmpass.setTransformationMethod(new PasswordTransformationMethod());
                ivConfirmToggle.setImageResource(R.drawable.hide);
                confirm_pass_visible = false;
            }
            tvConfirmpass.setSelection(tvConfirmpass.length());
        });


        // Builds a chat URL from the fetched number and hands it to whichever app handles the
        // https link.
        ivWhatsapp.setOnClickListener(v -> {

            String url = "https://wa.me/" + whatsNumber + "/?text= ";

            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        });

        ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intentDial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + call_number));
                startActivity(intentDial);
            }
        });


        // Started last, after all views are bound, because its callback writes into tv_callNo and
        // tv_whatNo.
        getCommunicationDetails();
    }


    void intentMessageTelegram(String msg) {
        // Checks for the messaging app's package first; the fixed invite link opens only when it
        // is installed, otherwise a toast is shown.
        boolean isAppInstalled = isAppAvailable(getApplicationContext().getApplicationContext(), "org.telegram.messenger");
        if (isAppInstalled) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/+ExampleInviteCode"));
            startActivity(intent);
        } else {
            Toast.makeText(this.getApplicationContext(), "Telegram not Installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reports installation by asking PackageManager for the package's info: success returns true,
     * and NameNotFoundException means the package was not found.
     */
    public static boolean isAppAvailable(Context context, String appName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(appName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Checks run in order: name, mobile presence, mobile length, password, password length,
     * confirmation, confirmation length, then equality. The first failure shows a top-anchored
     * Snackbar and returns, so one tap shows at most one message; email and PIN are sent as typed
     * without checks here.
     */
    public void validation() {
        String name = tvnme.getText().toString();
        String email = tvemail.getText().toString();
        String pass = tvpass.getText().toString();
        String confirmpass = tvConfirmpass.getText().toString();
        String mobile = tvmob.getText().toString();
        String pin=tvpin.getText().toString();
        if (name.isEmpty()) {
            Snackbar snack = Snackbar.make(cons1, "Please Enter Name", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            // Casts the Snackbar's layout params to FrameLayout params to move it to the top with
            // a 30-pixel margin; each check below repeats the same steps.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = 30;
            view.setLayoutParams(params);
            snack.show();
            return;
        }


        if (mobile.isEmpty()) {
            Snackbar snack = Snackbar.make(cons1, "Please Enter Contact Number", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = 30;
            view.setLayoutParams(params);
            snack.show();
            return;
        }


        // Only the character count is tested here, so any ten characters pass this step.
        if (mobile.length() != 10) {
            Snackbar snack = Snackbar.make(cons1, "Please Enter Valid Contact Number", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = 30;
            view.setLayoutParams(params);
            snack.show();
            return;
        }

        if (pass.isEmpty()) {
            Snackbar snack = Snackbar.make(cons1, "Please Enter Password", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = 30;
            view.setLayoutParams(params);
            snack.show();
            return;
        }
        // Rejects lengths 0 to 3, so a four-character password such as "abcd" passes this step.
        if (pass.length() <= 3) {
            Snackbar snack = Snackbar.make(cons1, "Password length should be greater than 4 characters.", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = 30;
            view.setLayoutParams(params);
            snack.show();
            return;
        }
        if (confirmpass.isEmpty()) {

            Snackbar snack = Snackbar.make(cons1, "Please Enter Confirm Password", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = 30;
            view.setLayoutParams(params);
            snack.show();
            return;
        }
        // Same length rule as the password; an equal length alone is not enough, as the next check
        // compares the text.
        if (confirmpass.length() <= 3) {

            Snackbar snack = Snackbar.make(cons1, "Confirm Password length should be greater than 4 characters.", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = 30;
            view.setLayoutParams(params);
            snack.show();
            return;
        }

        // Case-sensitive comparison: "Pass1" and "pass1" are rejected as different.
        if (!pass.equals(confirmpass)) {
            Snackbar snack = Snackbar.make(cons1, "Password doesn't Matched.", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = 30;
            view.setLayoutParams(params);
            snack.show();
            return;
        }
        // The dialog appears only after every check passes; both signUp callbacks dismiss it.
        progress = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.show();

        signUp(name, email, mobile, pass,pin);

    }

    /**
     * Sends each value as a multipart form part keyed by the server field name, with the PIN under
     * "mpin". On success the response's mobile and otp travel to VerigfyOTpActivity as the
     * "mobile" and "otp" extras and this screen finishes.
     */
    public void signUp(String name, String email, String mobile, String pass,String pin) {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("token_id", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
        params.put("name", RequestBody.create(MediaType.parse("multipart/form-data"), name));
        params.put("mobile", RequestBody.create(MediaType.parse("multipart/form-data"), mobile));
        params.put("email", RequestBody.create(MediaType.parse("multipart/form-data"), email));
        params.put("mpin",RequestBody.create(MediaType.parse("multipart/form-data"), pin));
        params.put("password", RequestBody.create(MediaType.parse("multipart/form-data"), pass));

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

        Call<ResponseSignup> call = apiInterface.signup(params);

        call.enqueue(new Callback<ResponseSignup>() {
            @Override
            public void onResponse(Call<ResponseSignup> call, Response<ResponseSignup> response) {
                if (response.body() != null && response.body().isStatus()) {

                    Toast.makeText(SignupActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(SignupActivity.this, VerigfyOTpActivity.class);
                    i.putExtra("mobile", response.body().getMobile());
                    i.putExtra("otp", response.body().getOtp());
                    startActivity(i);
                    finish();
                } else if (response.body() != null) {
                    Toast.makeText(SignupActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Runs for every server response, including after finish, so the dialog never
                // outlives the request.
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseSignup> call, Throwable t) {
                // Network or parsing failures only dismiss the dialog and toast; the entered
                // fields stay as they were.
                progress.dismiss();
                Toast.makeText(SignupActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences sh = getSharedPreferences("myprefs", MODE_PRIVATE);
        String login = sh.getString("", "");

        // When the stored value equals "login", ignoring case, this screen closes as soon as it
        // comes back to the foreground.
        if (login.equalsIgnoreCase("login")) {
            finish();
        }
    }

    /**
     * Fetches contact info asynchronously; only a body whose status is true updates both numbers
     * and their labels, and every other outcome, including failure, leaves the fields as they
     * were.
     */
    public void getCommunicationDetails() {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<ContactInfo> call = apiInterface.getContactInfo("");
        call.enqueue(new Callback<ContactInfo>() {
            @Override
            public void onResponse(Call<ContactInfo> call, Response<ContactInfo> response) {
                if (response.body() != null) {

                    if (response.body().getStatus()) {

                        call_number = response.body().getMobile1();
                        tv_callNo.setText(call_number);

                        whatsNumber = response.body().getWhatsappMobile();
                        tv_whatNo.setText(whatsNumber);

                        Log.d("number", "call_number" + call_number);


                    }
                }
            }

            @Override
            public void onFailure(Call<ContactInfo> call, Throwable t) {

            }
        });
    }
}
