/*
 * Receives a song row's play and more-options actions, each with that row's MusicBean.
 */
package com.zalveren.freemusic.adapter_joy;

import com.zalveren.freemusic.module.MusicBean;

public interface SongActionListener {
    void onPlay(MusicBean musicBean);

     void onMore(MusicBean musicBean);

}
