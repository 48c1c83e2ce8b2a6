// Stand-in for the Easemob IM SDK (com.easemob.chat.VoiceMessageBody): a recorded voice file and its length in seconds, in the local IM replacement.
package com.easemob.chat;

import android.os.Parcel;

import java.io.File;

public class VoiceMessageBody extends FileMessageBody {
    int length;

    VoiceMessageBody() {
    }

    public VoiceMessageBody(File voiceFile, int length) {
        super(voiceFile);
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    @Override
    void writeTo(Parcel out) {
        super.writeTo(out);
        out.writeInt(length);
    }
}
