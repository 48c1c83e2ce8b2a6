/*
 * Adds a batch of chat users to the manager's cache under the class lock, keyed by user id plus
 * group id, then saves the batch through the helper model.
 */
package com.elraro.util;

import com.easemob.chatuidemo.domain.User;

import java.util.ArrayList;

class SaveUsersTask implements Runnable {
	final ChatManager owner;
	final ArrayList users;

	SaveUsersTask(ChatManager _owner, ArrayList list) {
		owner = _owner;
		users = list;
	}

	@Override
	public void run() {
		try {
			if (users != null && !users.isEmpty()) {
				synchronized (ChatManager.class) {
					for (Object item : users) {
						User user = (User) item;
						owner.userCache.put(user.getUserid() + user.getGroupid(), user);
					}
				}
				KBBApplication.getHxHelper().getModel().saveUser(users);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
