package com.elraro.util;

class UploadRecord {
    final UploadTask owner;
    public String fileName;
    public String url;
    public long timestamp;

    /**
     * url is not set by this constructor and stays null until assigned elsewhere.
     */
    UploadRecord(UploadTask owner, String fileName, long timestamp) {
        this.owner = owner;
        this.fileName = fileName;
        this.timestamp = timestamp;
    }
}
