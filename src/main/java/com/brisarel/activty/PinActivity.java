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
    String tid, types, ppoints, pay_money;
    TextView ybss1;
    Button btnClear;
    ImageButton btnClose;
    ProgressDialog progress;

    String result;
    String aa = "";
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
        numberKeyboard.hideRightAuxButton();

        String whasapp = sh.getString("WHATS_MOBILE_NUMBER", "");
        mobile = sh.getString("MOBILE", "");
        ybss1.setText(whasapp);
        final String aas = ybss1.getText().toString();


        if (getIntent() != null) {
            tid = getIntent().getStringExtra("tid");
            types = getIntent().getStringExtra("types");
            ppoints = getIntent().getStringExtra("ppoints");
            pay_money = getIntent().getStringExtra("pay_money");
        }

        lnrpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!whasapp.equalsIgnoreCase("")) {

                    String url = "https://wa.me/" + aas + "/?text=  ";

                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
            }
        });
        numberKeyboard.setListener(new NumberKeyboardListener() {
            @Override
            public void onNumberClicked(int i) {
                aa = aa.concat(String.valueOf(i));
                pinView.setText(aa);

                if (aa.length() == 4) {
                    if (localpin.equalsIgnoreCase(aa)) {
                        if (!TextUtils.isEmpty(pay_money) && pay_money.equalsIgnoreCase("withdraw_money")) {
                            progress = new ProgressDialog(PinActivity.this, R.style.AppCompatAlertDialogStyle);
                            progress.setTitle("Loading");
                            progress.setMessage("Wait while loading...");
                            progress.show();
                            submit(ppoints);
                        } else {
                            progress = new ProgressDialog(PinActivity.this, R.style.AppCompatAlertDialogStyle);
                            progress.setTitle("Loading");
                            progress.setMessage("Wait while loading...");
                            Intent intent = new Intent(PinActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        Toast.makeText(PinActivity.this, "Wrong Pin..", Toast.LENGTH_SHORT).show();
                        aa = "";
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
                aa = method(pinView.getText().toString());
                pinView.setText(aa);
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aa = "";
                pinView.getText().clear();
                pinView.setText("");
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aa = method(pinView.getText().toString());
                pinView.setText(aa);
            }
        });

    }

    // Drops the last entered digit
    public String method(String str) {
        if (str != null && str.length() > 0) {
            str = str.substring(0, str.length() - 1);
        }
        result = str;
        return result;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent a = new Intent(Intent.ACTION_MAIN);
        a.addCategory(Intent.CATEGORY_HOME);
        a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(a);
    }

    public void submit(String pp) {
        HashMap<String, RequestBody> signUpMap = new HashMap<>();
        SharedPreferences sh = getSharedPreferences("myprefs", MODE_PRIVATE);
        String user_id = sh.getString("User_ID", "");
        sh.edit();
        signUpMap.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), user_id));
        signUpMap.put("amount", RequestBody.create(MediaType.parse("multipart/form-data"), pp));
        signUpMap.put("method", RequestBody.create(MediaType.parse("multipart/form-data"), types));

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

        Call<WithdrawPointResponse> call = apiInterface.withdrawPoint(signUpMap);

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
                aa = "";
            }
        });
    }

    public void paymoney(String Ids, String p) {
        HashMap<String, RequestBody> signUpMap = new HashMap<>();
        SharedPreferences sh = getSharedPreferences("myprefs", MODE_PRIVATE);
        String user_id = sh.getString("User_ID", "");
        sh.edit();
        signUpMap.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), user_id));
        signUpMap.put("transferUserId", RequestBody.create(MediaType.parse("multipart/form-data"), Ids));
        signUpMap.put("point", RequestBody.create(MediaType.parse("multipart/form-data"), p));

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

        Call<TransferResponse> call = apiInterface.transferPoint(signUpMap);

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
