/*
 * Per-thread callbacks for ConversationLoadThread. The loaded flag makes startClassListTask run
 * once no matter how many completions arrive. Ids are joined with commas in idBuffer, so "a" then
 * "b" gives "a,b".
 */
package com.renvofen.seebaby.chat;

class ConversationLoadListener implements ConversationLoadCallbacks {

    final ConversationLoadThread thread;

    ConversationLoadListener(ConversationLoadThread thread) {
        this.thread = thread;
    }

    @Override
    public void onComplete() {
        if (!this.thread.loaded) {
            this.thread.loaded = true;
            this.thread.fragment.dataManager.startClassListTask();
        }
    }

    @Override
    public void onIdCollected(String id) {
        if (this.thread.idBuffer == null) {
            this.thread.idBuffer = new StringBuffer(id);
        } else {
            this.thread.idBuffer.append(",").append(id);
        }
    }
}
