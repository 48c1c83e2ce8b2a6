/*
 * Lists writable storage roots: first the primary external storage directory if it is mounted and
 * writable, then extra mount points parsed from the output of the shell mount command. A line is
 * kept only if it mentions fat, fuse or storage and contains none of the excluded words; its
 * second space-separated field is then taken as the path. Each path must be an existing writable
 * directory different from the primary root, so the primary root is not listed twice. If running
 * mount throws IOException, the list keeps whatever was found before.
 */
package com.elraro.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class StorageUtils {
    public static List<String> getStoragePaths() {
        List<String> pathList = new ArrayList<String>();

        String state = Environment.getExternalStorageState();
        File sdRoot = Environment.getExternalStorageDirectory();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            if (sdRoot.exists() && sdRoot.isDirectory() && sdRoot.canWrite()) {
                pathList.add(sdRoot.getAbsolutePath());
            }
        }

        try {
            Runtime runtime = Runtime.getRuntime();
            Process process = runtime.exec("mount");
            InputStream is = process.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line = null;

            // Collect further writable mount points from the mount table
            while ((line = br.readLine()) != null) {
                // These checks match substrings anywhere in the line, including the device name
                // and options, not just the path.
                if (line.contains("fat") || line.contains("fuse") || line.contains("storage")) {
                    if (line.contains("secure"))
                        continue;
                    if (line.contains("asec"))
                        continue;
                    if (line.contains("firmware"))
                        continue;
                    if (line.contains("shell"))
                        continue;
                    if (line.contains("obb"))
                        continue;
                    if (line.contains("legacy"))
                        continue;
                    if (line.contains("data"))
                        continue;
                    // In a line such as "/dev/fuse /storage/sdcard1 fuse rw", the second field is
                    // /storage/sdcard1.
                    String[] parts = line.split(" ");
                    if (1 < parts.length) {
                        String path = parts[1];
                        if (!path.contains("/"))
                            continue;
                        // The path is checked again on its own, this time also matching the
                        // capitalised form Data.
                        if (path.contains("data") || path.contains("Data"))
                            continue;
                        File d = new File(path);
                        if (!(d.exists() && d.isDirectory() && d.canWrite())) {
                            continue;
                        }
                        if (!path.equals(sdRoot.getAbsolutePath())) {
                            pathList.add(path);
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return pathList;
    }
}
