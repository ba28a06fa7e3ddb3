/*
 * Hosts one SearchFragment2_joy in the fragment container and adds it only when the container is
 * still empty.
 */
package com.zalveren.freemusic.activity_joy;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.fragment_joy.SearchFragment2_joy;

public class SearchActivity_joy extends AppCompatActivity {

    SearchFragment2_joy fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search2);

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment_joy = fragmentManager.findFragmentById((R.id.fragment_container));

        // After recreation the fragment manager restores the earlier fragment. In that case
        // nothing is added, and the fragment field stays null for that instance.
        if (fragment_joy == null) {
            fragment = new SearchFragment2_joy();
            fragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragment = null;
    }
}
