// Stand-in for the Easemob IM SDK (com.easemob.chat.ImageMessageBody): an image file message body in the local IM replacement.
package com.easemob.chat;

import android.os.Parcel;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {
    private boolean sendOriginalImage;

    ImageMessageBody() {
    }

    public ImageMessageBody(File imageFile) {
        super(imageFile);
    }

    public void setSendOriginalImage(boolean sendOriginalImage) {
        this.sendOriginalImage = sendOriginalImage;
    }

    /** The server keeps no separate thumbnail: the picture's own remote URL. */
    public String getThumbnailUrl() {
        return remoteUrl;
    }

    public boolean isSendOriginalImage() {
        return sendOriginalImage;
    }

    @Override
    void writeTo(Parcel out) {
        super.writeTo(out);
        out.writeInt(sendOriginalImage ? 1 : 0);
    }
}
