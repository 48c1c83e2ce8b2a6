package com.renvofen.seebaby;

import com.easemob.EMNotifierEvent;

// Maps easemob notifier events to the case numbers used when switching on them
class NotifierEventSwitchMap {

    /**
     * Indexed by Event ordinal. Slots never set stay 0 and match no case.
     */
    static final int[] CASE_BY_EVENT = new int[EMNotifierEvent.Event.values().length];

    static 
    {
        // Each slot is guarded on its own, so an Event constant missing at runtime leaves that
        // slot 0 instead of failing class initialisation.
        try {
            CASE_BY_EVENT[EMNotifierEvent.Event.EventNewMessage.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            CASE_BY_EVENT[EMNotifierEvent.Event.EventOfflineMessage.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
