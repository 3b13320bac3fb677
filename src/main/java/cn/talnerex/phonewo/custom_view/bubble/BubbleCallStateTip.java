/*
 * Bubble that shows a call record as tip text with an icon on each side. The constructor inflates
 * the call-state layout once into each content frame and attaches a different click listener class
 * to each side. It also applies text colours from the style. On refresh the icon is chosen by
 * comparing the message text with a string resource. StartCall checks call state, friend state,
 * intimacy and remaining call count before it opens VoiceChatAct or shows a toast.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.message.VoiceChatAct;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.UserConfigManager;
import cn.talnerex.phonewo.utils.CallStateUtils;

public class BubbleCallStateTip extends BubbleBase {
    /**
     * Both holders keep a reference to this bubble and are filled in the constructor before any
     * refresh can happen.
     */
    private CallStateViewHolder mLeftContent = new CallStateViewHolder(this);
    private CallStateViewHolder mRightContent = new CallStateViewHolder(this);

    public BubbleCallStateTip(Context context) {
        this(context, null);
    }

    /**
     * super must come first because BubbleBase.init creates mBubbleLeft and mBubbleRight. The two
     * holder fields are initialised after super returns and before the rest of this body runs.
     */
    public BubbleCallStateTip(Context context, BubbleStyle bubbleStyle) {
        super(context, bubbleStyle);
        View callLogView = View.inflate(context, LayoutIds.view_bubble_call_state_tip, null);
        mLeftContent.text = (TextView) callLogView.findViewById(ViewIds.tip);
        mLeftContent.icon = (ImageView) callLogView.findViewById(ViewIds.icon);
        mBubbleLeft.content.addView(callLogView);
        mBubbleLeft.content.setOnClickListener(
                new CallStateClickListener(this).setAlert(ExtendOnClickListener.EAlertType.TOAST, getContext()));
        View callLogViewRight = View.inflate(context, LayoutIds.view_bubble_call_state_tip, null);
        mRightContent.text = (TextView) callLogViewRight.findViewById(ViewIds.tip);
        mRightContent.icon = (ImageView) callLogViewRight.findViewById(ViewIds.icon);
        mBubbleRight.content.addView(callLogViewRight);
        // Text colour is set only here; setBubbleStyle in the base changes only backgrounds, so a
        // later style leaves these colours as they are.
        if (bubbleStyle != null) {
            mLeftContent.text.setTextColor(bubbleStyle.receiverTextColor);
            mRightContent.text.setTextColor(bubbleStyle.senderTextColor);
        }
        mBubbleRight.content.setOnClickListener(
                new CallStateTipClickListener(this).setAlert(ExtendOnClickListener.EAlertType.TOAST, getContext()));
    }

    /**
     * Fixed codes for this bubble kind; getMediaType returns -10001 as well.
     */
    @Override
    public int getShortMessageType() {
        return -10004;
    }

    @Override
    public int getMediaType() {
        return -10001;
    }

    @Override
    protected void onLeftViewRefresh(View convertView, PNMessage pnMessage) {
        super.onLeftViewRefresh(convertView, pnMessage);
        mLeftContent.text.setText(pnMessage.getContent());
        // An exact match with StringRes2.wei_jie_lai_dian gives the failed icon; any other content
        // gives the time icon.
        if (pnMessage.getContent().equals(getContext().getString(StringRes2.wei_jie_lai_dian))) {
            mLeftContent.icon.setImageResource(DrawableResources.icon_call_rec_failed );
        }else {
            mLeftContent.icon.setImageResource(DrawableResources.icon_call_rec_time);
        }
    }

    @Override
    protected void onRightViewRefresh(View convertView, PNMessage pnMessage) {
        super.onRightViewRefresh(convertView, pnMessage);
        mRightContent.text.setText(pnMessage.getContent());
        // The sent side follows the same rule, but it compares with StringRes2.wei_jie_tong.
        if (pnMessage.getContent().equals(getContext().getString(StringRes2.wei_jie_tong))) {
            mRightContent.icon.setImageResource(DrawableResources.icon_call_send_failed);
        } else {
            mRightContent.icon.setImageResource(DrawableResources.icon_call_send_time);

        }
    }

    /**
     * Returns without calling when a data service exists and a call is in progress; a
     * RemoteException is printed and the checks go on. Friend state 0 starts the call at once.
     * Otherwise intimacy below 1 shows a toast, and a positive call count starts the call.
     * Example: friend state 1, intimacy 3, call count 0 shows the second toast.
     */
    final void StartCall(int userId) {
        try {
            if (ServiceClient.getInstance().getDataService() != null &&
                    CallStateUtils.isInCall()) {
                return;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        UserConfig userConfig = UserConfigManager.getInstance().getConfig(userId);
        if (userConfig.getFriendsState() == 0) {
            VoiceChatAct.start(getContext(), 0, userId);
        } else {
            if (userConfig.getIntimacy() < 1) {
                Toast.makeText(getContext(), StringRes2.qin_mi_du_ling_xing_bnjxth, Toast.LENGTH_SHORT).show();
            } else {
                if (userConfig.getCallCount() > 0) {
                    VoiceChatAct.start(getContext(), 0, userId);
                } else {
                    Toast.makeText(getContext(), StringRes2.tong_hua_ci_shu_yi_yong_wan_nkytsqmd, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
