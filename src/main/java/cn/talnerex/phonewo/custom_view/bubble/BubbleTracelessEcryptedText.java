/*
 * A traceless bubble for encrypted text, identified by short-message type 1001 and media type 0.
 * The left refresh picks icon and label by checking state 7, then read state 1, and otherwise
 * shows a subLabel with either timer progress or the message time. A long-press on an unviewed
 * message registers this view with the TracelessTimerManager singleton and opens
 * EcryptedLetterPassword. The timer reports back through start and onProgress, which touch the
 * subLabel only while this bubble still holds the same message object.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.content.Context;
import android.view.View;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.message.EcryptedLetterPassword;
import cn.talnerex.phonewo.model.PNMessage;

public class BubbleTracelessEcryptedText extends BubbleTracelessBase
        implements TracelessTimerManager.TracelessTimerListener {

    public BubbleTracelessEcryptedText(Context context) {
        this(context, null);
    }

    public BubbleTracelessEcryptedText(Context context, BubbleStyle style) {
        super(context, style);
    }

    @Override
    public int getShortMessageType() {
        return 1001;
    }

    @Override
    public int getMediaType() {
        return 0;
    }

    @Override
    protected void onLeftViewRefresh(View parentView, PNMessage pnMessage) {
        // State 7 is checked before read state, so a message matching both gets the yi_hui_shou
        // label.
        if (pnMessage.getState() == 7) {
            setLeftTracelessIconAndText(DrawableResources.receive_traceless_secret_read, StringRes2.yi_hui_shou);
            mLeftTracelessRl.subLabel.setVisibility(GONE); 
        }else if (pnMessage.getReadState() == 1) {
            mLeftTracelessRl.subLabel.setVisibility(GONE);
            setLeftTracelessIconAndText(DrawableResources.receive_traceless_secret_read, StringRes2.traceless_have_destory);
        } else {
        	mLeftTracelessRl.subLabel.setVisibility(VISIBLE);
            // If a timer is already running for this message, this view is added again with the
            // same flag used on long-press. Otherwise the subLabel shows getTime() as a plain
            // number.
            if (TracelessTimerManager.getInstance().isPlay(pnMessage)) {
                TracelessTimerManager.getInstance().add(this, pnMessage, true);
            } else {
            	mLeftTracelessRl.subLabel.setText(String.valueOf(pnMessage.getTime()));
            }
            setLeftTracelessIconAndText(DrawableResources.receive_tracelessl_secret, StringRes2.secret_msg_click_to_look_tip);
        }
        super.onLeftViewRefresh(parentView, pnMessage);
    }

    @Override
    protected void onRightViewRefresh(View parentView, PNMessage pnMessage) {
        if (pnMessage.getState() == 3) {
            setRightTracelessIconAndText(DrawableResources.send_traceless_secret_read, StringRes2.traceless_have_destory);
        } else {
            setRightTracelessIconAndText(DrawableResources.send_traceless_secret, StringRes2.traceless_send_tip);
        }
        super.onRightViewRefresh(parentView, pnMessage);
    }

    @Override
    protected boolean onItemLongClick(View view, PNMessage pnMessage) {
        // Only a message that is not in state 3 or 7 and not in read state 1 registers the timer
        // and opens the password screen; super's result is returned in every case.
        if (pnMessage.getState() != 3 && 
        		pnMessage.getReadState() != 1 && 
        		pnMessage.getState() != 7) {
            TracelessTimerManager.getInstance().add(this, pnMessage, true);
            // Passes getShortMessageType(), which is 1001 here, together with the message's id,
            // content, assist, time and the message itself.
            EcryptedLetterPassword.start(view.getContext(), getShortMessageType(),
                    pnMessage.getSmsId(), pnMessage.getContent(),
                    pnMessage.getAssist(), pnMessage.getTime(), pnMessage);
        }
        return super.onItemLongClick(view, pnMessage);
    }

    @Override
    public void start(PNMessage pnMessage) {
        // Reference comparison, so a bubble since rebound to another message ignores callbacks for
        // the old one.
        if(pnMessage == getPnMessage()) {
        	mLeftTracelessRl.subLabel.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onEnd(PNMessage pnMessage) {

    }

    @Override
    public void onProgress(PNMessage pnMessage, int process) {
        // process is written as a bare number, replacing the time or an earlier progress value.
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
