package com.brisarel.activty;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Parent of screens that confirm the session with the server.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract void checklogin();
}
