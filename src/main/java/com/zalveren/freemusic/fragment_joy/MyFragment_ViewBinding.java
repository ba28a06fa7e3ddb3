/*
 * Binds MyFragment's view fields to the views of its layout and wires four clickable views to the
 * fragment's handlers: rl_recently, rl_my_favorite, rl_create_folder and btn_edit. Each clickable
 * view is also kept in a field of this class, so unbind can remove its listener. The constructor
 * has to run after the layout is inflated, since every lookup is by id in source. unbind reverses
 * everything: it nulls the fragment's fields, detaches the four listeners, and refuses to run
 * twice.
 */
package com.zalveren.freemusic.fragment_joy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalveren.freemusic.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
    private MyFragment target;
    /**
     * One field per clickable view, used only by unbind to detach listeners.
     */
    private View viewEdit;
    private View viewCreateFolder;
    private View viewMyFavorite;
    private View viewRecently;

    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;
        // The text names the field and method; it appears in the error raised when the id is not
        // found in source.
        View view = Utils.findRequiredView(source, R.id.rl_recently, "field 'mRlRecently' and method 'onRecentlyClicked'");
        // castView checks that the found view is a RelativeLayout before assigning it.
        target.mRlRecently = Utils.castView(view, R.id.rl_recently, "field 'mRlRecently'", RelativeLayout.class);
        this.viewRecently = view;
        // DebouncingOnClickListener drops repeat clicks that come in quick succession, so one tap
        // cannot open the screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRecentlyClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_my_favorite, "field 'mRlMyFavorite' and method 'onMyFavoriteClicked'");
        target.mRlMyFavorite = Utils.castView(view, R.id.rl_my_favorite, "field 'mRlMyFavorite'", RelativeLayout.class);
        this.viewMyFavorite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMyFavoriteClicked();
            }
        });
        // These views take no clicks, so they are only looked up and cast.
        target.mRvPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'mRvPlaylist'", RecyclerView.class);
        target.mTvHistorySongNum = Utils.findRequiredViewAsType(source, R.id.tv_history_song_num, "field 'mTvHistorySongNum'", TextView.class);
        target.mTvFavoriteSongNum = Utils.findRequiredViewAsType(source, R.id.tv_favorite_song_num, "field 'mTvFavoriteSongNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_create_folder, "field 'mRlCreateFolder' and method 'onCreateFolder'");
        target.mRlCreateFolder = Utils.castView(view, R.id.rl_create_folder, "field 'mRlCreateFolder'", RelativeLayout.class);
        this.viewCreateFolder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCreateFolder();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_edit, "field 'mBtnEdit' and method 'onViewClicked'");
        target.mBtnEdit = Utils.castView(view, R.id.btn_edit, "field 'mBtnEdit'", TextView.class);
        this.viewEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mLlSignin = Utils.findRequiredViewAsType(source, R.id.ll_signin, "field 'mLlSignin'", LinearLayout.class);
        target.mIvUserPhoto = Utils.findRequiredViewAsType(source, R.id.iv_user_photo, "field 'mIvUserPhoto'", CircleImageView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
        target.mRlUserInfo = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'mRlUserInfo'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MyFragment target = this.target;
        // target is nulled by the first unbind, so a second call throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Every bound field is nulled, so the fragment keeps no views after unbinding.
        target.mRlRecently = null;
        target.mRlMyFavorite = null;
        target.mRvPlaylist = null;
        target.mTvHistorySongNum = null;
        target.mTvFavoriteSongNum = null;
        target.mRlCreateFolder = null;
        target.mBtnEdit = null;
        target.mLlSignin = null;
        target.mIvUserPhoto = null;
        target.mTvUserName = null;
        target.mRlUserInfo = null;
        // Each listener is removed before its view reference is dropped, so the views no longer
        // call into the fragment.
        this.viewRecently.setOnClickListener(null);
        this.viewRecently = null;
        this.viewMyFavorite.setOnClickListener(null);
        this.viewMyFavorite = null;
        this.viewCreateFolder.setOnClickListener(null);
        this.viewCreateFolder = null;
        this.viewEdit.setOnClickListener(null);
        this.viewEdit = null;
    }
}
