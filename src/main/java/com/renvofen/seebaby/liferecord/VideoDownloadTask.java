/*
 * Downloads the activity's videoUrl, on whatever thread runs it, into a new UUID-named file under
 * the app's micvideo folder on external storage. The player's progress bar is updated as bytes
 * arrive. On success it sends message 1 to the handler and records the URL-to-file mapping in the
 * video cache. On any exception it deletes the file at filePath and sends message 0.
 */
package com.renvofen.seebaby.liferecord;

import android.os.Environment;

import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

class VideoDownloadTask implements Runnable {

    final MicroVideoPlayActivity activity;

    VideoDownloadTask(MicroVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(activity.videoUrl);
            HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
            urlc.connect();
            int totalLength = urlc.getContentLength();
            //定义输入流
            InputStream inputStream = urlc.getInputStream();
            //创建存储路径
            String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator
                    + KBBApplication.getInstance().getString(R.string.yc_resources_folder);
            String dataPath = storagePath + File.separator + "micvideo";
            File filePath = new File(dataPath);
            // mkdirs creates the app folder and the micvideo folder together when they are
            // missing.
            if (!filePath.exists()) {
                filePath.mkdirs();
            }
            String fileName = UUID.randomUUID().toString();
            File file = new File(dataPath + File.separator + fileName);
            // filePath is published before writing so the handler's playback and the failure
            // cleanup both refer to this file.
            activity.filePath = dataPath + File.separator + fileName;
            //读取文件并储存
            FileOutputStream outputStream = new FileOutputStream(file);
            // Reads in chunks of 10 × 1024 = 10240 bytes.
            int bufferSize = 1024 * 10;
            byte[] buffer = new byte[bufferSize];
            int length = -1;
            int totalSize = 0;
            do {
                length = inputStream.read(buffer);
                if (length <= 0)
                    break;
                totalSize += length;
                // Percentage of the reported length read so far; 5,120,000 of 10,240,000 bytes
                // gives 50.
                activity.progressBar.setProgress((int) (((float) totalSize / totalLength) * 100)); //更新进度条
                outputStream.write(buffer, 0, length);

            } while (length > 0);
            outputStream.close();
            inputStream.close();
            // Message 1 makes PlayerMessageHandler start playback of filePath.
            activity.handler.sendEmptyMessage(1);
            //储存视频缓存
            activity.videoCacheManager.save(activity.videoUrl, activity.filePath);

        } catch (Exception e) {
            e.printStackTrace();
            // Deletes the partly written file before message 0 restores the play controls.
            new File(activity.filePath).delete();
            activity.handler.sendEmptyMessage(0);
        }
    }
}
