/*
 * Asks for a 4-digit PIN on an on-screen keypad and checks it against the M_PIN stored at login.
 * Each key press in onClick appends a digit to enteredPin and copies it into the disabled etPin.
 * The TextWatcher on etPin runs the check once the text reaches four characters. A match either
 * sends a withdraw request, when the pay_money extra is "withdraw_money", or opens MainActivity. A
 * mismatch shakes the field, vibrates and clears the buffer. The progress dialog is a shared field
 * that each network callback dismisses.
 */
package com.brisarel.activty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brisarel.MainActivity;
import com.brisarel.R;
import com.brisarel.apiclient.APIClient;
import com.brisarel.apiclient.APIInterface;
import com.brisarel.model.TransferResponse;
import com.brisarel.model.withpois.WithdrawPointResponse;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewPinActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "NewPinActivity";

    TextView tvOne, tvTwo, tvThree, tvFour, tvFive, tvSix, tvSeven, tvEight, tvNine, tvZero, tvClear, tvCross, tvNumber;
    LinearLayout llWhats;
    /**
     * Holds the digits typed so far and is the only source etPin is set from. tvClear empties it,
     * and so does a wrong PIN.
     */
    StringBuffer enteredPin;
    EditText etPin;
    SharedPreferences preferences;
    ProgressDialog progress;
    /**
     * localpin, pay_money, tid, types and points are filled from intent extras in logic. types
     * becomes the withdraw method and points the withdraw amount.
     */
    String localpin, pay_money,tid,types,points;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_pin);
        enteredPin = new StringBuffer();
        getIds();
        logic();

    }

    private void getIds() {
        llWhats = findViewById(R.id.llWhats);
        tvOne = findViewById(R.id.tvOne);
        tvTwo = findViewById(R.id.tvTwo);
        tvThree = findViewById(R.id.tvThree);
        tvFour = findViewById(R.id.tvFour);
        tvFive = findViewById(R.id.tvFive);
        tvSix = findViewById(R.id.tvSix);
        tvSeven = findViewById(R.id.tvSeven);
        tvEight = findViewById(R.id.tvEight);
        tvNine = findViewById(R.id.tvNine);
        tvZero = findViewById(R.id.tvZero);

        tvClear = findViewById(R.id.tvClear);
        tvCross = findViewById(R.id.tvClose);
        etPin = findViewById(R.id.etPin);
        tvNumber = findViewById(R.id.tvNumber);
        tvOne.setOnClickListener(this);
        tvTwo.setOnClickListener(this);
        tvThree.setOnClickListener(this);
        tvFour.setOnClickListener(this);
        tvFive.setOnClickListener(this);
        tvSix.setOnClickListener(this);
        tvSeven.setOnClickListener(this);
        tvEight.setOnClickListener(this);
        tvNine.setOnClickListener(this);
        tvZero.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        tvCross.setOnClickListener(this);
        // Disabling etPin leaves the keypad as the only way its text changes, which keeps it equal
        // to enteredPin.
        etPin.setEnabled(false);
        etPin.setClickable(false);
        preferences = getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        // The support number is read from preferences, with an empty default. The chat click
        // handler captures this local value once, so later changes to preferences are not seen
        // here.
        String number = preferences.getString("WHATS_MOBILE_NUMBER", "");
        tvNumber.setText(number);
        llWhats.setOnClickListener(view -> {
            String url = "https://wa.me/" + number + "/?text=  ";
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        });

    }

    private void logic() {
        // getStringExtra returns null for any extra that was not passed. That is why pay_money is
        // checked with TextUtils.isEmpty before being compared.
        if (getIntent()!=null){
            tid = getIntent().getStringExtra("tid");
            types = getIntent().getStringExtra("types");
            points = getIntent().getStringExtra("ppoints");
            pay_money = getIntent().getStringExtra("pay_money");
        }

        // This local localpin, not the field of the same name, is what the watcher compares
        // against. An empty stored PIN can never equal four typed characters.
        String localpin = getSharedPreferences("myprefs", MODE_PRIVATE).getString("M_PIN", "");
        etPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check fires only at exactly four characters. For example, keys 1, 2, 3, 4
                // leave etPin as "1234" after the fourth press, and only then is it compared.
                if (s.length() == 4) {
                    // The keypad produces only digits, so the case-insensitive comparison behaves
                    // like a plain one.
                    if (localpin.equalsIgnoreCase(s.toString())) {
                        if (!TextUtils.isEmpty(pay_money) && pay_money.equalsIgnoreCase("withdraw_money")) {
                            progress = new ProgressDialog(NewPinActivity.this, R.style.AppCompatAlertDialogStyle);
                            progress.setTitle("Loading");
                            progress.setMessage("Wait while loading...");
                            progress.show();
                            // The withdraw amount is the "ppoints" extra. withdraw_money's
                            // callbacks dismiss the dialog shown just above.
                            withdraw_money(points);

                        } else {
                            progress = new ProgressDialog(NewPinActivity.this, R.style.AppCompatAlertDialogStyle);
                            progress.setTitle("Loading");
                            progress.setMessage("Wait while loading...");
                            progress.show();
                            Intent i = new Intent(NewPinActivity.this, MainActivity.class);
                            startActivity(i);
                            progress.dismiss();
                            finish();
                        }
                    } else {
                        etPin.startAnimation(AnimationUtils.loadAnimation(NewPinActivity.this, R.anim.shake));
                        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        v.vibrate(1000);
                        Toast.makeText(NewPinActivity.this, "Incoreect Pin ..", Toast.LENGTH_SHORT).show();
                        // Only the buffer is cleared, and etPin keeps the four wrong digits. With
                        // buffer "" the next key, say 7, sets etPin to "7" and entry starts over.
                        enteredPin.delete(0, enteredPin.length());
                    }
                }
                Log.d("TAG", "onTextChanged() called with: s.length = [" + s.length() + "], start = [" + start + "], before = [" + before + "], count = [" + count + "]");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Posts a point transfer using the stored User_ID. Its callbacks dismiss progress, so the
     * caller must have shown the dialog first. The screen closes only on a true status.
     */
    public void paymoney(String transferUserId, String points) {
        HashMap<String, RequestBody> params = new HashMap<>();
        SharedPreferences preferences = getSharedPreferences("myprefs", MODE_PRIVATE);
        String userid = preferences.getString("User_ID", "");
        params.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), userid));
        params.put("transferUserId", RequestBody.create(MediaType.parse("multipart/form-data"), transferUserId));
        params.put("point", RequestBody.create(MediaType.parse("multipart/form-data"), points));
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<TransferResponse> call = apiService.transferPoint(params);
        call.enqueue(new Callback<TransferResponse>() {
            @Override
            public void onResponse(Call<TransferResponse> call, Response<TransferResponse> response) {
                if (response.body() != null && response.body().isStatus()) {
                    Toast.makeText(NewPinActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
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

    /**
     * Posts a withdraw request with the stored User_ID, the given amount and types as the method.
     * Its callbacks always dismiss progress, which was shown by the PIN watcher.
     */
    public void withdraw_money(String amount) {
        HashMap<String, RequestBody> params = new HashMap<>();
        SharedPreferences preferences = getSharedPreferences("myprefs", MODE_PRIVATE);
        String userid = preferences.getString("User_ID", "");
        params.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), userid));
        params.put("amount", RequestBody.create(MediaType.parse("multipart/form-data"), amount));
        params.put("method", RequestBody.create(MediaType.parse("multipart/form-data"), types));
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<WithdrawPointResponse> call = apiService.withdrawPoint(params);
        call.enqueue(new Callback<WithdrawPointResponse>() {
            @Override
            public void onResponse(Call<WithdrawPointResponse> call, Response<WithdrawPointResponse> response) {
                // On a true status the server message is shown and the screen closes. On a false
                // status with a body, the message is shown and the screen stays.
                if (response.body() != null && response.body().isStatus()) {
                    Toast.makeText(NewPinActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (response.body() != null) {
                    Toast.makeText(NewPinActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<WithdrawPointResponse> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(NewPinActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }

        });
    }

    @Override
    public void onClick(View view) {
        // Each digit key appends its own label text to the buffer and then mirrors the whole
        // buffer into etPin. That mirroring triggers the TextWatcher length check.
        switch (view.getId()) {
            case R.id.tvClear:
                // The field is emptied before the buffer. The watcher sees length 0, so no PIN
                // check runs.
                etPin.setText("");
                enteredPin.delete(0,enteredPin.length());
                break;
            case R.id.tvEight:
                enteredPin.append(tvEight.getText().toString());
                etPin.setText(enteredPin);
                break;
            case R.id.tvFive:
                enteredPin.append(tvFive.getText().toString());
                etPin.setText(enteredPin);
                break;

            case R.id.tvFour:
                enteredPin.append(tvFour.getText().toString());
                etPin.setText(enteredPin);
                break;
            case R.id.tvNine:
                enteredPin.append(tvNine.getText().toString());
                etPin.setText(enteredPin);
                break;
            case R.id.tvOne:
                enteredPin.append(tvOne.getText().toString());
                etPin.setText(enteredPin);
                break;
            case R.id.tvSeven:
                enteredPin.append(tvSeven.getText().toString());
                etPin.setText(enteredPin);
                break;
            case R.id.tvSix:
                enteredPin.append(tvSix.getText().toString());
                etPin.setText(enteredPin);
                break;
            case R.id.tvThree:
                enteredPin.append(tvThree.getText().toString());
                etPin.setText(enteredPin);
                break;
            case R.id.tvTwo:
                enteredPin.append(tvTwo.getText().toString());
                etPin.setText(enteredPin);
                break;
            case R.id.tvZero:
                enteredPin.append(tvZero.getText().toString());
                etPin.setText(enteredPin);
                break;

        }
    }
}
