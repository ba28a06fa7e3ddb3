package com.zalveren.freemusic.database.local.bean;

/**
 * One past search; the text is the key of its row.
 */
public class SearchRecord {

    private String record;

    public SearchRecord(String record) {
        this.record = record;
    }

    /**
     * Leaves the record null until setRecord is called.
     */
    public SearchRecord() {
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }
}
