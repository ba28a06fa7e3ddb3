/*
 * Receives callbacks from the player page's script and turns each into an EventBus event: playback
 * position becomes a CurrentTimeEvent, while readiness, errors and player state codes become
 * PlayerStateEvents carrying a code string. WebPlayer registers an instance under the name
 * javascriptInterface, which the page calls. The class holds no state, and its methods are called
 * on the WebView's background bridge thread, so events are posted from that thread rather than the
 * main one.
 */
package com.zalveren.freemusic.player;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.zalveren.freemusic.event.CurrentTimeEvent;
import com.zalveren.freemusic.event.PlayerStateEvent;

public class JavascriptBridge {

    /**
     * The page calls this every 500 ms while state code 1 holds, with both times rounded to whole
     * seconds.
     */
    @JavascriptInterface
    public void onCurrentTimeChanged(String current, String duration) {
        org.greenrobot.eventbus.EventBus.getDefault()
                .post(new CurrentTimeEvent(current, duration));
    }

    @JavascriptInterface
    public void onPlayerError(String code) {
        // The incoming code is not passed on; every error posts the same code "9".
        org.greenrobot.eventbus.EventBus.getDefault()
                .post(new PlayerStateEvent("9"));
    }

    @JavascriptInterface
    public void onPlayerReady() {
        Log.d("JavaScriptInterface", "onPlayerReady: ");
        org.greenrobot.eventbus.EventBus.getDefault()
                .post(new PlayerStateEvent("10"));
    }

    @JavascriptInterface
    public void onPlayerStateChanged(String stateCode) {
        // Only the six listed codes are forwarded, each as the same string; any other value
        // produces no event.
        switch (stateCode) {
            case "-1":
                org.greenrobot.eventbus.EventBus.getDefault()
                .post(new PlayerStateEvent("-1"));
                break;
            case "0":
                org.greenrobot.eventbus.EventBus.getDefault()
                .post(new PlayerStateEvent("0"));
                break;
            case "1":
                org.greenrobot.eventbus.EventBus.getDefault()
                .post(new PlayerStateEvent("1"));
                break;
            case "2":
                org.greenrobot.eventbus.EventBus.getDefault()
                .post(new PlayerStateEvent("2"));
                break;
            case "3":
                org.greenrobot.eventbus.EventBus.getDefault()
                .post(new PlayerStateEvent("3"));
                break;
            case "5":
                org.greenrobot.eventbus.EventBus.getDefault()
                .post(new PlayerStateEvent("5"));
                break;
        }
    }
}
