/*
 * Keeps a per-school list of upload tasks and moves each one through two stages. First, local
 * files are sent to storage by an UploadJob on a three-thread pool. Then the task's record is
 * submitted through an ApiClient whose replies go to a TaskResponseHandler bound to that task. The
 * task's retry count doubles as a stage marker: 1 while files upload, 2 once the record is
 * submitted, 3 after a success while paused, and 0 after a submission or empty-file error or for
 * tasks added as completed. Task lists are cached in memory and mirrored in MediaUrlCache, and the
 * upload token and download URL are shared with the helpers through package fields.
 */
package com.elraro.util;

import android.content.Intent;
import android.text.TextUtils;

import com.api.request.ApiClient;
import com.api.request.ResponseListener;
import com.elraro.database.MediaUrlCache;
import com.elraro.entity.OptionGroup;
import com.elraro.entity.UploadTask;
import com.elraro.entity.dto.KeyValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DynamicUploadManager implements ResponseListener {
    /**
     * Single shared instance; clearAll sets it to null so the next getInstance builds a fresh
     * manager.
     */
    private static DynamicUploadManager instance = null;


    /**
     * Runs UploadJob instances, so at most three tasks upload files at once and further ones wait
     * in the queue.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Keyed by the Schoolid preference value; each list is the object MediaUrlCache returned, so
     * changes made to it here are what later callers see.
     */
    private Map<String, ArrayList<UploadTask>> tasksBySchool = new HashMap<>();

    /**
     * While true, successfully submitted tasks stay listed with retry count 3 instead of being
     * removed; setPausedAndPrune drops them when unpausing.
     */
    boolean paused = false;
    /**
     * Set while a new upload token is requested; TaskProgressListener polls it before retrying an
     * upload that failed with 401, and onResponse clears it.
     */
    boolean tokenExpired = false;

    /**
     * Upload token and download URL, loaded from preferences and replaced by onResponse; UploadJob
     * and TaskProgressListener read them when sending files.
     */
    String qiniuToken;
    String downloadUrl;

    /**
     * Within this code it serves token requests only; record submissions use a fresh client per
     * task.
     */
    ApiClient client;

    TaskListener listener;

    TasksChangedCallback callback;

    public DynamicUploadManager(){
        // If reading preferences fails, both values stay null, and the empty check below then
        // treats the token as expired.
        try{
            PrefsHelper prefs = new PrefsHelper(null);

            qiniuToken = prefs.getString("qiniu_token");
            downloadUrl = prefs.getString("qiniu_downurl");
        }
        catch(Exception ex){
            ex.printStackTrace();
        }

        client = new ApiClient();
        client.setListener(this);

        // A missing value triggers a token request, whose answer is handled in onResponse.
        if(TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(qiniuToken)){
            tokenExpired = true;
            client.requestUploadToken();
        }
    }

    /**
     * Double-checked creation: the unlocked check returns an existing manager, and the locked
     * check stops two threads from building two managers.
     */
    public static DynamicUploadManager getInstance() {
        if(instance != null)
            return instance;

        synchronized (DynamicUploadManager.class) {
            if (instance == null) {
                instance = new DynamicUploadManager();
            }

            return instance;
        }
    }

    /**
     * Sends one broadcast for each dynamic kind; the two czda kinds send nothing here.
     */
    void broadcastUpdate(UploadKind kind){
        if(kind == UploadKind.dynamic_notify){
            KBBApplication.getInstance().sendBroadcast(new Intent("com.seebaby.yd.outbox.updte.notify"));
        }
        else if(kind == UploadKind.dynamic_new){
            KBBApplication.getInstance().sendBroadcast(new Intent("com.seebaby.yd.outbox.updte.news"));
        }
        else if(kind == UploadKind.dynamic_activity){
            KBBApplication.getInstance().sendBroadcast(new Intent("com.seebaby.yd.outbox.updte.act"));
        }
    }

    /**
     * Submits the task's record once its files, if any, are stored. Retry count 2 marks the task
     * as submitted, and the per-task client routes the reply to a handler bound to this task.
     */
    final void upload(UploadTask task){
        task.setRetryCount(2);

        if(this.listener != null)
            this.listener.onTaskUploaded(task.getTimestamp());

        ApiClient client = new ApiClient();
        client.setListener(new TaskResponseHandler(this, task));

        // Root and child dynamics send the same fields except the parent id; record types send a
        // different set built from grade name, tag and video URLs. A task matching none of the
        // three is not sent.
        if(task.isRootDynamic()) {
            client.startUploadTask("", task.getSchoolId(),task.getType().getValue(), task.getFileName(), task.getPath(), task.getTag(), task.getSequence(),
                    task.getMd5(), task.getThumbnail(), task.getTotal(), task.getAuthor(), task.getDate(), task.getSchool(),
                    task.getRegion(), task.getLevel(), task.getExtra());
        }
        else if(task.isChildDynamic()){
            client.startUploadTask("", task.getSchoolId(),task.getType().getValue(), task.getParentId(), task.getFileName(), task.getPath(), task.getTag(), task.getSequence(),
                    task.getMd5(), task.getThumbnail(), task.getTotal(), task.getAuthor(), task.getDate(), task.getSchool(),
                    task.getRegion(), task.getLevel(), task.getExtra());
        }
        else if(task.isRecordType()) {
            client.startUploadTask("", task.getType().getValue(), task.getGradeName(), task.getTag(), task.getPath(),
                    task.getSubtitle(), task.getNickname(), task.getAvatar(), task.getPhone(), task.getSchoolId(),
                    task.getVideoUrl(),task.getPreviewUrl(), task.getRatio(), task.getScore(), task.getNote());
        }
    }

    /**
     * True after clearAll until the next getInstance call.
     */
    public static boolean isReleased(){
        return instance == null;
    }

    /**
     * Only the exact object in the current school's list is retried; a task not found there is
     * added again as a new task built from its fields.
     */
    public void retry(UploadTask task){
        for(UploadTask t : getTasks()){
            if(task == t){
                task.clearError();

                // A non-empty grade name or tag means the files are already stored (onSuccess sets
                // the grade name, finishTask sets the tag), so only the record is resubmitted.
                // Otherwise the whole file stage restarts with progress reset to -1.
                if(task.hasNoContent() || !TextUtils.isEmpty(t.getGradeName()) || !TextUtils.isEmpty(t.getTag())) {
                    upload(t);
                }
                else {
                    t.setRetryCount(1);
                    t.updateProgress(-1, -1);
                    if(this.listener != null)
                        this.listener.onTaskUpdated(t);

                    executor.execute(new UploadJob(this, t));
                }
                return;
            }
        }

        // Re-added with isOriginal false, so the title is used as given; a prefix it already
        // carries is still detected by UploadJob.
        addTask(task.getType(), task.getSubject(), task.getTitle(), task.getPath(), task.getSubtitle(),
                task.getNickname(), task.getAvatar(), task.getPhone(), task.getVideoUrl(), task.getPreviewUrl(), task.getRatio(), task.getScore(), false);
    }

    /**
     * Adds and starts a file-based task. With isOriginal, a non-empty title gets the prefix that
     * makes UploadJob send the listed images without waiting for scaled copies.
     */
    public void addTask(UploadKind kind, String subject, String title, String path, String subtitle, String nickname, String avatar, String phone, String videoUrl, String previewUrl, float ratio, float score, boolean isOriginal){
        if(isOriginal && !TextUtils.isEmpty(title))
            title = "uoriginal_obu_mp" + title;

        UploadTask task = new UploadTask(kind, subject, title, path, subtitle, nickname, avatar, phone, videoUrl, previewUrl, score, ratio);

        // Added to the list and the cache before the job is queued, so its result finds it there.
        this.getTasks().add(task);
        MediaUrlCache.saveMedia(task);

        // A task with nothing to send skips the file stage and goes straight to submission.
        if(task.hasNoContent()){
            upload(task);
        }
        else{
            task.setRetryCount(1);
            executor.execute( new UploadJob(this, task));
        }

        if(this.callback != null)
            this.callback.onTasksChanged();
    }

    public void setCallback(TasksChangedCallback callback){
        this.callback = callback;
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    /**
     * Marking the task finished first makes a running job or progress listener stop at its next
     * isFinished check. The removal inside the for-each is followed at once by a return, so the
     * iterator is never advanced after the list changes.
     */
    public void removeTask(String timestamp){
        try {
            for (UploadTask task : getTasks()) {
                if (TextUtils.equals(task.getTimestamp(), timestamp)) {
                    task.setFinished(true);
                    this.getTasks().remove(task);
                    MediaUrlCache.deleteMedia(timestamp);

                    if (this.callback != null)
                        this.callback.onTasksChanged();
                    return;
                }
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Bean id 1, 2 or 3 selects notify, new or activity, and any other id keeps notify. With
     * isOriginal, the prefix is added to the subject here, not to the title.
     */
    public void addTaskFromBean(String subject, OptionGroup bean, boolean isOriginal) {
        int id = bean.getId();
        UploadKind kind = UploadKind.dynamic_notify;
        if (id == 1)
            kind = UploadKind.dynamic_notify;
        else if (id == 2)
            kind = UploadKind.dynamic_new;
        else if (id == 3)
            kind = UploadKind.dynamic_activity;

        if(isOriginal && !TextUtils.isEmpty(subject))
            subject = "uoriginal_obu_mp" + subject;

        UploadTask task = new UploadTask(kind, subject, bean.getSelectedIndex(), bean.getSubtitle(), bean.getTitle(),
                bean.getType(), bean.buildOptionText(), bean.getHint(), bean.getCount(), bean.getLabel(),
                bean.getAnswer(),bean.getTip(), bean.getImage(), bean.getMaxChoices(), bean.getRemark()
        );

        this.getTasks().add(task);
        MediaUrlCache.saveMedia(task);

        if(task.hasNoContent()){
            upload(task);
        }
        else{
            task.setRetryCount(1);
            executor.execute( new UploadJob(this, task));
        }

        if(this.callback != null)
            this.callback.onTasksChanged();
    }

    /**
     * Unpausing removes from the list each task left with retry count 3, meaning it was submitted
     * while paused; its cache entry was already deleted on success.
     */
    public void setPausedAndPrune(boolean paused){
        try {
            this.paused = paused;

            if (!paused) {
                boolean changed = false;

                for (int i = 0; i < getTasks().size(); i++) {
                    UploadTask task = getTasks().get(i);

                    if (task.getRetryCount() == 3) {
                        // Stepping i back rechecks the element that shifted into this slot: for
                        // [A(3), B(3), C(1)], A is removed at 0, B moves to 0 and is removed next,
                        // and C stays.
                        getTasks().remove(i--);
                        changed = true;
                    }
                }

                if (changed && this.callback != null)
                    this.callback.onTasksChanged();
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Uses the same kind mapping as addTaskFromBean, but the task is only stored and listed; no
     * upload starts.
     */
    public void addCompletedFromBean(String subject, OptionGroup bean, boolean isOriginal){
        int id = bean.getId();
        UploadKind kind = UploadKind.dynamic_notify;
        if (id == 1)
            kind = UploadKind.dynamic_notify;
        else if (id == 2)
            kind = UploadKind.dynamic_new;
        else if (id == 3)
            kind = UploadKind.dynamic_activity;

        if(isOriginal && !TextUtils.isEmpty(subject))
            subject = "uoriginal_obu_mp" + subject;

        UploadTask task = new UploadTask(kind , subject, bean.getSelectedIndex(), bean.getSubtitle(), bean.getTitle(),
                bean.getType(), bean.buildOptionText(), bean.getHint(), bean.getCount(), bean.getLabel(),
                bean.getAnswer(),bean.getTip(), bean.getImage(), bean.getMaxChoices(), bean.getRemark()
        );

        task.setRetryCount(0);
        this.getTasks().add(task);
        MediaUrlCache.saveMedia(task);

        if(this.callback != null)
            this.callback.onTasksChanged();
    }

    /**
     * Stores a task that needs no upload: it is listed and cached with retry count 0, and no job
     * is queued.
     */
    public void addCompletedTask(UploadKind kind, String subject, String title, String path, String subtitle, String nickname, String avatar, String phone, String videoUrl, String previewUrl, float ratio, float score, boolean isOriginal){
        if(isOriginal && !TextUtils.isEmpty(title))
            title = "uoriginal_obu_mp" + title;

        UploadTask task = new UploadTask(kind, subject, title, path, subtitle, nickname, avatar, phone, videoUrl, previewUrl, score, ratio);
        task.setRetryCount(0);
        this.getTasks().add(task);
        MediaUrlCache.saveMedia(task);

        if(this.callback != null)
            this.callback.onTasksChanged();
    }

    /**
     * Marks the tasks of every school finished so that running jobs and listeners stop, then drops
     * all lists and the singleton. Cache entries are kept, so a later getTasks reloads from
     * MediaUrlCache.
     */
    public void clearAll(){
        try{
            for(ArrayList<UploadTask> tasks : tasksBySchool.values()){
                for(UploadTask task : tasks)
                    task.setFinished(true);
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        try {

            tasksBySchool.clear();
            instance = null;
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Looked up by the Schoolid preference on every call, so changing the school changes the list
     * returned. A null result from MediaUrlCache is replaced by an empty list before it is stored.
     */
    public ArrayList<UploadTask> getTasks(){
        String id = new PrefsHelper(null).getString("Schoolid");
        ArrayList<UploadTask> tasks;

        if(tasksBySchool.containsKey(id))
            tasks = tasksBySchool.get(id);
        else{
            tasks =  MediaUrlCache.getMedia(id);
            if(tasks == null)
                tasks = new ArrayList<>();
            tasksBySchool.put(id, tasks);
        }

        return tasks;
    }

    /**
     * True when any task in the current school's list has a retry count other than 3; an empty
     * list gives false.
     */
    public boolean hasUnfinished(){
        if(getTasks() != null) {
            for (UploadTask task : getTasks()) {
                if (task.getRetryCount() != 3) {
                    return true;
                }
            }
        }

        return false;
    }

    public int taskCount(){
        ArrayList<UploadTask> tasks = getTasks();
        return tasks == null ? 0 : tasks.size();
    }

    /**
     * Handles token replies only. Any 1013 reply clears tokenExpired so that waiting uploads
     * resume; the token and URL are replaced and saved only for status -30000 with category 10000,
     * and otherwise the old values stay.
     */
    @Override
    public void onResponse(int requestCode, String status, Object response) {
        if(requestCode == 1013) {
            tokenExpired = false;

            if("-30000".equals(status)) {
                KeyValue resp = (KeyValue)response;

                if("10000".equals(resp.getCategory())) {
                    qiniuToken = resp.getKey();
                    downloadUrl = resp.getValue();

                    PrefsHelper prefs = new PrefsHelper(null);

                    prefs.putString("qiniu_token", qiniuToken);
                    prefs.putString("qiniu_downurl", downloadUrl);
                }
            }
        }
    }
}
