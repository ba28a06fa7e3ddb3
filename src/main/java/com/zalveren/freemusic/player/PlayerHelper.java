/*
 * Turns system broadcasts into player events on the event bus. init registers one receiver for
 * screen off, screen on and the closing of system dialogs; release unregisters it. Each broadcast
 * maps to at most one event, and a dialog close whose reason is neither home nor recent apps posts
 * nothing.
 */
package com.zalveren.freemusic.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zalveren.freemusic.event.ButtonEvent;
import com.zalveren.freemusic.event.LockEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * While the player runs, tells it when the screen goes off or on (LockEvent) and when the home or
 * recent-apps key is pressed (ButtonEvent).
 */
public class PlayerHelper {

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // LockEvent(true) means the screen went off, LockEvent(false) means it came back on.
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                EventBus.getDefault().post(new LockEvent(true));
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                EventBus.getDefault().post(new LockEvent(false));
            } else if ("homekey".equals(intent.getStringExtra("reason"))) {
                EventBus.getDefault().post(new ButtonEvent("HOME"));
            } else if ("recentapps".equals(intent.getStringExtra("reason"))) {
                EventBus.getDefault().post(new ButtonEvent("RECENT"));
            }
        }
    };

    /**
     * Must be paired with release on the same Context; calling init twice registers the receiver
     * twice.
     */
    public void init(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(receiver, filter);
    }

    public void release(Context context) {
        // unregisterReceiver throws IllegalArgumentException if init was not called first.
        context.unregisterReceiver(receiver);
    }
}
