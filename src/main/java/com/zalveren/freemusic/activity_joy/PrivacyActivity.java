/*
 * Shows a bundled HTML page in a WebView under a toolbar whose up arrow closes the screen. Views
 * are bound before the page is loaded and the toolbar is set up, because both steps use them.
 */
package com.zalveren.freemusic.activity_joy;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalveren.freemusic.R;

public class PrivacyActivity extends AppCompatActivity {

    @BindView(R.id.web_view) WebView mWebView;
    @BindView(R.id.tool_bar) Toolbar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ButterKnife.bind(this);

        loadInfoPage();

        // The icon is set before the toolbar becomes the action bar. Up is enabled so that tapping
        // the icon reports android.R.id.home, which onOptionsItemSelected handles.
        mToolBar.setNavigationIcon(R.drawable.g1);

        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    void loadInfoPage() {
        mWebView.loadUrl("file:///android_asset/info.html");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
