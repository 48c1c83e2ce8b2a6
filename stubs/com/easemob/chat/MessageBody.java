// Stand-in for the Easemob IM SDK (com.easemob.chat.MessageBody): the content of a message in the local IM
// replacement. One body may be shared by several messages (mass send); EMMessage parcels it with its message.
package com.easemob.chat;

import android.os.Parcel;

import java.io.File;

public abstract class MessageBody {

    abstract void writeTo(Parcel out);

    static void write(MessageBody body, Parcel out) {
        if (body == null) {
            out.writeString(null);
            return;
        }
        out.writeString(body.getClass().getSimpleName());
        body.writeTo(out);
    }

    static MessageBody read(Parcel in) {
        String kind = in.readString();
        if (kind == null) {
            return null;
        }
        switch (kind) {
            case "TextMessageBody":
                return new TextMessageBody(in.readString());
            case "LocationMessageBody":
                return new LocationMessageBody(in.readString(), in.readDouble(), in.readDouble());
            case "ImageMessageBody": {
                ImageMessageBody b = new ImageMessageBody();
                b.readFileFields(in);
                b.setSendOriginalImage(in.readInt() != 0);
                return b;
            }
            case "VoiceMessageBody": {
                VoiceMessageBody b = new VoiceMessageBody();
                b.readFileFields(in);
                b.length = in.readInt();
                return b;
            }
            case "VideoMessageBody": {
                VideoMessageBody b = new VideoMessageBody();
                b.readFileFields(in);
                b.localThumb = in.readString();
                b.thumbnailUrl = in.readString();
                b.length = in.readInt();
                b.fileLength = in.readLong();
                return b;
            }
            default: {
                NormalFileMessageBody b = new NormalFileMessageBody();
                b.readFileFields(in);
                b.fileSize = in.readLong();
                return b;
            }
        }
    }

    static String pathOf(File file) {
        return file == null ? null : file.getAbsolutePath();
    }
}
