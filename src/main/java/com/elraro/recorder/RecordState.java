package com.elraro.recorder;

/**
 * ROLLBACK highlights the last segment, and DELETE removes it from ProgressView.
 */
public enum RecordState {
	START(1), // 开始录制
	PAUSE(2), // 录制暂停
	ROLLBACK(3), // 回退
	DELETE(4); // 删除最后一段
	
	private int code;
	
	private RecordState(int code) {
		this.code = code;
	}
}
