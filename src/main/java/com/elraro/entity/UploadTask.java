/*
 * Describes one pending upload and its state: what is uploaded (paths, texts, URLs, score and
 * ratio), where it belongs (parent id, sequence, school and region) and how far it got (progress,
 * error code, retry count, finished flag). The first constructor builds a media post with score
 * and ratio; the second builds an item with a parent id, file name, md5 and sequence. Both record
 * the current time and read the school id from preferences. updateProgress turns byte counts into
 * a percentage and a size text, setFinished calls setCancelled(true) on the attached
 * ImageUploader, and the outbox setters (setPid through setStatus) reuse the same fields under
 * other names.
 */
package com.elraro.entity;

import android.text.TextUtils;
import android.util.Log;

import com.elraro.util.ImageUploader;
import com.elraro.util.PrefsHelper;
import com.elraro.util.UploadKind;

public class UploadTask {
    /**
     * Several of these strings also hold outbox columns through the alias setters, so a field's
     * name does not always say what it holds.
     */
    private String avatar, thumbnail, nickname, author, school, subject, gradeName, tag, title, phone, subtitle, date;
    private String path, videoUrl, previewUrl;
    /**
     * Only lastError has an initializer, Integer.MIN_VALUE, which means no error is recorded;
     * parentId starts at 0, so isRootDynamic needs an explicit -1.
     */
    private int level, parentId, sequence, total, retryCount, lastError = Integer.MIN_VALUE;
    private boolean finished;
    private float ratio, score;
    private String timestamp, md5, extra, fileName, schoolId, region;
    /**
     * Runs from 0 to 100 while updateProgress gets a soFar no larger than total; setStatus also
     * writes here.
     */
    private int progress = 0;
    /**
     * Empty until updateProgress is called with non-negative counts, and emptied again by a
     * negative one.
     */
    private String progressText = "";
    /**
     * The uploader that setFinished(true) calls; when it is null, finishing only sets the flag.
     */
    private ImageUploader statusListener;
    /**
     * Decides which of isRecordType, isRootDynamic and isChildDynamic can be true; a null type
     * makes all three false.
     */
    private UploadKind type;
    private String note = "";

    public UploadTask() {

    }

    public String getSchool() {
        return school;
    }

    public String getRegion() {
        return region;
    }

    public int getLevel() {
        return level;
    }

    public String getExtra() {
        return this.extra;
    }

    public boolean isFinished() {
        return this.finished;
    }

    public boolean hasNoContent() {
        // TextUtils.isEmpty treats null and "" alike, so a task whose subject and title are both
        // unset or both "" counts as empty.
        return TextUtils.isEmpty(subject) && TextUtils.isEmpty(title);
    }

