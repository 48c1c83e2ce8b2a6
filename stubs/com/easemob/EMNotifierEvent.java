// Stand-in for the Easemob IM SDK (com.easemob.EMNotifierEvent): one event of the local IM replacement
// (an EMMessage for new/CMD messages and acks, a List<EMMessage> for offline messages).
package com.easemob;

public class EMNotifierEvent {
    public enum Event {
        EventNewMessage, EventNewCMDMessage, EventReadAck, EventDeliveryAck, EventOfflineMessage
    }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
