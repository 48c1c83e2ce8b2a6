/*
 * Deferred call that shows the integral toast for the wrapped task's item on the activity held by
 * the given MassTargetResultTask.
 */
package com.renvofen.seebaby.chat;

import com.elraro.entity.dto.TaskWrapper;

class MassTargetIntegralToastRunnable implements Runnable {
    final MassTargetResultTask holder;
    final TaskWrapper wrapper;

    MassTargetIntegralToastRunnable(MassTargetResultTask holder, TaskWrapper wrapper) {
        this.holder = holder;
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        this.holder.activity.showIntegralToast(this.wrapper.getItem());
    }
}
