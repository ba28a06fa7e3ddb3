/*
 * Covers the whole screen with a plain black view. It closes when that view is tapped, or when a
 * BackgroundModeEvent arrives on the event bus.
 */
package com.zalveren.freemusic.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.zalveren.freemusic.event.BackgroundModeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Power saving: a black screen under the small player until the user touches either.
 */
public class BlcakgroundActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar too, so nothing but black is lit.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View screen = new View(this);
        screen.setBackgroundColor(Color.BLACK);
        screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(screen);
        // Registered only after the view is set up; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackgroundModeEvent(BackgroundModeEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus keeps a reference to the finished activity and would keep calling
        // it.
        EventBus.getDefault().unregister(this);
    }
}
