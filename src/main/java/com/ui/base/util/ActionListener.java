/*
 * A pair of callbacks that carry the record report the result, and the bare onFinish marks
 * completion, so a listener can tell the outcome apart from the end.
 */
package com.ui.base.util;

import com.elraro.entity.dto.Record;

/**
 * Outcome of an update offer (AppUpdateHelper) or of an install (InstallUtil): onSuccess when
 * the update is taken, onFailure when it is put off or fails, onFinish when the dialog is
 * cancelled or the installer has been started.
 */
public interface ActionListener {
	void onFinish();

	void onSuccess(Record record);

	void onFailure(Record record);
}
