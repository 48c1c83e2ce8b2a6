/*
 * Abstract base for GroupChangeListener implementations that adds only an empty public constructor
 * and leaves every callback to subclasses.
 */
package com.easemob.applib.model;

import com.easemob.chat.GroupChangeListener;

/**
 * 群组变化监听：只关心当前用户被移出群组和群组被解散两件事，由子类实现
 * onUserRemoved(groupId, groupName) 和 onGroupDestroy(groupId, groupName)。
 */
public abstract class GroupRemoveListener implements GroupChangeListener {

	public GroupRemoveListener() {
	}
}
