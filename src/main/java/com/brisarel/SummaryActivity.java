package com.brisarel;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brisarel.R;

public class SummaryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);
    }
}
