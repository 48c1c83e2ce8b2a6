/*
 * Builds one display row of the chat conversation list from an EMConversation. The constructor
 * fills the identity fields from local caches and preferences, then takes the unread count, time,
 * send status, sender nick and preview text from the last message. On a cache miss it reports
 * through the optional callbacks. updateFrom later refreshes only the fields taken from the
 * message, through the same formatTime and formatContent helpers.
 */
package com.elraro.entity;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.domain.User;
import com.elraro.database.CourseCache;
import com.elraro.database.ItemCache;
import com.elraro.util.ChatManager;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;
import com.renvofen.seebaby.chat.ConversationLoadCallbacks;

import java.util.Calendar;
import com.renvofen.seebaby.R;

public class ConversationItem {
    private String userName;
    private String gradeName;
    private String content;
    private int unreadCount;
    private long msgTime;
    private String timeText;
    private String from;
    private boolean contact;
    private String nick;
    private boolean school;
    private String schoolName;
    private String schoolLogo;
    private String role;
    private String classId;
    private String msgId;
    private boolean sendFailed = false;

    /**
     * The conversation must have a last message, because its fields are read without a null check.
     * Callbacks may be null; cache misses then just leave empty strings.
     */
    public ConversationItem(EMConversation conversation, String idAdmin,
                            ConversationLoadCallbacks callbacks) {
        this.unreadCount = 0;

        this.userName = conversation.getUserName();
        // contact holds ChatManager's no-disturb setting for this conversation name.
        this.contact = ChatManager.getInstance().isGroupNoDisturb(userName);

        // The conversation whose name equals idAdmin is shown as the school. Its name and logo
        // come from stored preferences, and its grade label is a fixed string resource.
        if (userName.equals(idAdmin)) {
            school = true;

            PrefsHelper pref = new PrefsHelper(null);
            schoolName = pref.getString("Schoolname");
            schoolLogo = pref.getString("Schoollogo");
            gradeName = KBBApplication.getInstance().getString(
                    R.string.conversation_school_name);
        } else {
            school = false;

            // Any other conversation is looked up in the course cache by user name. A miss blanks
            // every identity field and passes the name to onIdCollected.
            ArticleInfo course = CourseCache.getEntity(userName);
            if (course == null) {
                role = "";
                schoolName = "";
                schoolLogo = "";
                classId = "";
                gradeName = "";

                if (callbacks != null) {
                    callbacks.onIdCollected(userName);
                }
            } else {
                // The cached entry's fields are reused with other meanings: title becomes the
                // role, image URL the school name, summary the school logo and author the class
                // id.
                role = course.getTitle();
                schoolName = course.getImageUrl();
                schoolLogo = course.getSummary();
                classId = course.getAuthor();

                Banner2 classInfo = ItemCache
                        .findByKey(course.getAuthor());
                if (classInfo != null) {
                    // Joins the two class fields with no separator, so "Grade 2" and "A" give
                    // "Grade 2A".
                    gradeName = classInfo.getSubtitle() + classInfo.getLinkUrl();
                } else {
                    gradeName = "";

                    if (callbacks != null) {
                        // onComplete fires only here, when the course is cached but its class is
                        // not.
                        callbacks.onComplete();
                    }
                }
            }
        }

        EMMessage lastMessage = conversation.getLastMessage();
        this.unreadCount = conversation.getUnreadMsgCount();
        this.msgId = lastMessage.getMsgId();
        this.msgTime = lastMessage.getMsgTime();
        formatTime(msgTime);
        // Only FAIL status sets the failure flag; every other status leaves it false.
        sendFailed = lastMessage.status == EMMessage.Status.FAIL;

        this.from = lastMessage.getFrom();
        // The sender is looked up within this conversation. On a miss the conversation name, not
        // the sender id, goes to onIdCollected.
        User user = ChatManager.getInstance().getUser2(lastMessage.getFrom(),
                userName);
        if (user != null) {
            this.nick = user.getNick();
        } else {
            this.nick = "";

            if (callbacks != null) {
                callbacks.onIdCollected(userName);
            }
        }

        formatContent(lastMessage);
    }

