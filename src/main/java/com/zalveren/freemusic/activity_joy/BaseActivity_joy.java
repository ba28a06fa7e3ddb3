package com.zalveren.freemusic.activity_joy;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens.
 */
public class BaseActivity_joy extends AppCompatActivity {
}
