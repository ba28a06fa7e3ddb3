/*
 * Shows an about screen: it inflates the layout, binds views through ButterKnife, installs a
 * toolbar with an up arrow as the action bar and writes the app version, prefixed with "V", into a
 * text view. Pressing the up arrow closes the screen.
 */
package com.zalveren.freemusic.activity_joy;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.util.AppUtils;

public class AboutusActivity_joy extends BaseActivity_joy {

    @BindView(R.id.about_toolbar)
    Toolbar mAboutToolbar;
    @BindView(R.id.version)
    TextView mVersion;
    @BindView(R.id.ll_progress)
    LinearLayout mLlProgress;
    /**
     * Looked up again by the same id as mAboutToolbar, so both fields refer to the same view.
     */
    private Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        ButterKnife.bind(this);
        toolbar = findViewById(R.id.about_toolbar);
        toolbar.setNavigationIcon(R.drawable.g1);
        setSupportActionBar(toolbar);
        // Non-null here because setSupportActionBar has just installed the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mVersion.setText("V"+ AppUtils.getVersionName(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Home finishes the activity but still falls through to the superclass handler,
                // whose result is returned.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    
 
}