    // today: HH:mm, yesterday: localized label, otherwise MM-dd
    private void formatTime(long millis) {
        // One Calendar is used twice: today's fields are read first, then it moves to the message
        // time, so those reads must come before setTimeInMillis.
        final Calendar now = Calendar.getInstance();
        int y1 = now.get(Calendar.YEAR);
        int m1 = now.get(Calendar.MONTH);
        int d1 = now.get(Calendar.DATE);
        now.setTimeInMillis(millis);
        int y2 = now.get(Calendar.YEAR);
        int m2 = now.get(Calendar.MONTH);
        int d2 = now.get(Calendar.DATE);

        if (y1 == y2 && m1 == m2 && d1 == d2) {
            // A message sent today at 9:05 shows as "09:05".
            this.timeText = String.format("%02d:%02d",
                    now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        } else if (y1 == y2 && m1 == m2 && d1 - 1 == d2) {
            // Yesterday is only matched within the same month, so a message from the last day of
            // the previous month, seen on the 1st, gets the month-day form.
            this.timeText = KBBApplication.getInstance().getString(
                    R.string.date_label_yesterday);
        } else {
            // Calendar.MONTH counts from zero, hence the +1.
            this.timeText = String
                    .format("%02d-%02d", m2 + 1, d2);
        }
    }

    private void formatContent(EMMessage lastMessage) {
        // The attribute defaults to -1 when absent. Values 1 and 2 mark a recalled message, and
        // that check wins over the message type.
        int messageType = lastMessage.getIntAttribute("chat_msg_mt_t",
                -1);

        if (messageType == 1
                || messageType == 2) {
            this.content = KBBApplication.getInstance().getString(
                    R.string.conversation_recalled);
        } else if (lastMessage.getType() == EMMessage.Type.TXT) {
            TextMessageBody txtBody = (TextMessageBody) lastMessage.getBody();
            this.content = txtBody.getMessage();
        } else if (lastMessage.getType() == EMMessage.Type.IMAGE) {
            // Each media type gets a fixed Chinese preview text. A type not listed leaves content
            // as it was: null for a new item, or the last preview after updateFrom.
            this.content = "发来了一张图片";
        } else if (lastMessage.getType() == EMMessage.Type.VOICE) {
            this.content = "发来了一段语音";
        } else if (lastMessage.getType() == EMMessage.Type.VIDEO) {
            this.content = "发来了一段视频";
        } else if (lastMessage.getType() == EMMessage.Type.LOCATION) {
            this.content = "发来了位置";
        } else if (lastMessage.getType() == EMMessage.Type.FILE) {
            this.content = "发来了文件";
        }
    }

    public String getUserName() {
        return userName;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setSchool(boolean school) {
        this.school = school;
    }

    /**
     * Returns true when the sender is not found locally, the case where the constructor calls
     * onIdCollected. School, grade, role and class fields stay unchanged.
     */
    public boolean updateFrom(EMConversation conversation) {
        boolean retVal = false;
        EMMessage lastMessage = conversation.getLastMessage();
        this.unreadCount = conversation.getUnreadMsgCount();
        this.msgId = lastMessage.getMsgId();
        this.msgTime = lastMessage.getMsgTime();
        formatTime(msgTime);
        sendFailed = lastMessage.status == EMMessage.Status.FAIL;

        this.from = lastMessage.getFrom();
        User user = ChatManager.getInstance().getUser2(lastMessage.getFrom(),
                userName);
        if (user != null) {
            this.nick = user.getNick();
        } else {
            this.nick = "";
            retVal = true;
        }

        formatContent(lastMessage);

        return retVal;
    }

    public String getRole() {
        return role;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setContact(boolean contact) {
        this.contact = contact;
    }

    public void setSchoolLogo(String schoolLogo) {
        this.schoolLogo = schoolLogo;
    }

    public void setSendFailed(boolean sendFailed) {
        this.sendFailed = sendFailed;
    }

    public boolean isSchool() {
        return school;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getContent() {
        return content;
    }

    public String getTimeText() {
        return timeText;
    }

    public boolean isContact() {
        return contact;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getSchoolLogo() {
        return schoolLogo;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getClassId() {
        return classId;
    }

    public String getFrom() {
        return from;
    }

    public String getNick() {
        return nick;
    }

    public boolean isSendFailed() {
        return sendFailed;
    }

    public String getMsgId() {
        return msgId;
    }
}
