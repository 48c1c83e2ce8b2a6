// Stand-in for the Easemob IM SDK (com.easemob.chat.FileMessageBody): a body carrying a file in the local IM
// replacement. localUrl is the file on this device; remoteUrl and secret are set when the local IM server keeps
// its copy (on send) and are what EMChatManager.downloadFile reads back.
package com.easemob.chat;

import android.os.Parcel;

import java.io.File;

public abstract class FileMessageBody extends MessageBody {
    String fileName;
    String localUrl;
    String remoteUrl;
    String secret;

    FileMessageBody() {
    }

    FileMessageBody(File file) {
        this.localUrl = pathOf(file);
        this.fileName = file == null ? null : file.getName();
    }

    public String getFileName() {
        return fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getSecret() {
        return secret;
    }

    void readFileFields(Parcel in) {
        fileName = in.readString();
        localUrl = in.readString();
        remoteUrl = in.readString();
        secret = in.readString();
    }

    @Override
    void writeTo(Parcel out) {
        out.writeString(fileName);
        out.writeString(localUrl);
        out.writeString(remoteUrl);
        out.writeString(secret);
    }
}
