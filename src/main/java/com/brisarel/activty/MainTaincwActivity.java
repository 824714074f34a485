/*
 * Shows the maintenance message passed in the "mains" extra. Its button closes the screen and then
 * ends the whole app process.
 */
package com.brisarel.activty;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.brisarel.R;

public class MainTaincwActivity extends AppCompatActivity {
    AppCompatButton btn_login;
    TextView tvmains;
    String maintenanceMessage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_taincw);
        maintenanceMessage = getIntent().getStringExtra("mains");
        tvmains = findViewById(R.id.tvmains);
        btn_login = findViewById(R.id.btn_login);
        tvmains.setText(maintenanceMessage);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // After finish, System.exit(0) terminates the process, so no other activity of the
                // app stays running.
                System.exit(0);
            }
        });

    }
}
