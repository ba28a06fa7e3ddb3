/*
 * Fills the single-fragment screen with SettingFragment_joy under a toolbar titled with the
 * settings string.
 */
package com.zalveren.freemusic.activity_joy;

import androidx.fragment.app.Fragment;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.fragment_joy.SettingFragment_joy;

public class SettingActivity_joy extends SingleActivity_joy {

    @Override
    public Fragment createFragment() {
        return new SettingFragment_joy();
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.settings);
    }
}
