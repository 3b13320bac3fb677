/*
 * Shared countdown coordinator for traceless messages that tracks one message at a time by getKey.
 * add switches the tracked key and registers bubble listeners. start runs a TracelessTimerTask
 * every 500 ms. stop ends all listeners, sends the read action once and clears the state. The
 * listener map is guarded by mLock.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import cn.talnerex.phonewo.adapter.BubbleMessageAdapter;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.utils.PinyinUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;

public class TracelessTimerManager {
	final static String TAG = "TracelessTimerManager";
	private static TracelessTimerManager instance;
	
	private TracelessTimerTask mTimerTask;
	/**
	 * Remaining time in milliseconds, seeded from the message time in seconds; add reports it back
	 * in whole seconds.
	 */
	int mTime;
	private Timer mTimer;
	private String key;
	private boolean play = false;
	Object mLock = new Object();;
	/**
	 * Keyed by message key plus _yes or _no, so one sent and one received bubble can be registered
	 * for the same message.
	 */
	Map<String, TimerEntry> listeners = new HashMap<String, TimerEntry>();

	public interface TracelessTimerListener {
		void onProgress( PNMessage msg,int time);
		
		void onEnd(PNMessage msg);
		
		void start( PNMessage msg);
	}

	private TracelessTimerManager() {
	}

	public static TracelessTimerManager getInstance() {
		if (instance == null) {
			instance = new TracelessTimerManager();
		}
		return instance;
	}
	
	/**
	 * Sequence 5 with SMS id 0 gives "5_0".
	 */
	public String getKey(PNMessage msg) {
		return msg.getSeqId() +"_"+msg.getSmsId() ;
	}
	
	//是否正在播放该进度条
	public boolean isEqualPlayKey(PNMessage msg) {
		if(PinyinUtils.isBlank(key))
			return false;
		return key.equals(getKey(msg));
	}
	
	//是否正在播放该无痕消息
	public boolean isPlay(PNMessage msg) {
		String k = getKey(msg);
		return (play && k.equals(key));
	}
	
	public void add(TracelessTimerListener l, PNMessage msg,boolean isSend) {

		if (l == null  || msg == null) {
			return;
		}

		String k = getKey(msg) ;
		// A different message first stops the old one, ending its listeners, before taking the new
		// key. The same key keeps the running time. Example: time 10 gives mTime 10000 and
		// onProgress reports 10.
		if (!k.equals(key)) {
			stop(false);
			key = k;

			this.mTime = msg.getTime() * 1000;

		} 
		l.onProgress(msg, mTime/1000);
		synchronized (mLock) {
			listeners.put( k+(isSend?"_yes":"_no") , new TimerEntry(this,l, msg)); 
		}
	}

	private void onListenerChanged(boolean isRemote) {
		boolean hasRead = false;
		synchronized (this.mLock) {
			Iterator<Map.Entry<String, TimerEntry>> it = listeners.entrySet()
					.iterator();
			if (it == null) {
				play = false;
				return;
			}
			while (it.hasNext()) {
				Map.Entry<String, TimerEntry> entry = it.next();
				
				if (entry == null) {
					continue;
				}
				TimerEntry e = entry.getValue();  
				PNMessage msg = e.getMessage();
				if(msg == null)
					continue;
				// A direction 1 entry sets hasRead before the check, so the read action goes out
				// at most once. It is sent only for the first other-direction entry visited before
				// any direction 1 entry, in HashMap order.
				if(msg .getDirection() == 1)
					hasRead = true; 

				if (e != null) {
					if (!hasRead) {
						hasRead = true;
						// 群消息标记已读，其余回复已读回执
						if(msg.getSmsType() == 2) {
							this.setGroupSmsRead(msg);
						}else {
							sendReadReply(msg);
						}
					}
					TracelessTimerListener listener = e.getListener();  
					if (listener != null) {
						// With isRemote, onEnd is posted to the MessageDispatcher handler as a
						// TimerEndTask instead of being called on this thread.
						if (isRemote) {
							MessageDispatcher.getHandler()
								.post(new TimerEndTask(this, listener, msg ));
						} else {
							listener.onEnd(msg);
						}
					} 
				}
			}
			play = false;
		}
	}
	
	private void sendReadReply(PNMessage msg) {
		if( msg == null )
			return ; 
		ServiceClient.getInstance().loadTableInto("TPNMessage",new ReadStateUpdateCallback(this,msg));
		BubbleMessageAdapter.recordSent(msg);

		ServiceClient.getInstance().markSmsRead( msg.getIntId() ,msg.getSeqId(),msg.getSmsId());
	}

	private void setGroupSmsRead(PNMessage msg) {
		if( msg == null )
			return ;

		ServiceClient.getInstance().
			loadTableInto("TPNMessageGroup",
					new GroupReadStateUpdateCallback(this,msg ));
 
	}
	public void start() {
		play = true;
		mTimer = new Timer();
		mTimer.schedule(new TracelessTimerTask(this), 0, 500);
	}

	public void stop(boolean isRemote) { 
		// onListenerChanged has to run before the map is cleared, otherwise no listener would get
		// onEnd and no read action would be sent.
		if (mTimerTask != null) {
			mTimerTask.cancel();
		}
		if (mTimer != null) {
			mTimer.cancel();
		}
		onListenerChanged(isRemote);
		synchronized (this.mLock) {
			listeners.clear();
			key = "";
		}  
	}

	public void CancelSendVoiceTimer() { 
		// Clearing first means stop finds no listeners, so only the timer is cancelled and play
		// reset, with no onEnd or read action.
		synchronized (this.mLock) {
			listeners.clear();
		}  
		stop(false);
	}
	
	// 结束所有无痕消息的计时并清空
	public void StopRecycleMsg() {
		// Unlike stop, every listener gets onEnd directly here and no read action is sent.
		if (mTimerTask != null) {
			mTimerTask.cancel();
		}
		if (mTimer != null) {
			mTimer.cancel();
		}
		synchronized (this.mLock) {
			Iterator<Map.Entry<String, TimerEntry>> it = listeners.entrySet()
					.iterator();
			if (it == null) {
				listeners.clear();
				play = false;
				key = "";
				return;
			}
			while (it.hasNext()) {

				Map.Entry<String, TimerEntry> entry = it.next();

				if (entry == null) {
					continue;
				}

				TimerEntry e = entry.getValue();

				if (e != null) {
					TracelessTimerListener listener = e.getListener();

					if (listener != null) {
						if (e.getMessage() != null) {
							listener.onEnd(e.getMessage());
						}
					}
				}
			}
			listeners.clear();
			play = false;
		}
		key = "";
	}
}
