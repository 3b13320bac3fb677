/*
 * Exposes a single binder to bound clients. Each of its methods forwards one call to a process
 * singleton (DBManager table locks, PushManager session and server time, LocationTracker,
 * AreaInfoLookup, PushStateManager call state, ChatroomPush voice rooms) or to the system
 * AudioManager, and returns that result unchanged. The service keeps no state of its own beyond
 * the binder. Call order matters only where the forwarded singletons need it, such as pairing
 * lookupId with deleteKey and onInviteShow with onInviteClose.
 */
package cn.talnerex.phonewo.service.data;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.media.AudioManager;
import android.os.IBinder;

import cn.talnerex.phonewo.service.data.db.DBManager;
import cn.talnerex.phonewo.service.data.remote.IPNDataStub;
import cn.talnerex.phonewo.service.push.AreaInfoLookup;
import cn.talnerex.phonewo.service.push.ChatroomPush;
import cn.talnerex.phonewo.service.push.LocationTracker;
import cn.talnerex.phonewo.service.push.PushManager;
import cn.talnerex.phonewo.service.push.PushStateManager;
import cn.talnerex.phonewo.service.push.command.PushSender;

/**
 * Runs in ":remote" beside PNPushService and answers the UI's direct questions from the singletons
 * of that process.
 */
public class PNDataService extends Service {

	/**
	 * Created once per service instance, so every onBind of that instance hands out the same
	 * binder.
	 */
	private final IPNDataStub binder = new DataBinder();

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Looked up on each call instead of being kept in a field.
	 */
	private AudioManager getAudioManager() {
		return (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	}

	private class DataBinder extends IPNDataStub {

		@Override
		public int lookupId(String table) {
			// The DBManager result goes back as is: per IPNData, a nonzero token when the lock is
			// taken, and 0 when it is not.
			return DBManager.getInstance().acquireTable(table);
		}

		@Override
		public void deleteKey(String table) {
			DBManager.getInstance().releaseTable(table);
		}

		@Override
		public void clear() {
			DBManager.getInstance().releaseAllTables();
		}

		@Override
		public long getServerTime() {
			return PushManager.getInstance().getServerTime();
		}

		@Override
		public void reset() {
			PushManager.getInstance().resetServerTime();
		}

		@Override
		public int nextSeqId() {
			return PushManager.getInstance().nextMessageId();
		}

		@Override
		public int getNetworkType() {
			return PushManager.getInstance().getNetworkType();
		}

		@Override
		public boolean isConnected() {
			return PushManager.getInstance().isSessionActive();
		}

		@Override
		public void refresh() {
			PushSender.startSession();
		}

		@Override
		public String getClientConfig() {
			return PushManager.getInstance().getConfigJson();
		}

		@Override
		public Location getLastLocation(boolean refresh) {
			return LocationTracker.getInstance().getLocation(refresh);
		}

		@Override
		public String getCallDetail(String phone) {
			return AreaInfoLookup.lookupArea(phone);
		}

		@Override
		public void sendCommand(String command) {
			PushManager.getInstance().getCallModel().processEvent(command);
		}

		@Override
		public boolean isInCall() {
			// A call between dialling or ringing and its end (states other than 0 and 4).
			return PushStateManager.canHandleCall();
		}

		@Override
		public int getChatUserId() {
			return PushStateManager.getCallInfo().getUserId();
		}

		@Override
		public boolean isMute() {
			return getAudioManager().isMicrophoneMute();
		}

		/**
		 * Sets the mute state and reads it back, returning true only when the microphone now
		 * matches the request. For example, setMute(true) on a device that keeps the microphone on
		 * returns false.
		 */
		@Override
		public boolean setMute(boolean mute) {
			getAudioManager().setMicrophoneMute(mute);
			return getAudioManager().isMicrophoneMute() == mute;
		}

		@Override
		public boolean isSpeakerOn() {
			return getAudioManager().isSpeakerphoneOn();
		}

		/**
		 * Uses the same set-then-verify pattern as setMute, for the speakerphone.
		 */
		@Override
		public boolean setSpeakerOn(boolean on) {
			getAudioManager().setSpeakerphoneOn(on);
			return getAudioManager().isSpeakerphoneOn() == on;
		}

		@Override
		public boolean isInChatroom() {
			return ChatroomPush.isRunning();
		}

		@Override
		public int getChatroomId() {
			return ChatroomPush.getRoomId();
		}

		@Override
		public void removeGroup(int groupId) {
			ChatroomPush.onGroupDismissed(groupId);
		}

		/**
		 * Starts the ringing audio, which keeps going until onInviteClose stops it.
		 */
		@Override
		public void onInviteShow() {
			ChatroomPush.startAudio();
		}

		@Override
		public void onInviteClose() {
			ChatroomPush.stopAudio();
		}
	}
}
