/*
 * Runs the file stage of one upload task on the manager's executor. run collects the task's files,
 * then uploads them one at a time through ImageUploader. TaskProgressListener calls uploadNextFile
 * after each success. Once the last file is stored, finishTask writes the joined URLs onto the
 * task and passes it to the manager for submission. index, currentFile, retryCount and the byte
 * totals are shared with that listener and describe the file in flight.
 */
package com.elraro.util;

import android.text.TextUtils;

import com.elraro.database.MediaUrlCache;
import com.elraro.util.image.ImageUtils2;
import com.elraro.util.image.PicZoomManager;

import java.io.File;
import java.util.ArrayList;

class UploadJob implements Runnable {
    final DynamicUploadManager outer;
    /**
     * Attempts for the current file; reset for each new file and capped at ten by
     * TaskProgressListener.
     */
    int retryCount;
    /**
     * Set to -1 before each file's first progress event, so any reported value is accepted.
     */
    double lastProgress;
    com.elraro.entity.UploadTask task;
    private boolean isOriginal;

    ImageUploader uploader;
    long doneSize;
    long totalSize;
    int index;
    ArrayList<UploadRecord> files;
    UploadRecord currentFile;

    public UploadJob(DynamicUploadManager outer, com.elraro.entity.UploadTask task) {
        this.outer = outer;
        this.lastProgress = -1;
        this.isOriginal = false;

        this.retryCount = 0;
        this.task = task;
    }

    /**
     * Called after currentFile succeeded. With 3 files, reaching index 2 gives files.size() ==
     * index + 1, so the task finishes; otherwise this file's size is added to doneSize and the
     * next file starts.
     */
    final void uploadNextFile(){
        if(files.size() == index + 1){
            finishTask();
        }
        else{
            retryCount = 0;
            doneSize += currentFile.timestamp;
            lastProgress = -1;
            task.updateProgress(doneSize, totalSize);

            if(outer.listener != null)
                outer.listener.onTaskUpdated(task);

            currentFile = files.get(++index);

            // entries already uploaded carry their url after the prefix
            if(currentFile.fileName.startsWith("loaded_obu_mp")){
                currentFile.url = currentFile.fileName.substring("loaded_obu_mp".length());
                uploadNextFile();
            }
            else
                uploader.uploadFilePath(currentFile.fileName, outer.qiniuToken);
        }
    }

    /**
     * Joins the record URLs with commas in list order, so a and b give "a,b", and stores the
     * result in MediaUrlCache and the task's tag. Life records also join image sizes into the
     * note.
     */
    private void finishTask(){
        if(task.getType() == UploadKind.czda_liferecord){
            StringBuffer sb = new StringBuffer();
            StringBuffer sizeSb = new StringBuffer();
            boolean needSplit = false;

            for(UploadRecord record : files){
                if(needSplit) {
                    sb.append(",");
                    sizeSb.append(",");
                }

                sb.append(record.url);
                sizeSb.append(ImageUtils2.getImageSize(record.fileName));
                needSplit = true;
            }

            String urls = sb.toString();
            String sizes = sizeSb.toString();
            MediaUrlCache.saveImages(task.getTimestamp(), urls, sizes);

            task.setTag(urls);
            task.setNote(sizes);
        }
        else {
            StringBuffer sb = new StringBuffer();
            boolean needSplit = false;

            for (UploadRecord record : files) {
                if (needSplit)
                    sb.append(",");

                sb.append(record.url);
                needSplit = true;
            }

            String urls = sb.toString();
            MediaUrlCache.saveImageUrl(task.getTimestamp(), urls);
            task.setTag(urls);
        }

        outer.upload(task);
    }

    /**
     * A subject is one file path, and its length becomes the total size. Otherwise the title is a
     * comma-separated list, optionally led by the original-image prefix, and empty entries are
     * skipped. A null title throws inside the try and leaves the list empty.
     */
    private void prepareFiles(){
        index = 0;
        totalSize = doneSize = 0;
        files = new ArrayList<>();

        if(!TextUtils.isEmpty(task.getSubject())){
            try {
                totalSize = new File(task.getSubject()).length();
                files.add(new UploadRecord(this, task.getSubject(), totalSize));
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
        }
        else {
            try {
                String names = task.getTitle();

                if (!TextUtils.isEmpty(names) && names.startsWith("uoriginal_obu_mp")) {
                    isOriginal = true;
                    names = names.substring("uoriginal_obu_mp".length());
                }

                for (String n : names.split(",")) {
                    if (!TextUtils.isEmpty(n)) {
                        long ts = 0;
                        String fileName = n;

                        try {
                            if (!n.startsWith("loaded_obu_mp")) {
                                // wait until the scaled copy of the image is ready
                                if (!isOriginal) {
                                    // Polled every 100 ms until the scaled copy exists; a task
                                    // finished meanwhile ends the scan, and run then returns.
                                    fileName = PicZoomManager.getInstance().getCachedPath(n);
                                    while (TextUtils.isEmpty(fileName)) {
                                        if (task.isFinished())
                                            return;

                                        try { Thread.sleep(100); }
                                        catch (Exception ex) { ex.printStackTrace(); }

                                        fileName = PicZoomManager.getInstance().getCachedPath(n);
                                    }
                                }

                                ts = new File(fileName).length();
                                totalSize += ts;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // Loaded entries are added with size 0 and keep their prefixed name for
                        // run and uploadNextFile to resolve.
                        files.add(new UploadRecord(this, fileName, ts));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private UploadListener createCallback(){
        return new TaskProgressListener(this);
    }

    @Override
    public void run() {
        try {
            prepareFiles();

            if(task.isFinished())
                return;

            // No usable file gives error 60 and retry count 0, leaving the task listed so it can
            // be retried.
            if(files.isEmpty()){
                task.setLastError(60);
                task.setRetryCount(0);

                if(outer.listener != null)
                    outer.listener.onTaskError(task.getTimestamp(), 60);
            }
            else{
                retryCount = 0;
                // Each run builds a new uploader with the manager's current download URL and sends
                // its events to a TaskProgressListener for this job.
                uploader = new ImageUploader(KBBApplication.getInstance(), outer.downloadUrl);
                uploader.setListener(createCallback());

                currentFile = files.get(index);
                if(currentFile.fileName.startsWith("loaded_obu_mp")){
                    currentFile.url = currentFile.fileName.substring("loaded_obu_mp".length());
                    uploadNextFile();
                }
                else {
                    uploader.uploadFilePath(currentFile.fileName, outer.qiniuToken);
                    task.setStatusListener(uploader);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
