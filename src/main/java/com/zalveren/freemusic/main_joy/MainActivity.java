package com.zalveren.freemusic.main_joy;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.activity_joy.BaseActivity_joy;

/**
 * The main screen: a toolbar whose menu opens the app's parts, above the home pages.
 */
public class MainActivity extends BaseActivity_joy {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }
}
