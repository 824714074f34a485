package com.brisarel.activty;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher: a logged-in user (pref "" is "login") unlocks with the PIN, anyone else logs in.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String login = getSharedPreferences("myprefs", MODE_PRIVATE).getString("", "");
        Class<?> next = login.equalsIgnoreCase("login") ? NewPinActivity.class : LoginActivity.class;
        startActivity(new Intent(this, next));
        finish();
    }
}
