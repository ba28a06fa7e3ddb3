/*
 * Hosts MyFragment inside SingleActivity_joy, supplying a new fragment from createFragment and the
 * tap_my_music string as the toolbar title.
 */
package com.zalveren.freemusic.activity_joy;

import androidx.fragment.app.Fragment;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.fragment_joy.MyFragment;

public class MyMusicActivity_joy extends SingleActivity_joy {

    @Override
    public Fragment createFragment(){
        return MyFragment.newInstance();
    }

    @Override
    public String getToolbarTitle() {
        return getResources().getString(R.string.tap_my_music);
    }
}
