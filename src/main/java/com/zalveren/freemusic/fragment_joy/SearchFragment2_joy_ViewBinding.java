/*
 * Connects the search fragment's back icon, text field and clear button to its fields by id, and
 * sends clicks on the icon and the button to onViewClicked and onClick through ButterKnife's
 * debouncing listener, which filters rapid repeat clicks. The clicked views are also kept in this
 * object so that unbind can remove their listeners after clearing the fragment's fields.
 */
package com.zalveren.freemusic.fragment_joy;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalveren.freemusic.R;

public class SearchFragment2_joy_ViewBinding implements Unbinder {
    private SearchFragment2_joy target;

    private View ivBackView;
    private View searchCleanView;

    public SearchFragment2_joy_ViewBinding(SearchFragment2_joy target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and castView checks that the view really
        // is an ImageView, with the field name in the error message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        // The view is kept here as well as in the fragment, because unbind clears the fragment
        // field before it removes this listener.
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'mSearchEdit'", AutoCompleteTextView.class);
        view = Utils.findRequiredView(source, R.id.search_clean, "field 'mBtnTextClean' and method 'onClick'");
        target.mBtnTextClean = Utils.castView(view, R.id.search_clean, "field 'mBtnTextClean'", ImageButton.class);
        searchCleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SearchFragment2_joy target = this.target;
        // target is cleared first, so a second call fails here before it can reach the view
        // references that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mSearchEdit = null;
        target.mBtnTextClean = null;

        // Removing the listeners breaks the view's link to the fragment, so clicks after unbind
        // reach no handler.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        searchCleanView.setOnClickListener(null);
        searchCleanView = null;
    }
}
