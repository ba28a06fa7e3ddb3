/*
 * Owns one WebView that hosts the player page and forms the Java end of the link with it. The
 * constructor builds the view on the application context rather than the caller's, so it holds no
 * activity, then configures it, registers a JavascriptBridge and loads PlayerHtmlTemplate's page.
 * Commands then go in through loadUrl with JsCommands strings, and events come back through the
 * bridge. release detaches the view from any parent before destroying it.
 */
package com.zalveren.freemusic.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalveren.freemusic.app_joy.AppContext;

public class WebPlayer {

    private WebView webView;

    public WebPlayer(Context context) {
        webView = new WebView(context.getApplicationContext());
        setupWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Only a debuggable build lets a desktop debugger into the page and its bridge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebChromeClient(new WebChromeClient());
        // Lets the page start playback from script without a user tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // From API 22 on, a desktop browser user agent string is sent instead of the WebView's
            // own.
            String newUserAgent = "Mozilla/5.0 (Windows NT 6.2; Win64; x64; rv:21.0.0) Gecko/20121011 Firefox/21.0.0";
            webView.getSettings().setUserAgentString(newUserAgent);
        } else {
            String newUserAgent = WebSettings.getDefaultUserAgent(AppContext.getContext());
            webView.getSettings().setUserAgentString(newUserAgent);
        }

        // Must come before the page load, since an added interface is visible to script only from
        // the next load; the name matches what the page script calls.
        webView.addJavascriptInterface(new JavascriptBridge(), "javascriptInterface");

        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                Log.d("WebPlayer", "onPageFinished: ");
            }

            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.d("WebPlayer", "onReceivedError: --->"+description);

            }
        });
        // The base URL gives the inline page an https origin on youtube.com rather than a blank
        // one; no history URL is kept.
        webView.loadDataWithBaseURL("https://www.youtube.com/player_api",
            PlayerHtmlTemplate.getHtml(), "text/html", "UTF-8",
            null);
    }

    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public void release() {
        if (webView != null) {
            // Removed from its parent first, because a WebView still attached to a layout should
            // not be destroyed.
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }

    public WebView getWebView() {
        return webView;
    }
}
