// Stand-in for the Easemob IM SDK (com.easemob.chat.VideoMessageBody): a video file with its thumbnail, length (s)
// and size (bytes), in the local IM replacement.
package com.easemob.chat;

import android.os.Parcel;

import java.io.File;

public class VideoMessageBody extends FileMessageBody {
    String localThumb;
    String thumbnailUrl;
    int length;
    long fileLength;

    VideoMessageBody() {
    }

    public VideoMessageBody(File videoFile, String localThumb, int length, long fileLength) {
        super(videoFile);
        this.localThumb = localThumb;
        this.length = length;
        this.fileLength = fileLength;
    }

    public String getLocalThumb() {
        return localThumb;
    }

    /** Where the local IM server keeps the thumbnail (a file:// URL, downloaded with the body's secret), or null. */
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getLength() {
        return length;
    }

    public long getVideoFileLength() {
        return fileLength;
    }

    @Override
    void writeTo(Parcel out) {
        super.writeTo(out);
        out.writeString(localThumb);
        out.writeString(thumbnailUrl);
        out.writeInt(length);
        out.writeLong(fileLength);
    }
}
