/*
 * A traceless bubble for video, with media type 6 and the base short-message type; its refresh
 * logic follows the other traceless bubbles but uses video icons. On long-press it first refuses
 * with a toast when the data service exists and a call is in progress. It then requires the large
 * video file to exist before it registers the timer and opens TracelessVideoDetailAct. With no
 * file it returns false without calling super. Timer callbacks update the left subLabel only for
 * the bound message.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.content.Context;
import android.content.res.Resources;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.message.TracelessVideoDetailAct;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.utils.CallStateUtils;

import java.io.File;

public class BubbleTracelessVideo extends BubbleTracelessBase
        implements TracelessTimerManager.TracelessTimerListener {
    public BubbleTracelessVideo(Context context) {
        this(context, null);
    }

    public BubbleTracelessVideo(Context context, BubbleStyle style) {
        super(context, style);
    }

    @Override
    public int getShortMessageType() {
        return super.getShortMessageType();
    }

    @Override
    public int getMediaType() {
        return 6;
    }

    @Override
    protected void onLeftViewRefresh(View parentView, PNMessage pnMessage) {
        // State 7 is checked before read state 1; only the final branch shows the subLabel.
        if (pnMessage.getState() == 7) {
            setLeftTracelessIconAndText(DrawableResources.rec_traceless_videosms, StringRes2.yi_hui_shou);
            mLeftTracelessRl.subLabel.setVisibility(GONE); 
        } else if (pnMessage.getReadState() == 1) {
            mLeftTracelessRl.subLabel.setVisibility(GONE);
            setLeftTracelessIconAndText(DrawableResources.rec_traceless_videosms, StringRes2.traceless_have_destory);
        } else {
            mLeftTracelessRl.subLabel.setVisibility(VISIBLE);
            // A running timer gets this view added again; otherwise the raw getTime() value is
            // shown.
            if (TracelessTimerManager.getInstance().isPlay(pnMessage)) {
                TracelessTimerManager.getInstance().add(this, pnMessage, true);
            } else {
            	mLeftTracelessRl.subLabel.setText(String.valueOf(pnMessage.getTime()));
            }
            setLeftTracelessIconAndText(DrawableResources.rec_unread_traceless_videosms, StringRes2.traceless_presss_to_look);
        }
        super.onLeftViewRefresh(parentView, pnMessage);
    }

    @Override
    protected void onRightViewRefresh(View parentView, PNMessage pnMessage) {
        if (pnMessage.getState() == 3) {
            setRightTracelessIconAndText(DrawableResources.send_traceless_videosms_read, StringRes2.traceless_have_destory);
        } else {
            setRightTracelessIconAndText(DrawableResources.send_traceless_videosms, StringRes2.traceless_send_tip);
        }
        super.onRightViewRefresh(parentView, pnMessage);
    }

    @Override
    protected boolean onItemLongClick(View view, PNMessage pnMessage) {
        try {
            // Returning false here skips both the detail screen and super's long-click handling.
            if (ServiceClient.getInstance().getDataService() != null && CallStateUtils.isInCall()) {
                Toast.makeText(getContext(), StringRes2.ni_zheng_zai_yu_liao_bu_yxly, Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // getLargeFilePath() must not be null, since new File(null) throws NullPointerException.
        File videoFile = new File(pnMessage.getLargeFilePath());
        // The file check comes before the state check, so a missing file returns false for any
        // message. A present file reaches super even for messages in state 3 or 7 or in read state
        // 1.
        if (videoFile.exists()) {
            if (pnMessage.getState() != 3 && 
            		pnMessage.getReadState() != 1 && 
            		pnMessage.getState() != 7) {
                TracelessTimerManager.getInstance().add(this, pnMessage, true);
                // Passes both the small and the large file paths and URLs, plus the message
                // itself.
                TracelessVideoDetailAct.start(getContext(), pnMessage.getSmallFilePath(),
                                pnMessage.getSmallFileUrl(), pnMessage.getLargeFilePath(),
                                pnMessage.getLargeFileUrl(), false, pnMessage);
            }
            return super.onItemLongClick(view, pnMessage);
        }
        return false;
    }

    @Override
    public void start(PNMessage pnMessage) {
        // Reference comparison, so a rebound bubble ignores callbacks for its previous message.
        if(pnMessage == getPnMessage()) {
        	mLeftTracelessRl.subLabel.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onEnd(PNMessage pnMessage) {

    }

    @Override
    public void onProgress(PNMessage pnMessage, int process) {
        // The progress value replaces whatever number the subLabel showed before.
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
