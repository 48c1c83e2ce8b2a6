/*
 * Exactly one of the two runs for each actual change of state, never both.
 */
package com.ui.base;

/**
 * MyIOSSwitchButton 的开关回调：滑到开或关时各调一次。
 */
public interface NotifyListener {
	void onSwitchOn();

	void onSwitchOff();
}
