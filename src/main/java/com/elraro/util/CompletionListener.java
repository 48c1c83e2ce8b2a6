/*
 * Single-method callback that a background task calls once its work has finished.
 */
package com.elraro.util;

/**
 * 后台任务完成
 */
public interface CompletionListener {

	public void onComplete();

}
