/*
 * Holds the title and description of one grouped row, such as a folder or an artist, that
 * SongAdapter shows in its non-song modes.
 */
package com.zalveren.freemusic.localmusic.local;

/**
 *  专辑，艺术家，文件夹 列表
 */
public class SongItem {

    String title;
    /**
     * There is no getter for this; SongAdapter reads the field directly from the same package.
     */
    String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
