/*
 * Holds the single play list of MusicBean items, built on the first getInstance call and shared
 * through that one instance. add and replace post a PlaylistChangedEvent, with true marking a full
 * replacement, while clear and remove change the list without any event. getItems returns the live
 * list, not a copy.
 */
package com.zalveren.freemusic.player;

import com.zalveren.freemusic.event.PlaylistChangedEvent;
import com.zalveren.freemusic.module.MusicBean;

import java.util.ArrayList;
import java.util.List;

public class PlayQueue {

    private ArrayList<MusicBean> items = new ArrayList<>();
    private static PlayQueue instance = null;

    private PlayQueue() {
        // Exist only to defeat instantiation.
    }

    public static PlayQueue getInstance() {
        if (instance == null) {
            instance = new PlayQueue();
        }
        return instance;
    }


    public ArrayList<MusicBean> getItems() {
        return items;
    }

    public void clear() {
        items.clear();
    }

    public void add(MusicBean item) {
        // Duplicates by MusicBean.equals are skipped, but the event is posted either way.
        if(!items.contains(item)) {
            items.add(item);
        }

        org.greenrobot.eventbus.EventBus.getDefault()
                .post(new PlaylistChangedEvent(false, 0));
    }

    public void replace(List<MusicBean> newItems, MusicBean selectedItem) {

        // Both are -1 when selectedItem is absent; whenever the lists are equal these indices also
        // match, so the early return depends on the list comparison.
        int oldIndex = indexOf(selectedItem);
        int newIndex = newItems.indexOf(selectedItem);

        // The same list, with the selected item at the same index, is kept as it is.
        if(oldIndex == newIndex && this.items.equals(newItems)) {
            return;
        }

        this.items.clear();
        this.items.addAll(newItems);

        org.greenrobot.eventbus.EventBus.getDefault()
                .post(new PlaylistChangedEvent(true, 0));
    }

    public void remove(MusicBean item) {
        this.items.remove(item);
    }

    public MusicBean getItem(int index) {
        try {
            // Any out-of-range index, negative included, returns null.
            return items.get(index);
        } catch (Exception ex) {
            return null;
        }
    }

    public int indexOf(MusicBean item) {
        return items.indexOf(item);
    }

    public int size() {
        return items.size();
    }
}
