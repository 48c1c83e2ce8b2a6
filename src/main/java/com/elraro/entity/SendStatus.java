/*
 * Records one mass send. The constructor stores the time, recipient list, message type and
 * content, then calls buildSummary so the summary and failure text are ready at once. The
 * recipients are kept by reference, so flipping their sent flags after a resend changes this
 * record's state. The texts catch up only when buildSummary runs again.
 */
package com.elraro.entity;

import com.easemob.chat.EMMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * One mass message as kept in the send history: when it was sent, to whom, its type and its
 * content (the text, or the image's local path). buildSummary refreshes the summary and failure
 * texts from the recipients' sent flags after a (re)send.
 */
public class SendStatus {
    private long time;
    private ArrayList<Recipient> recipients;
    private EMMessage.Type messageType;
    private String content;
    private String summary;
    private String failureMessage;

    public SendStatus(long time, ArrayList<Recipient> recipients, EMMessage.Type messageType,
            String content) {
        this.time = time;
        this.recipients = recipients;
        this.messageType = messageType;
        this.content = content;
        buildSummary();
    }

    public long getTime() {
        return time;
    }

    public String getTimeText() {
        // Builds a new formatter on each call, so no formatter is shared. time is taken as epoch
        // milliseconds and shown in the device's default time zone, down to the minute.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    public ArrayList<Recipient> getRecipients() {
        return recipients;
    }

    public EMMessage.Type getMessageType() {
        return messageType;
    }

    public String getContent() {
        return content;
    }

    // Names of all recipients, and of those whose send failed. The send callbacks set the
    // recipient's sent flag once its message went out, so an unset flag is a failure.
    public void buildSummary() {
        StringBuilder all = new StringBuilder();
        StringBuilder failed = new StringBuilder();
        // A null list leaves both builders empty, which gives an empty summary and no failure
        // text, so isSucceeded reports true.
        if (recipients != null) {
            for (Recipient recipient : recipients) {
                // A null display name is appended as the text "null" by StringBuilder.
                String name = recipient.getDisplayName();
                // Names are joined with the ideographic comma. Example: three recipients shown as
                // P, Q and R, with only Q unsent, give the summary P、Q、R and the failure text
                // 发送失败：Q.
                if (all.length() > 0)
                    all.append("、");
                all.append(name);
                if (!recipient.isSent()) {
                    if (failed.length() > 0)
                        failed.append("、");
                    failed.append(name);
                }
            }
        }
        summary = all.toString();
        // Never left null once the constructor has run, which isSucceeded relies on when it reads
        // the length.
        failureMessage = failed.length() == 0 ? "" : "发送失败：" + failed;
    }

    public String getSummary() {
        return summary;
    }

    public boolean isSucceeded() {
        // True only when the last buildSummary run found every recipient sent. Flags changed later
        // are not seen until it runs again.
        return failureMessage.length() == 0;
    }

    public String getFailureMessage() {
        return failureMessage;
    }
}
