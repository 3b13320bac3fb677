/*
 * Abstract chat bubble that inflates one shared layout holding a date header, a left bubble for
 * received messages and a right bubble for sent ones, and lets subclasses fill the two content
 * frames. refreshView is the entry point. It stores the message and gives it to the three listener
 * objects made in init, then shows or hides the date. It then takes the left or right path by
 * direction, which calls the subclass hook before switching which side is visible. The right path
 * also shows a spinner, a failed button or a read label from the message state. Subclasses call
 * resend, SendMsgToNotiFy and deleteMessageFromSmsType from their menus.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.group.GroupMessageDetailAct;
import cn.talnerex.phonewo.activity.message.SingleMessageDetailAct;
import cn.talnerex.phonewo.activity.message.SingleMessageDetailBaseAct;
import cn.talnerex.phonewo.base.BubbleMessageView;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.UserConfigManager;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask.DefaultAvatar;
import cn.talnerex.phonewo.utils.TimeUtils;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

public abstract class BubbleBase extends FrameLayout implements BubbleMessageView {

    static final String TAG = "BubbleBase";

    /**
     * Date header; its text is set only when the message asks for a date, and it is hidden
     * otherwise.
     */
    private TextView mDate;
    /**
     * Every instance has both sides; a refresh only changes which container is visible.
     */
    protected BubbleBaseViewHolder mBubbleLeft;
    protected BubbleBaseViewHolder mBubbleRight;
    /**
     * Read once in init from the logged-in user and not updated by later refreshes.
     */
    protected int mLocalUserId;
    /**
     * Message from the last refreshView call; null until the first refresh.
     */
    private PNMessage mPnMessage;
    /**
     * Each listener is created once per bubble and reused; refreshView rewrites its message field,
     * so a recycled row acts on the message it now shows.
     */
    private BubbleLongClickListener mOnItemLongClickListener;
    private ResendClickListener mOnSendFailedClickListener;
    private AvatarClickListener mOnHeadClickListener;

    public BubbleBase(Context context) {
        this(context, null);
    }

    /**
     * init must run first because it creates the holders and content frames that the style
     * backgrounds are applied to; a null style keeps the layout's own backgrounds.
     */
    public BubbleBase(Context context, BubbleStyle bubbleStyle) {
        super(context);
        init(context);
        if (bubbleStyle != null) {
            mBubbleLeft.content.setBackgroundResource(bubbleStyle.receiverBackgroundResId);
            mBubbleRight.content.setBackgroundResource(bubbleStyle.senderBackgroundResId);
        }
    }

    @Override
    public void show() {
        this.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        this.setVisibility(View.GONE);
    }

    /**
     * The left holder gets head and voiceUnread, and the right holder gets sendingBar,
     * sendFailedBtn and state. The other holder fields stay null, so for example
     * mBubbleLeft.sendingBar must not be used. The layout is inflated without a root and then
     * attached with addView.
     */
    private void init(Context context) {
        mBubbleLeft = new BubbleBaseViewHolder();
        mBubbleRight = new BubbleBaseViewHolder();
        mLocalUserId = LoginUserManager.getInstance().getCurrentUser().getUserId();
        View view = View.inflate(context, LayoutIds.view_bubble_base, null);
        mOnItemLongClickListener = new BubbleLongClickListener(this);
        mOnSendFailedClickListener = new ResendClickListener(this);
        mOnHeadClickListener = new AvatarClickListener(this);
        mDate = (TextView) view.findViewById(ViewIds.tv_date);
        mBubbleLeft.container = view.findViewById(ViewIds.left_container);
        mBubbleLeft.content = (FrameLayout) view.findViewById(ViewIds.left_content_container);
        mBubbleLeft.head = (SimpleAsyncImageView) view.findViewById(ViewIds.head);
        mBubbleLeft.voiceUnread = (ImageView) view.findViewById(ViewIds.left_content_unRead_icon);
        // The unread icon starts hidden, and nothing in this class shows it again.
        mBubbleLeft.voiceUnread.setVisibility(View.GONE);

        mBubbleRight.container = view.findViewById(ViewIds.right_container);
        mBubbleRight.content = (FrameLayout) view.findViewById(ViewIds.right_content_container);
        mBubbleRight.sendingBar = (ProgressBar) view.findViewById(ViewIds.sending_pb);
        mBubbleRight.sendFailedBtn = (ImageButton) view.findViewById(ViewIds.send_fail_icon);
        mBubbleRight.state = (TextView) view.findViewById(ViewIds.send_state);
        addView(view);
        // One long-click listener serves both content frames; the resend button exists only on the
        // right and the avatar click only on the left.
        mBubbleLeft.content.setOnLongClickListener(mOnItemLongClickListener);
        mBubbleRight.content.setOnLongClickListener(mOnItemLongClickListener);
        mBubbleRight.sendFailedBtn.setOnClickListener(mOnSendFailedClickListener);
        mBubbleLeft.head.setOnClickListener(mOnHeadClickListener);
    }

    /**
     * Same background rule as the constructor; a null style changes nothing.
     */
    @Override
    public void setBubbleStyle(BubbleStyle style) {
        if (style != null) {
            mBubbleLeft.content.setBackgroundResource(style.receiverBackgroundResId);
            mBubbleRight.content.setBackgroundResource(style.senderBackgroundResId);
        }
    }

    /**
     * message state : 0代表发送中，3代表对方已读，-1代表发送失败
     */
    protected void showSendState(final short state) {
        // Maps the message state to the right-side status widgets. For -1 only the failed button
        // shows; for 0 the spinner shows; for 3 the read label may show; any other value hides all
        // three.
        switch (state) {
            case -1:
                mBubbleRight.state.setVisibility(View.GONE);
                mBubbleRight.sendFailedBtn.setVisibility(View.VISIBLE);
                mBubbleRight.sendingBar.setVisibility(View.GONE);
                break;
            case 0:
                mBubbleRight.state.setVisibility(View.GONE);
                // State 0 shows neither spinner nor failed button when the subclass reports media
                // type 2 and short message type 101.
                if (getMediaType()== 2&&getShortMessageType()==101){
                    mBubbleRight.sendingBar.setVisibility(View.GONE);
                    mBubbleRight.sendFailedBtn.setVisibility(View.GONE);
                }else {
                    mBubbleRight.sendingBar.setVisibility(View.VISIBLE);
                    mBubbleRight.sendFailedBtn.setVisibility(View.GONE);
                }

                break;
            case 3:
                mBubbleRight.sendFailedBtn.setVisibility(View.GONE);
                mBubbleRight.sendingBar.setVisibility(View.GONE);
                //单聊已读
                if (SingleMessageDetailAct.showSendState) {
                    mBubbleRight.state.setVisibility(View.VISIBLE);
                    mBubbleRight.state.setBackgroundResource(DrawableResources.message_state_bg_green);
                    mBubbleRight.state.setText(StringRes2.yi_du);
                } else {
                    //单聊未读
                    mBubbleRight.state.setVisibility(View.GONE);
                }
                break;
            default:
                mBubbleRight.state.setVisibility(View.GONE);
                mBubbleRight.sendingBar.setVisibility(View.GONE);
                mBubbleRight.sendFailedBtn.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Each visibility is checked before it is set so that repeated refreshes skip redundant calls;
     * GONE rather than INVISIBLE makes the hidden side take no space.
     */
    protected void showRight() {
        if (mBubbleLeft.container.getVisibility() != View.GONE) {
            mBubbleLeft.container.setVisibility(View.GONE);
        }
        if (mBubbleRight.container.getVisibility() != View.VISIBLE) {
            mBubbleRight.container.setVisibility(View.VISIBLE);
        }
    }

    protected void showLeft() {
        if (mBubbleLeft.container.getVisibility() != View.VISIBLE) {
            mBubbleLeft.container.setVisibility(View.VISIBLE);
        }
        if (mBubbleRight.container.getVisibility() != View.GONE) {
            mBubbleRight.container.setVisibility(View.GONE);
        }
    }

    /**
     * Must be called on every bind. The listeners get the new message before anything else, so a
     * click after a rebind never targets the old message.
     */
    @Override
    public void refreshView(View convertView, PNMessage pnMessage) {
        mPnMessage = pnMessage;

        // 设置长按事件的参数对象
        mOnItemLongClickListener.message = mPnMessage;
        // 设置发送失败按钮的参数对象
        mOnSendFailedClickListener.message = mPnMessage;
        // 设置头像点击的参数对象
        mOnHeadClickListener.message = mPnMessage;

        // The text is set before the visibility change so the date is already correct when it
        // appears.
        final boolean needShowDate = pnMessage.needShowDate();
        if (needShowDate) {
            mDate.setText(TimeUtils.formatTime(pnMessage.getTimeStamp()));
        }
        ViewAnimUtils.setVisibilityChanged(mDate, needShowDate ? VISIBLE : GONE);

        short messageDirection = pnMessage.getDirection();
        // A direction other than 0 or 1 calls neither path, so both containers keep the visibility
        // left by the previous bind.
        if (messageDirection == 0) {
            // 0代表接收到的消息
            refreshViewLeftImpl(convertView, pnMessage);
        } else if (messageDirection == 1) {
            // 1代表发出去的消息
            refreshViewRightImpl(convertView, pnMessage);
        }
    }

    public PNMessage getPnMessage() {
        return mPnMessage;
    }

    /**
     * The avatar is loaded from pnMessage.getIntId() with DefaultAvatar.NORMAL. Then the subclass
     * fills the content, and only then does the left side become visible.
     */
    private void refreshViewLeftImpl(View convertView, PNMessage pnMessage) {
        int type = pnMessage.getIntId();
        AvatarLoadTask.loadAvatar(mBubbleLeft.head, type, DefaultAvatar.NORMAL);
        onLeftViewRefresh(convertView, pnMessage);
        showLeft();
    }

    /**
     * Order here is content hook, then status widgets from getState(), then switching the right
     * side visible.
     */
    private void refreshViewRightImpl(View convertView, PNMessage pnMessage) {
        onRightViewRefresh(convertView, pnMessage);
        showSendState(pnMessage.getState());
        showRight();
    }

    /**
     * Empty hooks for subclasses to fill their content frames, so calling super from an override
     * has no effect.
     */
    protected void onLeftViewRefresh(View convertView, PNMessage pnMessage) {
    }

    protected void onRightViewRefresh(View convertView, PNMessage pnMessage) {
    }

    /**
     * Nothing to free here; BubbleDynamicEmotion overrides this.
     */
    @Override
    public void release() {
    }

    /**
     * Returns false by default; subclasses that open a menu return true.
     */
    protected boolean onItemLongClick(View view, PNMessage pnMessage) {
        return false;
    }

    /**
     * Stops early only when a data service exists and reports it is not connected; a null service
     * does not stop the resend. A RemoteException is ignored and the method goes on. Only state -1
     * messages are sent again, by SMS type 0 or 2; any other type does nothing.
     */
    protected void resend(final PNMessage pnMessage) {
        try {
            if (ServiceClient.getInstance().getDataService() != null &&
                    !ServiceClient.getInstance().getDataService().isConnected()) {
                return;
            }
        } catch (RemoteException e) {

        }

        if (pnMessage.getState() != -1) {
            return;
        }

        switch (pnMessage.getSmsType()) {
            case 0:
                UserConfig config = UserConfigManager.getInstance().getConfig(pnMessage.getIntId());
                // Example: a config with fromType 102 gives isCallback 0, and any other fromType,
                // such as 101, gives -1.
                int isCallback = config.getFromType() == 102 ? 0 : -1;
                ServiceClient.getInstance().sendSmsMessage("", pnMessage.getIntId(),
                        "", pnMessage, isCallback);
                break;
            case 2:
                ServiceClient.getInstance().sendChatMessage("", pnMessage);
                break;
        }
    }

    /**
     * smstype 2 puts GroupMessageDetailAct under "KEY_CLASS", and every other value puts
     * SingleMessageDetailBaseAct. The bundle is then dispatched with event code 2045.
     */
    protected void SendMsgToNotiFy(int smstype) {
        Bundle bundle = new Bundle();
        if (smstype == 2) {
            bundle.putSerializable("KEY_CLASS", GroupMessageDetailAct.class);
        } else {
            bundle.putSerializable("KEY_CLASS", SingleMessageDetailBaseAct.class);
        }
        MessageDispatcher.getInstance().dispatch(2045, bundle);
    }

    /**
     * The delete is submitted to the ThreadManager pool rather than done on the calling thread;
     * the task gets this bubble and the message.
     */
    protected void deleteMessageFromSmsType(PNMessage pnMessage) {
        ThreadManager.getInstance().submit(new BubbleBaseSmsTypeTask(this, pnMessage));
    }
}
