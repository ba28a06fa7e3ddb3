/*
 * Holds one folder row as strings: its kind in folder_type and the keys that
 * FolderRepository.saveFolder matches on (folder_name, unique_id, db_type). It can be passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor handle the
 * eight fields in the same order, so a new field must go in at the same position in both.
 */
package com.zalveren.freemusic.database.local.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Folders that include songs.
 */
public class Folder implements Parcelable{
    /**
     * Row key; it stays null until FolderRepository.saveFolder assigns a random UUID string.
     */
    private String ID;
    private String folder_name;
    /**
     * FolderRepository compares this with "FOLDER_TYPE_USER", "FOLDER_TYPE_DATABASE" and
     * "FOLDER_TYPE_YOUTUBE"; saveFolder stores nothing for any other value.
     */
    private String folder_type;
    private String thumbnail;

    private String unique_id;

    /**
     * Read only for database folders, where "spotlighton" and "mood" switch matching to unique_id.
     */
    private String db_type;
    /**
     * Kept as strings; FolderRepository fills both with millisecond counts for the folders it
     * creates.
     */
    private String update_time;
    private String create_time;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getFolder_name() {
        return folder_name;
    }

    public void setFolder_name(String folder_name) {
        this.folder_name = folder_name;
    }

    public String getFolder_type() {
        return folder_type;
    }

    public void setFolder_type(String folder_type) {
        this.folder_type = folder_type;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public String getDb_type() {
        return db_type;
    }

    public void setDb_type(String db_type) {
        this.db_type = db_type;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }


    /**
     * Must read in the order writeToParcel writes; a mismatch silently puts values into the wrong
     * fields.
     */
    protected Folder(Parcel in) {
        ID = in.readString();
        folder_name = in.readString();
        folder_type = in.readString();
        thumbnail = in.readString();
        unique_id = in.readString();
        db_type = in.readString();
        update_time = in.readString();
        create_time = in.readString();
    }

    /**
     * The parameter order differs from the field and parcel order: both times come before
     * thumbnail.
     */
    public Folder(String ID, String folder_name, String folder_type,
            String update_time, String create_time, String thumbnail,
            String unique_id, String db_type) {
        this.ID = ID;
        this.folder_name = folder_name;
        this.folder_type = folder_type;
        this.update_time = update_time;
        this.create_time = create_time;
        this.thumbnail = thumbnail;
        this.unique_id = unique_id;
        this.db_type = db_type;
    }

    public Folder() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(folder_name);
        dest.writeString(folder_type);
        dest.writeString(thumbnail);
        dest.writeString(unique_id);
        dest.writeString(db_type);
        dest.writeString(update_time);
        dest.writeString(create_time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this to rebuild Folder objects and arrays from a Parcel.
     */
    public static final Creator<Folder> CREATOR = new Creator<Folder>() {
        @Override
        public Folder createFromParcel(Parcel in) {
            return new Folder(in);
        }

        @Override
        public Folder[] newArray(int size) {
            return new Folder[size];
        }
    };
}
