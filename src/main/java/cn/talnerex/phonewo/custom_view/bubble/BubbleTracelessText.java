/*
 * A traceless bubble for text, with media type 0 and the base short-message type, built like the
 * picture variant. Refreshes pick the text-message icons and labels. A long-press on an unviewed
 * message registers with TracelessTimerManager and opens TracelessTextDetaiAct with the message
 * under "KEY_ASSIST". start and onProgress touch the left subLabel only while the callback's
 * message is the same object bound here.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.message.TracelessTextDetaiAct;
import cn.talnerex.phonewo.model.PNMessage;

public class BubbleTracelessText extends BubbleTracelessBase implements TracelessTimerManager.TracelessTimerListener {

    public BubbleTracelessText(Context context) {
        this(context, null);
    }

    public BubbleTracelessText(Context context, BubbleStyle style) {
        super(context, style);
    }

    @Override
    public int getShortMessageType() {
        // Resolves to the base's 102, unlike the encrypted-text bubble's 1001, so the two text
        // variants share media type 0 but differ in short-message type.
        return super.getShortMessageType();
    }

    @Override
    public int getMediaType() {
        return 0;
    }

    @Override
    protected void onLeftViewRefresh(View parentView, PNMessage pnMessage) {
        // State 7 takes precedence over read state 1. Both hide the subLabel, which only the
        // remaining branch shows.
        if (pnMessage.getState() == 7) {
            setLeftTracelessIconAndText(DrawableResources.rec_traceless_txtsms, StringRes2.yi_hui_shou);
            mLeftTracelessRl.subLabel.setVisibility(GONE); 
        } else if (pnMessage.getReadState() == 1) {
            setLeftTracelessIconAndText(DrawableResources.rec_traceless_txtsms, StringRes2.traceless_have_destory);
            mLeftTracelessRl.subLabel.setVisibility(GONE);
        } else {
        	mLeftTracelessRl.subLabel.setVisibility(VISIBLE);
            // A running timer for this message gets this view added again; otherwise the raw
            // getTime() value is shown.
            if (TracelessTimerManager.getInstance().isPlay(pnMessage)) {
                TracelessTimerManager.getInstance().add(this, pnMessage, true);
            } else {
            	mLeftTracelessRl.subLabel.setText(String.valueOf(pnMessage.getTime()));
            }
            setLeftTracelessIconAndText(DrawableResources.rec_unread_traceless_txtsms, StringRes2.traceless_presss_to_look);
        }
        super.onLeftViewRefresh(parentView, pnMessage);
    }

    @Override
    protected void onRightViewRefresh(View parentView, PNMessage pnMessage) {
        if (pnMessage.getState() == 3) {
            setRightTracelessIconAndText(DrawableResources.send_traceless_txtsms_read, StringRes2.traceless_have_destory);
        } else {
            setRightTracelessIconAndText(DrawableResources.send_traceless_txtsms, StringRes2.traceless_send_tip);
        }
        super.onRightViewRefresh(parentView, pnMessage);
    }

    @Override
    protected boolean onItemLongClick(View view, PNMessage pnMessage) {
    	// Messages in state 3 or 7, or in read state 1, skip the timer and the detail screen but
    	// still reach the base long-click handling.
    	if (pnMessage.getState() != 3 && 
        		pnMessage.getReadState() != 1 && 
        		pnMessage.getState() != 7) {
            TracelessTimerManager.getInstance().add(this, pnMessage, true);
            Intent intent = new Intent();
            intent.setClass(getContext(), TracelessTextDetaiAct.class);
            Bundle bundle = new Bundle();
            // The whole message object is stored under KEY_ASSIST.
            bundle.putSerializable("KEY_ASSIST", pnMessage);
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        }
        return super.onItemLongClick(view, pnMessage);
    }

    @Override
    public void start(PNMessage pnMessage) {
        // Reference comparison keeps a rebound bubble from reacting to another message's timer.
        if(pnMessage == getPnMessage()) {
        	mLeftTracelessRl.subLabel.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onEnd(PNMessage pnMessage) {

    }

    @Override
    public void onProgress(PNMessage pnMessage, int process) {
        // The subLabel shows the progress value as a plain number.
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
}
