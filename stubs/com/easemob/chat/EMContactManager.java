// Stand-in for the Easemob chat SDK's EMContactManager: contacts kept in memory; the listener is told of each one added.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMContactManager {
	private static EMContactManager instance = new EMContactManager();
	private List<String> contacts = new ArrayList<String>();
	private EMContactListener listener;

	public static EMContactManager getInstance() {
		return instance;
	}

	public void setContactListener(EMContactListener listener) {
		this.listener = listener;
	}

	public void addContact(String username, String reason) {
		if (!contacts.contains(username)) {
			contacts.add(username);
		}
		if (listener != null) {
			listener.onContactAdded(Collections.singletonList(username));
		}
	}
}