    public boolean isRecordType() {
        boolean ret = false;
        try {
            // A null type matches neither constant, so the result stays false.
            if (this.type == UploadKind.czda_height
                    || this.type == UploadKind.czda_liferecord) {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public boolean isRootDynamic() {
        boolean ret = false;
        try {
            // -1 marks a top-level dynamic. isChildDynamic runs the same test with the parent
            // check inverted, so for the three dynamic kinds exactly one of the two methods is
            // true, and for other kinds both are false.
            if (this.parentId == -1) {
                if (this.type == UploadKind.dynamic_notify
                        || this.type == UploadKind.dynamic_new
                        || this.type == UploadKind.dynamic_activity) {
                    ret = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public boolean isChildDynamic() {
        boolean ret = false;
        try {
            if (this.parentId != -1) {
                if (this.type == UploadKind.dynamic_notify
                        || this.type == UploadKind.dynamic_new
                        || this.type == UploadKind.dynamic_activity) {
                    ret = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    public float getScore() {
        return this.score;
    }

    public float getRatio() {
        return this.ratio;
    }

    public boolean hasError() {
        // MIN_VALUE is the no-error sentinel, so an error code of 0 still counts as an error once
        // it is set.
        return this.lastError != Integer.MIN_VALUE;
    }

    public int getLastError() {
        return this.lastError;
    }

    public void clearError() {
        // Resets to the sentinel so hasError is false again; retryCount is left unchanged.
        this.lastError = Integer.MIN_VALUE;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public UploadTask(UploadKind type, String subject, String title, String path,
                      String subtitle, String nickname, String avatar, String phone, String videoUrl,
                      String previewUrl, float score, float ratio) {
        // Reads the "Schoolid" preference once, at construction; a later change to that preference
        // does not reach this task, and setSchoolId overwrites the value.
        this.schoolId = new PrefsHelper(null).getString("Schoolid");
        // Creation time in epoch milliseconds, stored as a decimal string; setPid replaces it.
        this.timestamp = String.valueOf(System.currentTimeMillis());
        this.videoUrl = videoUrl;
        this.previewUrl = previewUrl;
        this.type = type;
        this.subject = subject;
        // This constructor sets gradeName and tag to "", while the other leaves them null, so
        // getTag and getGradeName return "" for tasks built here and null for the other kind until
        // they are set.
        this.gradeName = "";
        this.title = title;
        this.tag = "";
        this.path = path;
        this.subtitle = subtitle;
        this.nickname = nickname;
        this.avatar = avatar;
        this.phone = phone;
        this.ratio = ratio;
        this.score = score;
    }

    /**
     * Unlike the first constructor, this one sets parentId, sequence, total and the file fields,
     * and leaves videoUrl and previewUrl null and score and ratio 0.
     */
    public UploadTask(UploadKind type, String title, int parentId, String path,
                      String fileName, int sequence, String md5, String thumbnail, int total, String author,
                      String date, String school, String region, int level, String extra) {
        this.schoolId = new PrefsHelper(null).getString("Schoolid");
        this.timestamp = String.valueOf(System.currentTimeMillis());
        this.type = type;
        this.title = title;
        this.path = path;
        this.parentId = parentId;
        this.fileName = fileName;
        this.sequence = sequence;
        this.md5 = md5;
        this.thumbnail = thumbnail;
        this.total = total;
        this.author = author;
        this.date = date;
        this.school = school;
        this.region = region;
        this.level = level;
        this.extra = extra;
    }

    public void setScore(float value) {
        this.score = value;
    }

    public void setRetryCount(int value) {
        // Nothing here increments the count; it holds whatever the caller last set.
        this.retryCount = value;
    }

    public void updateProgress(long soFar, long total) {
        try {
            // A negative count clears the text and returns before progress is touched, so the last
            // percentage stays.
            if (soFar < 0 || total < 0) {
                progressText = "";
                return;
            } else if (total > 1024 * 1024) {
                // String.format uses the default locale, so the decimal separator may be a comma.
                progressText = String.format("%.2f/%.2fMB", soFar
                        / (1024.0 * 1024), total / (1024.0 * 1024));
            } else {
                progressText = String.format("%.2f/%.2fKB", soFar / 1024.0,
                        total / 1024.0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The cast truncates, so 2 of 3 bytes gives 66, not 67; with total 0 and soFar 0 the
        // division gives NaN, which the cast turns into 0.
        this.progress = (int) (soFar * 100.0 / total);
        Log.e("444", "计算progress:" + this.progress);
    }


    public void setType(UploadKind value) {
        this.type = value;
    }

    public void setStatusListener(ImageUploader listener) {
        this.statusListener = listener;
    }


    public void setSchoolId(String value) {
        this.schoolId = value;
    }

    public void setFinished(boolean value) {
        this.finished = value;
        // Only true triggers setCancelled(true); setting false later does not undo that call on
        // the listener.
        if (value && statusListener != null) {
            statusListener.setCancelled(true);
        }
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public void setRatio(float value) {
        this.ratio = value;
    }

    public void setParentId(int value) {
        this.parentId = value;
    }

    public void setVideoUrl(String value) {
        this.videoUrl = value;
    }

    public String getPreviewUrl() {
        return this.previewUrl;
    }

    public void setSequence(int value) {
        this.sequence = value;
    }

    public void setPreviewUrl(String value) {
        this.previewUrl = value;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public void setTotal(int value) {
        this.total = value;
    }

    public void setTimestamp(String value) {
        this.timestamp = value;
    }

    public UploadKind getType() {
        return this.type;
    }

    public void setLastError(int value) {
        this.lastError = value;
    }

    public void setSubject(String value) {
        this.subject = value;
    }

    public String getSubject() {
        return this.subject;
    }

    public void setGradeName(String value) {
        this.gradeName = value;
    }

    public String getGradeName() {
        return this.gradeName;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public int getProgress() {
        return this.progress;
    }

    public void setTag(String value) {
        this.tag = value;
    }

    public String getProgressText() {
        return this.progressText;
    }

    public void setNote(String value) {
        this.note = value;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public void setPath(String value) {
        this.path = value;
    }

    public String getTitle() {
        return this.title;
    }

    public void setSubtitle(String value) {
        this.subtitle = value;
    }

    public String getTag() {
        return this.tag;
    }

    public void setNickname(String value) {
        this.nickname = value;
    }

    public String getNote() {
        return this.note;
    }

    public void setAvatar(String value) {
        this.avatar = value;
    }

    public String getPath() {
        return this.path;
    }

    public void setPhone(String value) {
        this.phone = value;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setFileName(String value) {
        this.fileName = value;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setMd5(String value) {
        this.md5 = value;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setThumbnail(String value) {
        this.thumbnail = value;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setAuthor(String value) {
        this.author = value;
    }

    public int getParentId() {
        return this.parentId;
    }

    public void setDate(String value) {
        this.date = value;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setSchool(String value) {
        this.school = value;
    }

    public int getSequence() {
        return this.sequence;
    }

    public void setRegion(String value) {
        this.region = value;
    }

    public String getMd5() {
        return this.md5;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public int getTotal() {
        return this.total;
    }

    public String getAuthor() {
        return this.author;
    }

    public String getDate() {
        return this.date;
    }

    /**
     * The names the "outbox" table is read back with (see LocalStore.insertOutbox): pid is the
     * timestamp, claids videoUrl, babyids previewUrl, videopath subject, imgspath title, imgsurl
     * tag, imgsize note, txtcontent path, czdatime subtitle, czdaaddress nickname, czdaaddLat
     * phone, czdaaddLng avatar, czdaweight score, czdaheight ratio, dmsgid parentId, dtitle
     * fileName, dtargettype sequence, dtarget md5, dmsmtime thumbnail, dapplycnt total, dlinkman
     * author, dtel date, dstarttime school, dendtime region; the status set is the progress.
     */
    public void setPid(String pid) {
        this.timestamp = pid;
    }

    public void setClassIds(String classIds) {
        this.videoUrl = classIds;
    }

    public void setBabyIds(String babyIds) {
        this.previewUrl = babyIds;
    }

    public void setVideoPath(String videoPath) {
        this.subject = videoPath;
    }

    public void setImagePaths(String imagePaths) {
        this.title = imagePaths;
    }

    public void setImageUrls(String imageUrls) {
        this.tag = imageUrls;
    }

    public void setImageSizes(String imageSizes) {
        this.note = imageSizes;
    }

    public void setContent(String content) {
        this.path = content;
    }

    public void setRecordTime(String recordTime) {
        this.subtitle = recordTime;
    }

    public void setAddress(String address) {
        this.nickname = address;
    }

    public void setLatitude(String latitude) {
        this.phone = latitude;
    }

    public void setLongitude(String longitude) {
        this.avatar = longitude;
    }

    public void setWeight(float weight) {
        // setWeight and setScore write the same field, so getScore returns whichever ran last.
        this.score = weight;
    }

    public void setHeight(float height) {
        this.ratio = height;
    }

    public void setMsgId(int msgId) {
        // setMsgId writes parentId, so a message id of -1 makes a task of a dynamic type count as
        // root.
        this.parentId = msgId;
    }

    public void setDynamicTitle(String dynamicTitle) {
        this.fileName = dynamicTitle;
    }

    public void setTargetType(int targetType) {
        this.sequence = targetType;
    }

    public void setTarget(String target) {
        this.md5 = target;
    }

    public void setSmsTime(String smsTime) {
        this.thumbnail = smsTime;
    }

    public void setApplyCount(int applyCount) {
        this.total = applyCount;
    }

    public void setContactName(String contactName) {
        this.author = contactName;
    }

    public void setContactTel(String contactTel) {
        this.date = contactTel;
    }

    public void setStartTime(String startTime) {
        this.school = startTime;
    }

    public void setEndTime(String endTime) {
        this.region = endTime;
    }

    public void setStatus(int status) {
        // Shares progress with updateProgress, so a later progress update replaces the status, and
        // getProgress returns whichever was written last.
        this.progress = status;
    }
}
