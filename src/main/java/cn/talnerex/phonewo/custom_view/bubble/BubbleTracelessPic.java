/*
 * A traceless bubble for pictures, with media type 2 and the base short-message type. Refreshes
 * choose the picture icons and labels by state and read state. A long-press on an unviewed message
 * registers with TracelessTimerManager and opens TracelessPicDetailAct with the whole message
 * under "KEY_ASSIST". Timer callbacks update the left subLabel only for the bound message. resend
 * hands a message in state -1 to a TracelessPicOpenTask on the ThreadManager.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.message.TracelessPicDetailAct;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.ThreadManager;

public class BubbleTracelessPic extends BubbleTracelessBase implements TracelessTimerManager.TracelessTimerListener {

    public BubbleTracelessPic(Context context) {
        this(context, null);
    }

    public BubbleTracelessPic(Context context, BubbleStyle style) {
        super(context, style);
    }

    @Override
    public int getShortMessageType() {
        // Returns the base value, 102.
        return super.getShortMessageType();
    }

    @Override
    public int getMediaType() {
        return 2;
    }

    @Override
    protected void onLeftViewRefresh(View parentView, PNMessage pnMessage) {
        // Same branch order as the other traceless bubbles: state 7 first, then read state 1, then
        // the unread countdown case. The first two use one icon and differ only in label.
        if (pnMessage.getState() == 7) {
            setLeftTracelessIconAndText(DrawableResources.rec_traceless_picsms, StringRes2.yi_hui_shou);
            mLeftTracelessRl.subLabel.setVisibility(GONE); 
        } else if (pnMessage.getReadState() == 1) {
        	mLeftTracelessRl.subLabel.setVisibility(GONE);
            setLeftTracelessIconAndText(DrawableResources.rec_traceless_picsms, StringRes2.traceless_have_destory);
        } else {
        	mLeftTracelessRl.subLabel.setVisibility(VISIBLE);
            // With no running timer, the subLabel shows getTime() as a number until onProgress
            // replaces it.
            if (TracelessTimerManager.getInstance().isPlay(pnMessage)) {
                TracelessTimerManager.getInstance().add(this, pnMessage, true);
            } else {
            	mLeftTracelessRl.subLabel.setText(String.valueOf(pnMessage.getTime()));
            }
            setLeftTracelessIconAndText(DrawableResources.rec_unread_traceless_picsms, StringRes2.traceless_presss_to_look);
        }
        super.onLeftViewRefresh(parentView, pnMessage);
    }

    @Override
    protected void onRightViewRefresh(View parentView, PNMessage pnMessage) {
        if (pnMessage.getState() == 3) {
            setRightTracelessIconAndText(DrawableResources.send_traceless_picsms_read, StringRes2.traceless_have_destory);
        } else {
            setRightTracelessIconAndText(DrawableResources.send_traceless_picsms, StringRes2.traceless_send_tip);
        }
        super.onRightViewRefresh(parentView, pnMessage);
    }

    @Override
    protected boolean onItemLongClick(View view, PNMessage pnMessage) {
        if (pnMessage.getState() != 3 &&
        		pnMessage.getReadState() != 1 && 
        		pnMessage.getState() != 7) {
            // Timer registration comes before the activity launch.
            TracelessTimerManager.getInstance().add(this, pnMessage, true);
            Intent intent = new Intent();
            intent.setClass(getContext(), TracelessPicDetailAct.class);
            Bundle bundle = new Bundle();
            // The whole message goes into the extras, not just its assist field; PNMessage must be
            // Serializable for this call.
            bundle.putSerializable("KEY_ASSIST", pnMessage);
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        }
        return super.onItemLongClick(view, pnMessage);
    }

    @Override
    public void start(PNMessage pnMessage) {
        // Reference comparison, so callbacks for a message this bubble no longer shows are
        // ignored.
        if(pnMessage == getPnMessage()) {
        	mLeftTracelessRl.subLabel.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onEnd(PNMessage pnMessage) {

    }

    @Override
    public void onProgress(PNMessage pnMessage, int process) {
        if(pnMessage == getPnMessage()) {
        	mLeftTracelessRl.subLabel.setText(String.valueOf(process));
        }
    }
    
    @Override
    protected void setRightTracelessIconAndText(int resId, int resourceId) {
    	super.setRightTracelessIconAndText(resId, resourceId);
    }
    
    @Override
    protected void setLeftTracelessIconAndText(int resId, int resourceId) {
    	super.setLeftTracelessIconAndText(resId, resourceId);
    }
    
    @Override
    protected void resend(PNMessage pnMessage) {
    	 // Only state -1 is resent; any other state returns without work.
    	 if (pnMessage.getState() == -1) {
             try {
                 // skip resending only when the service is present and reports it cannot send
                 if (ServiceClient.getInstance().getDataService() != null
                         && !ServiceClient.getInstance().getDataService().isConnected()) {
                     return;
                 }
             } catch (RemoteException e) {
                 e.printStackTrace();
             }
             // The task is submitted to the ThreadManager rather than run on the calling thread,
             // and it holds both this bubble and the message.
             ThreadManager.getInstance().submit(new TracelessPicOpenTask(this, pnMessage));
         }
    }
}
