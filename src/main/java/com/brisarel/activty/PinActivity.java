/*
 * Gates entry behind a four-digit PIN typed on an on-screen number pad and compared with the PIN
 * stored in the "myprefs" preferences under "M_PIN". Each key press appends a digit to enteredPin
 * and mirrors it into the PinView, and the comparison runs as the fourth digit arrives. On a
 * match, an intent whose "pay_money" extra is "withdraw_money" starts a multipart withdrawal
 * request using the "ppoints" and "types" extras; otherwise MainActivity opens and this screen
 * closes. A mismatch shows a toast and resets the entry, and two buttons clear the entry or drop
 * its last digit.
 */
package com.brisarel.activty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.chaos.view.PinView;
import com.davidmiguel.numberkeyboard.NumberKeyboard;
import com.davidmiguel.numberkeyboard.NumberKeyboardListener;
import com.brisarel.MainActivity;
import com.brisarel.R;
import com.brisarel.apiclient.APIClient;
import com.brisarel.apiclient.APIInterface;
import com.brisarel.model.TransferResponse;
import com.brisarel.model.withpois.WithdrawPointResponse;

import in.aabhasjindal.otptextview.OtpTextView;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PinActivity extends AppCompatActivity {

    PinView pinView;
    NumberKeyboard numberKeyboard;

    AppCompatButton changePin;
    OtpTextView otpTextView;

    LinearLayout lnrpin;
    /**
     * Filled from the launching intent's extras "tid", "types", "ppoints" and "pay_money" in
     * onCreate; each stays null when its extra is absent, and types is later sent as the
     * withdrawal method and points as the amount.
     */
    String tid, types, points, pay_money;
    TextView ybss1;
    Button btnClear;
    ImageButton btnClose;
    /**
     * Assigned when the PIN matches; the request callbacks in submit and paymoney dismiss it when
     * the server answers or the call fails.
     */
    ProgressDialog progress;

    String result;
    /**
     * Digits typed so far, starting empty; the PIN check and the backspace logic keep this string
     * and the PinView in step.
     */
    String enteredPin = "";
    String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);
        pinView = findViewById(R.id.pinView);

        changePin = findViewById(R.id.changePin);
        otpTextView = findViewById(R.id.otp_view);
        lnrpin = findViewById(R.id.lnrpin);
        ybss1 = findViewById(R.id.ybss1);
        btnClear = findViewById(R.id.btnClear);
        btnClose = findViewById(R.id.btnClose);
        numberKeyboard = findViewById(R.id.numberKeyboard);
        SharedPreferences sh = getSharedPreferences("myprefs", MODE_PRIVATE);
        String localpin = sh.getString("M_PIN", "");
        numberKeyboard = findViewById(R.id.numberKeyboard);
        // Hides the pad's right-hand extra key, so backspacing is done through btnClose instead.
        numberKeyboard.hideRightAuxButton();

        String whatsappNumber = sh.getString("WHATS_MOBILE_NUMBER", "");
        mobile = sh.getString("MOBILE", "");
        ybss1.setText(whatsappNumber);
        // Captured as a final local so the click listener below can read it; it holds the same
        // value just loaded from "WHATS_MOBILE_NUMBER".
        final String shownNumber = ybss1.getText().toString();


        if (getIntent() != null) {
            tid = getIntent().getStringExtra("tid");
            types = getIntent().getStringExtra("types");
            points = getIntent().getStringExtra("ppoints");
            pay_money = getIntent().getStringExtra("pay_money");
        }

        lnrpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a saved, non-empty number opens the chat link; with no number stored the
                // tap does nothing.
                if (!whatsappNumber.equalsIgnoreCase("")) {

                    String url = "https://wa.me/" + shownNumber + "/?text=  ";

                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
            }
        });
        numberKeyboard.setListener(new NumberKeyboardListener() {
            @Override
            public void onNumberClicked(int i) {
                // Appends the pressed digit as text, e.g. "12" plus a press of 3 gives "123", then
                // echoes it into the PinView.
                enteredPin = enteredPin.concat(String.valueOf(i));
                pinView.setText(enteredPin);

                // The comparison fires exactly when the length reaches four; the mismatch branch
                // resets to empty so the next attempt starts from zero again.
                if (enteredPin.length() == 4) {
                    if (localpin.equalsIgnoreCase(enteredPin)) {
                        // TextUtils.isEmpty guards the null case, so an intent without "pay_money"
                        // falls through to the plain unlock path.
                        if (!TextUtils.isEmpty(pay_money) && pay_money.equalsIgnoreCase("withdraw_money")) {
                            progress = new ProgressDialog(PinActivity.this, R.style.AppCompatAlertDialogStyle);
                            progress.setTitle("Loading");
                            progress.setMessage("Wait while loading...");
                            progress.show();
                            // Sends the points extra as the amount; the screen stays open until
                            // the request's callback finishes it.
                            submit(points);
                        } else {
                            progress = new ProgressDialog(PinActivity.this, R.style.AppCompatAlertDialogStyle);
                            progress.setTitle("Loading");
                            progress.setMessage("Wait while loading...");
                            Intent intent = new Intent(PinActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // Wrong PIN: both the tracked string and the visible PinView are emptied
                        // so stale digits cannot count toward the next four.
                        Toast.makeText(PinActivity.this, "Wrong Pin..", Toast.LENGTH_SHORT).show();
                        enteredPin = "";
                        pinView.getText().clear();
                        pinView.setText("");
                    }
                }
            }

            @Override
            public void onLeftAuxButtonClicked() {

            }

            @Override
            public void onRightAuxButtonClicked() {
                // Rebuilds enteredPin from the PinView's current text minus its last character,
                // keeping the two in step.
                enteredPin = dropLastDigit(pinView.getText().toString());
                pinView.setText(enteredPin);
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enteredPin = "";
                pinView.getText().clear();
                pinView.setText("");
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as backspace: "123" becomes "12", and an empty entry stays empty.
                enteredPin = dropLastDigit(pinView.getText().toString());
                pinView.setText(enteredPin);
            }
        });

    }

    // Drops the last entered digit
    public String dropLastDigit(String str) {
        if (str != null && str.length() > 0) {
            str = str.substring(0, str.length() - 1);
        }
        result = str;
        return result;
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, launches the home screen as a new task with CLEAR_TOP
        // rather than returning to a previous screen.
        super.onBackPressed();
        Intent a = new Intent(Intent.ACTION_MAIN);
        a.addCategory(Intent.CATEGORY_HOME);
        a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(a);
    }

    /**
     * Posts a multipart withdrawal with the stored "User_ID", the given amount and types as the
     * method. Every server response dismisses the dialog and finishes the screen, toasting the
     * body's msg when a body exists; a network failure keeps the screen, toasts an error and
     * empties enteredPin.
     */
    public void submit(String amount) {
        HashMap<String, RequestBody> params = new HashMap<>();
        SharedPreferences sh = getSharedPreferences("myprefs", MODE_PRIVATE);
        String user_id = sh.getString("User_ID", "");
        params.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), user_id));
        params.put("amount", RequestBody.create(MediaType.parse("multipart/form-data"), amount));
        params.put("method", RequestBody.create(MediaType.parse("multipart/form-data"), types));

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

        Call<WithdrawPointResponse> call = apiInterface.withdrawPoint(params);

        call.enqueue(new Callback<WithdrawPointResponse>() {
            @Override
            public void onResponse(Call<WithdrawPointResponse> call, Response<WithdrawPointResponse> response) {
                if (response.body() != null && response.body().isStatus()) {
                    Toast.makeText(PinActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (response.body() != null) {
                    Toast.makeText(PinActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
                progress.dismiss();
                finish();
            }

            @Override
            public void onFailure(Call<WithdrawPointResponse> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(PinActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                enteredPin = "";
            }
        });
    }

    /**
     * Posts a multipart point transfer from the stored "User_ID" to transferUserId; the screen
     * finishes only when the body reports success, while the dialog is dismissed in both
     * callbacks.
     */
    public void paymoney(String transferUserId, String points) {
        HashMap<String, RequestBody> params = new HashMap<>();
        SharedPreferences sh = getSharedPreferences("myprefs", MODE_PRIVATE);
        String user_id = sh.getString("User_ID", "");
        params.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), user_id));
        params.put("transferUserId", RequestBody.create(MediaType.parse("multipart/form-data"), transferUserId));
        params.put("point", RequestBody.create(MediaType.parse("multipart/form-data"), points));

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

        Call<TransferResponse> call = apiInterface.transferPoint(params);

        call.enqueue(new Callback<TransferResponse>() {
            @Override
            public void onResponse(Call<TransferResponse> call, Response<TransferResponse> response) {
                if (response.body() != null && response.body().isStatus()) {
                    Toast.makeText(PinActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                }
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<TransferResponse> call, Throwable t) {
                progress.dismiss();
            }
        });
    }
}
