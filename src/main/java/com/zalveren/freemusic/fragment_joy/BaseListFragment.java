package com.zalveren.freemusic.fragment_joy;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A page that loads its list once its view is made.
 */
public abstract class BaseListFragment extends Fragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only once the view exists, so onLoad can use views. A recreated view
        // loads again.
        onLoad();
    }

    /**
     * Starts loading the list into the page's views.
     */
    public abstract void onLoad();
}
