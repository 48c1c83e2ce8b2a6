// Stand-in for the Easemob IM SDK (com.easemob.chat.NormalFileMessageBody): any file sent as a message in the local IM replacement.
package com.easemob.chat;

import android.os.Parcel;

import java.io.File;

public class NormalFileMessageBody extends FileMessageBody {
    long fileSize;

    NormalFileMessageBody() {
    }

    public NormalFileMessageBody(File file) {
        super(file);
        this.fileSize = file == null ? 0 : file.length();
    }

    public long getFileSize() {
        return fileSize;
    }

    @Override
    void writeTo(Parcel out) {
        super.writeTo(out);
        out.writeLong(fileSize);
    }
}
