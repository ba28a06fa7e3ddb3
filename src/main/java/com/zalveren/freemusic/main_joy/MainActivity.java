/*
 * Sets up the main screen: the toolbar becomes the action bar, HomeFragment fills main_container,
 * and each toolbar menu item starts its own activity.
 */
package com.zalveren.freemusic.main_joy;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.activity_joy.BaseActivity_joy;
import com.zalveren.freemusic.activity_joy.MyMusicActivity_joy;
import com.zalveren.freemusic.activity_joy.SearchActivity_joy;
import com.zalveren.freemusic.activity_joy.SettingActivity_joy;
import com.zalveren.freemusic.home_joy.HomeFragment;
import com.zalveren.freemusic.localmusic.main.LocalMainActivity;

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
        // Runs only on a fresh start. After recreation the fragment manager restores the
        // HomeFragment it had, and adding another one here would stack a second on top of it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, new HomeFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_search) {
            startActivity(new Intent(this, SearchActivity_joy.class));
            return true;
        }
        if (item.getItemId() == R.id.menu_my_music) {
            startActivity(new Intent(this, MyMusicActivity_joy.class));
            return true;
        }
        if (item.getItemId() == R.id.action_local_music) {
            startActivity(new Intent(this, LocalMainActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.menu_settings) {
            startActivity(new Intent(this, SettingActivity_joy.class));
            return true;
        }
        // Items not matched above go to the default handling, which decides the return value.
        return super.onOptionsItemSelected(item);
    }
}
