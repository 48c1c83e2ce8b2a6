/*
 * Notified after the manager adds tasks to its list or removes them.
 */
package com.elraro.util;

public interface TasksChangedCallback {
    void onTasksChanged();
}
