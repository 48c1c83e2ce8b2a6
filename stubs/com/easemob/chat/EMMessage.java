// Stand-in for the Easemob IM SDK (com.easemob.chat.EMMessage): one message of the local IM replacement, with
// its type, addresses, body, attributes and send status. Parcelable, so screens can hand it on in an Intent.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage implements Parcelable {

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE
    }

    public enum ChatType {
        Chat, GroupChat
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    /** SEND for a message this device sends, RECEIVE for one it received. */
    public enum Direct {
        SEND, RECEIVE
    }

    private static final AtomicLong SEQUENCE = new AtomicLong();

    Type type;
    ChatType chatType = ChatType.Chat;
    String msgId;
    String from;
    String to;
    long msgTime;
    MessageBody body;
    public Direct direct = Direct.SEND;
    boolean unread;
    boolean isDelivered;
    boolean isAcked;
    int error;
    final Map<String, Object> attributes = new LinkedHashMap<String, Object>();
    public Status status = Status.CREATE;

    EMMessage(Type type) {
        this.type = type;
    }

    /** A new outgoing message: fresh id and time, sent by the logged-in user, status CREATE. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.msgTime = System.currentTimeMillis();
        message.msgId = Long.toString(message.msgTime, 36) + "-" + SEQUENCE.incrementAndGet();
        message.from = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    /** The copy a receiver gets of a sent message: same id, body and attributes, unread, status SUCCESS. */
    EMMessage copyForReceiver() {
        EMMessage copy = new EMMessage(type);
        copy.chatType = chatType;
        copy.msgId = msgId;
        copy.from = from;
        copy.to = to;
        copy.msgTime = msgTime;
        copy.body = body;
        copy.attributes.putAll(attributes);
        copy.direct = Direct.RECEIVE;
        copy.unread = true;
        copy.status = Status.SUCCESS;
        return copy;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /** Sets the receiver: a user name for a single chat, a group id for a group chat. */
    public void setReceipt(String receipt) {
        this.to = receipt;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public int getError() {
        return error;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public boolean isDelivered() {
        return isDelivered;
    }

    public boolean isAcked() {
        return isAcked;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key) throws EaseMobException {
        Object value = attributes.get(key);
        if (value == null) {
            throw new EaseMobException("attribute " + key + " not found");
        }
        return value.toString();
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value == null ? defaultValue : value.toString();
    }

    public int getIntAttribute(String key, int defaultValue) {
        Object value = attributes.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return Boolean.parseBoolean((String) value);
        }
        return defaultValue;
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + ", type:" + type + ", id:" + msgId + ", body:" + body + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(type.name());
        out.writeString(chatType.name());
        out.writeString(msgId);
        out.writeString(from);
        out.writeString(to);
        out.writeLong(msgTime);
        out.writeString(status.name());
        out.writeInt(error);
        out.writeInt((direct == Direct.RECEIVE ? 1 : 0) | (unread ? 2 : 0) | (isDelivered ? 4 : 0) | (isAcked ? 8 : 0));
        out.writeMap(new HashMap<String, Object>(attributes));
        MessageBody.write(body, out);
    }

    public static final Parcelable.Creator<EMMessage> CREATOR = new Parcelable.Creator<EMMessage>() {
        @Override
        @SuppressWarnings("unchecked")
        public EMMessage createFromParcel(Parcel in) {
            EMMessage message = new EMMessage(Type.valueOf(in.readString()));
            message.chatType = ChatType.valueOf(in.readString());
            message.msgId = in.readString();
            message.from = in.readString();
            message.to = in.readString();
            message.msgTime = in.readLong();
            message.status = Status.valueOf(in.readString());
            message.error = in.readInt();
            int flags = in.readInt();
            message.direct = (flags & 1) != 0 ? Direct.RECEIVE : Direct.SEND;
            message.unread = (flags & 2) != 0;
            message.isDelivered = (flags & 4) != 0;
            message.isAcked = (flags & 8) != 0;
            Map<String, Object> attrs = new HashMap<String, Object>();
            in.readMap(attrs, EMMessage.class.getClassLoader());
            message.attributes.putAll(attrs);
            message.body = MessageBody.read(in);
            return message;
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
