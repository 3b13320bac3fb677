// Stand-in for the com.pcp IM client library: holds the listeners that receive a client's events.
package com.pcp.jni;

import com.pcp.listeners.PCBlogStateListener;
import com.pcp.listeners.PCChatroomStateListener;
import com.pcp.listeners.PCContactsStateListener;
import com.pcp.listeners.PCErrorStateListener;
import com.pcp.listeners.PCFriendStateListener;
import com.pcp.listeners.PCGroupSmsStateListener;
import com.pcp.listeners.PCGroupStateListener;
import com.pcp.listeners.PCLoginStateListener;
import com.pcp.listeners.PCLogoutStateListener;
import com.pcp.listeners.PCRegStateListener;
import com.pcp.listeners.PCSmsStateListener;
import com.pcp.listeners.PCUnregStateListener;

public class PCPJNICallback {
	volatile PCRegStateListener reg;
	volatile PCUnregStateListener unreg;
	volatile PCLoginStateListener login;
	volatile PCLogoutStateListener logout;
	volatile PCContactsStateListener contacts;
	volatile PCSmsStateListener sms;
	volatile PCErrorStateListener error;
	volatile PCBlogStateListener blog;
	volatile PCGroupSmsStateListener groupSms;
	volatile PCGroupStateListener group;
	volatile PCFriendStateListener friend;
	volatile PCChatroomStateListener chatroom;
	volatile PCPInterface pcp;

	public void setRegStateListener(PCRegStateListener l) {
		reg = l;
	}

	public void setUnregStateListener(PCUnregStateListener l) {
		unreg = l;
	}

	public void setLoginStateListener(PCLoginStateListener l) {
		login = l;
	}

	public void setLogoutStateListener(PCLogoutStateListener l) {
		logout = l;
	}

	public void setContactsStateListener(PCContactsStateListener l) {
		contacts = l;
	}

	public void setSmsStateListener(PCSmsStateListener l) {
		sms = l;
	}

	public void setErrorStateListener(PCErrorStateListener l) {
		error = l;
	}

	public void setBlogStateListener(PCBlogStateListener l) {
		blog = l;
	}

	public void setGroupSmsStateListener(PCGroupSmsStateListener l) {
		groupSms = l;
	}

	public void setGroupStateListener(PCGroupStateListener l) {
		group = l;
	}

	public void setFriendStateListener(PCFriendStateListener l) {
		friend = l;
	}

	public void setChatroomListener(PCChatroomStateListener l) {
		chatroom = l;
	}

	public void setPcpInterface(PCPInterface pcp) {
		this.pcp = pcp;
	}
}
