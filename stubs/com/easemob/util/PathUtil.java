// Stand-in for the Easemob IM SDK (com.easemob.util.PathUtil): the local IM replacement's folders for images,
// voice, video and files (under the app's external files folder, else its files folder), made on first use.
package com.easemob.util;

import android.content.Context;

import com.easemob.chat.EMChat;

import java.io.File;

public class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    private File dir(String name) {
        Context context = EMChat.getInstance().getAppContext();
        File base = null;
        if (context != null) {
            base = context.getExternalFilesDir(null);
            if (base == null) {
                base = context.getFilesDir();
            }
        } else {
            base = new File(System.getProperty("java.io.tmpdir"));
        }
        File dir = new File(new File(base, "easemob"), name);
        dir.mkdirs();
        return dir;
    }

    public File getImagePath() {
        return dir("image");
    }

    public File getVoicePath() {
        return dir("voice");
    }

    public File getVideoPath() {
        return dir("video");
    }

    public File getFilePath() {
        return dir("file");
    }
}
