/*
 * Holds a file name and timestamp tied to an owning UploadJob, with a public url field that the
 * constructor leaves null.
 */
package com.elraro.util;

class UploadRecord {
    final UploadJob owner;
    public String fileName;
    public String url;
    public long timestamp;

    UploadRecord(UploadJob owner, String fileName, long timestamp) {
        this.owner = owner;
        this.fileName = fileName;
        this.timestamp = timestamp;
    }
}
