package cn.talnerex.phonewo.service.data.remote;

import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * What the UI process asks the ":remote" process directly (PNDataService). Written in the form of
 * an AIDL interface; IPNDataStub stands for its generated Stub.
 */
public interface IPNData extends IInterface {

	/** Takes the cross-process lock of a table: the lock token (the process id), 0 when not taken. */
	int lookupId(String table) throws RemoteException;

	/** Gives back a table lock taken with lookupId. */
	void deleteKey(String table) throws RemoteException;

	/** Drops every table lock, at logout. */
	void clear() throws RemoteException;

	/** Server time in seconds. */
	long getServerTime() throws RemoteException;

	/** Forgets the server time offset, so the next read syncs it again. */
	void reset() throws RemoteException;

	/** A new message sequence id. */
	int nextSeqId() throws RemoteException;

	/** 2 Wi-Fi, 1 mobile, -1 no network. */
	int getNetworkType() throws RemoteException;

	/** Whether the session with the IM server is up. */
	boolean isConnected() throws RemoteException;

	/** Starts connecting to the IM server when no session is up. */
	void refresh() throws RemoteException;

	/** The server's client version info (JSON), null when there is none. */
	String getClientConfig() throws RemoteException;

	/** The last known location; with refresh, a missing or old one is asked for anew. */
	Location getLastLocation(boolean refresh) throws RemoteException;

	/** "province city" of a phone number, "" when unknown. */
	String getCallDetail(String phone) throws RemoteException;

	/** Plays an event sound of the call audio pack ("ringBack", "afterVoice", "reset"). */
	void sendCommand(String command) throws RemoteException;

	/** Whether a voice call (one to one) is going on. */
	boolean isInCall() throws RemoteException;

	/** The peer of the current voice call. */
	int getChatUserId() throws RemoteException;

	boolean isMute() throws RemoteException;

	boolean setMute(boolean mute) throws RemoteException;

	boolean isSpeakerOn() throws RemoteException;

	boolean setSpeakerOn(boolean on) throws RemoteException;

	/** Whether the user is in a voice room. */
	boolean isInChatroom() throws RemoteException;

	int getChatroomId() throws RemoteException;

	/** The user left or dismissed a group: leaves its voice room if in it. */
	void removeGroup(int groupId) throws RemoteException;

	/** A voice room invite is shown: rings until onInviteClose. */
	void onInviteShow() throws RemoteException;

	void onInviteClose() throws RemoteException;
}
