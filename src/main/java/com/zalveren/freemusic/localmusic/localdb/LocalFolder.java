/*
 * An entity for one local music folder, made of an optional numeric id and a name, which can
 * travel through a Parcel and is mapped to a database table by LocalFolderDao.
 */
package com.zalveren.freemusic.localmusic.localdb;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地音乐文件夹
 */
public class LocalFolder implements Parcelable {

    public static final Parcelable.Creator<LocalFolder> CREATOR = new Parcelable.Creator<LocalFolder>() {
        @Override
        public LocalFolder createFromParcel(Parcel source) {
            return new LocalFolder(source);
        }

        @Override
        public LocalFolder[] newArray(int size) {
            return new LocalFolder[size];
        }
    };

    /**
     * Boxed so it can be null before the row is inserted; LocalFolderDao fills it in with the new
     * row id after the insert.
     */
    private Long id;

    private String folderName;

    public LocalFolder() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    /**
     * Reads fields in the order writeToParcel writes them: a presence byte, the id only when that
     * byte is non-zero, then the name.
     */
    protected LocalFolder(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        folderName = in.readString();
    }

    public LocalFolder(Long id, String folderName) {
        this.id = id;
        this.folderName = folderName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A flag byte goes before the id because a Parcel has no null long: id 7 writes 1 and then
        // 7, while a null id writes only 0.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(folderName);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }
}
