/*
 * Draws a burn-after-reading voice bubble and drives its countdown. On the left side, the message
 * state and read state decide the icon, the label and whether the countdown sub-label is shown. On
 * the right side, state 3 alone decides the icon and label. A long press registers this bubble
 * with TracelessTimerManager, opens the detail screen and starts playback. After that, the timer
 * calls start and onProgress, which update the sub-label only while this bubble still shows the
 * same message. Failed messages are resent by queuing a TracelessVoiceSendTask on ThreadManager.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.message.TracelessVoiceDetailAct;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.VoicePlayer;
import cn.talnerex.phonewo.utils.CallStateUtils;

/**
 * 多媒体类型: 语音
 */
public class BubbleTracelessVoice extends BubbleTracelessBase implements TracelessTimerManager.TracelessTimerListener {
	
	public BubbleTracelessVoice(Context context) {
		this(context, null);
	}

	public BubbleTracelessVoice(Context context, BubbleStyle style) {
		super(context, style);
	}
	
	@Override
	public int getShortMessageType() {
		return super.getShortMessageType();
	}
	
	@Override
	public int getMediaType() {
		// Media type 1 under the traceless prefix is the "102_1" key that BubbleView maps to this
		// class.
		return 1;
	}

	
	@Override
	protected void onLeftViewRefresh(View pool, PNMessage pnMsg) {
	    // State 7 is checked before read state, so a message in state 7 never shows the countdown,
	    // whatever its read state.
	    if (pnMsg.getState() == 7) {
	        setLeftTracelessIconAndText(DrawableResources.rec_traceless_voicesms, StringRes2.yi_hui_shou);
	        mLeftTracelessRl.subLabel.setVisibility(View.GONE);
	    } else {
	        // Read state 1 means the message is already destroyed, so the countdown is hidden.
	        // Every other read state shows it.
	        if (pnMsg.getReadState() == 1) {
                mLeftTracelessRl.subLabel.setVisibility(View.GONE);
                setLeftTracelessIconAndText(DrawableResources.rec_traceless_voicesms, StringRes2.traceless_have_destory);
            } else {
                mLeftTracelessRl.subLabel.setVisibility(View.VISIBLE);
                // If the timer is already running for this message, this recycled view is
                // registered again so onProgress keeps updating it. Otherwise the full duration
                // from getTime is shown as static text.
                if (TracelessTimerManager.getInstance().isPlay(pnMsg)) {
                    TracelessTimerManager.getInstance().add(this, pnMsg, true);
                }else{
                    mLeftTracelessRl.subLabel.setText(String.valueOf(pnMsg.getTime()));
                    
                }
                setLeftTracelessIconAndText(DrawableResources.rec_unread_traceless_voicesms, StringRes2.traceless_presss_to_look);
            }
	    }
		super.onLeftViewRefresh(pool, pnMsg);
	}
	
	@Override
	protected void onRightViewRefresh(View pool, PNMessage pnMsg) {
	    // Only state 3 shows the read icon with the destroyed text. Every other state shows the
	    // sent tip.
	    if (pnMsg.getState() == 3) {
	        setRightTracelessIconAndText(DrawableResources.send_traceless_voicesms_read, StringRes2.traceless_have_destory);
	    } else {
	        setRightTracelessIconAndText(DrawableResources.send_traceless_voicesms, StringRes2.traceless_send_tip);
	    }
		super.onRightViewRefresh(pool, pnMsg);
	}

	@Override
	protected boolean onItemLongClick(View view, PNMessage msg) {
        try {
            // During a call the long press is refused with a toast and returns false without
            // calling super. If the data service is null, the check is skipped. The two caught
            // exceptions are printed, and the method falls through to playback.
            if (ServiceClient.getInstance().getDataService() != null && CallStateUtils.isInCall()) {
                Toast.makeText(getContext(), StringRes2.ni_zheng_zai_yu_liao_bu_yxly, Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
	    // Playback starts only if state is not 3 or 7 and read state is not 1. For example, state
	    // 7 goes straight to super. The timer is registered before the activity starts and before
	    // play begins.
	    if (msg.getState() != 3
        && msg.getReadState() != 1
            && msg.getState() != 7) {
	        TracelessTimerManager.getInstance().add(this, msg, true);
	        Intent intent = new Intent();
	        intent.setClass(getContext(), TracelessVoiceDetailAct.class);
	        Bundle bundle = new Bundle();
	        // The whole message travels as a Serializable extra under "KEY_ASSIST", so PNMessage
	        // must stay Serializable.
	        bundle.putSerializable("KEY_ASSIST", msg);
	        intent.putExtras(bundle);
	        getContext().startActivity(intent);
	        VoicePlayer.getInstance().play(msg.getVoiceFilePath(), new TracelessVoiceCallback(this));
	    }
		return super.onItemLongClick(view, msg);
	}
	
	 @Override
	public void start(PNMessage msg) {
	    // Reference comparison, not equals: callbacks for a message this recycled bubble no longer
	    // shows are ignored.
	    if (msg == this.getPnMessage())
	        mLeftTracelessRl.subLabel.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onEnd(PNMessage msg) {
	}
	
	@Override
	public void onProgress(PNMessage msg, int second) {
	    // The remaining seconds replace the sub-label text as a bare number, for example "4".
	    if (msg == this.getPnMessage()) {
            mLeftTracelessRl.subLabel.setText(String.valueOf(second));
        }
	}
	
	@Override
	protected void setRightTracelessIconAndText(int res, int strRes) {
	    super.setRightTracelessIconAndText(res, strRes);
	}
	
	@Override
	protected void setLeftTracelessIconAndText(int res, int strRes) {
	    super.setLeftTracelessIconAndText(res, strRes);
	}
	
	@Override
	protected void resend(PNMessage msg) {
		// Only state -1 is resent. Only an explicit not-connected answer stops it. A null service
		// or a RemoteException still submits the task.
		if (msg.getState() == -1) {
		    try {
                if (ServiceClient.getInstance().getDataService() != null && !ServiceClient.getInstance().getDataService().isConnected()) {
                    return;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
			ThreadManager.getInstance().submit(new TracelessVoiceSendTask(this, msg));
		}
	}
	
}
