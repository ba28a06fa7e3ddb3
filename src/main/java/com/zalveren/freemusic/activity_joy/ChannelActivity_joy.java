/*
 * Shows the results for one channel. Callers launch it through start, which puts a parcelable
 * HomeChannel into the intent. onCreate reads the channel back, titles the toolbar with the
 * channel's title and hosts a SearchResultForChannel fragment built from the channel id. The up
 * arrow finishes the activity.
 */
package com.zalveren.freemusic.activity_joy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.fragment_joy.SearchResultForChannel;
import com.zalveren.freemusic.home_joy.HomeChannel;

public class ChannelActivity_joy extends BaseActivity_joy {


    @BindView(R.id.setting_toolbar)
    Toolbar mSettingToolbar;
    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainer;
    /**
     * Key shared by start and onCreate for the channel extra; both must use it for the channel to
     * arrive.
     */
    private static String channelExtraKey = "HomeChannel";
    HomeChannel channel;

    public static void start(Context context, HomeChannel channel) {
        Intent starter = new Intent(context, ChannelActivity_joy.class);
        starter.putExtra(channelExtraKey, channel);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singel);
        ButterKnife.bind(this);

        if (getIntent() != null) {
            channel = getIntent().getParcelableExtra(channelExtraKey);
        }

        // Without a channel extra the toolbar is left unconfigured and no fragment is added, so
        // the screen stays empty.
        if (channel != null) {

            mSettingToolbar.setNavigationIcon(R.drawable.g1);
            mSettingToolbar.setTitle(channel.getTitle());
            setSupportActionBar(mSettingToolbar);
            final FragmentManager fragmentManager = getSupportFragmentManager();

            // After a recreation the fragment manager restores the earlier fragment into the
            // container. A new one is only added when none is there, so two results lists never
            // stack.
            if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
                final SearchResultForChannel fragment = SearchResultForChannel.newInstance(channel.getChannelId());
                fragmentManager.beginTransaction()
                        .add(R.id.fragment_container, fragment)
                        .commit();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
