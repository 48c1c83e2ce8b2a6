/*
 * Callbacks from the sync tasks, each given the id the task handled.
 */
package com.api.request;

public abstract interface SyncListener {
    void onSuccess(String destination);

    void onFailure(String destination);
}
