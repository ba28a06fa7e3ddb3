/*
 * Base for screens made of a toolbar over one fragment. Subclasses supply the fragment and the
 * title. This class inflates the layout, installs the toolbar as the action bar, and adds the
 * fragment. getToolbarTitle is called inside onCreate, so it must not depend on subclass state
 * that is set later.
 */
package com.zalveren.freemusic.activity_joy;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalveren.freemusic.R;

public abstract class SingleActivity_joy extends BaseActivity_joy {

    @BindView(R.id.setting_toolbar) Toolbar mSettingToolbar;
    @BindView(R.id.fragment_container) FrameLayout mFragmentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singel);
        ButterKnife.bind(this);


        mSettingToolbar.setNavigationIcon(R.drawable.g1);
        mSettingToolbar.setTitle(getToolbarTitle());

        setSupportActionBar(mSettingToolbar);

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById((R.id.fragment_container));

        // On recreation the fragment manager has already restored the fragment, so createFragment
        // is called only when the container is empty.
        if(fragment == null){
            fragment = createFragment();
            fragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public abstract Fragment createFragment();

    public abstract String getToolbarTitle();
}
