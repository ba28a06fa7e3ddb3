/*
 * Callback for item menu clicks, clicks and long-clicks on an item view, plus a refresh request.
 */
package com.zalveren.freemusic.listener;

import android.view.View;

public interface ViewActionListener {
    void onItemMenuClick(View itemView);

    void onRefresh();

    void onItemClick(View itemView);

    void onItemLongClick(View itemView);
}
