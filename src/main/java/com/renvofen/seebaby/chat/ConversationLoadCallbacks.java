/*
 * Two loading callbacks: one signals completion, the other reports one collected id.
 */
package com.renvofen.seebaby.chat;

public interface ConversationLoadCallbacks {

    void onComplete();

    void onIdCollected(String id);
}
