/*
 * An abstract base for traceless message bubbles. It inflates the same traceless layout twice,
 * once into each content area that BubbleBase provides, and keeps the views it finds in a left and
 * a right TracelessViewHolder. Subclasses choose the icon and label for each message through the
 * set…IconAndText helpers. The refresh overrides here set the time label, the colors and the
 * recall button from read state or state, then hand on to BubbleBase. Touch and click listeners
 * are attached once in the constructor, and each refresh retargets them by overwriting their
 * message field.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.phonewo.ColorRes;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.utils.KeyboardUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class BubbleTracelessBase extends BubbleBase {
	
	/**
	 * The left holder fills icon, label, subLabel and timeLabel, and the right one fills button
	 * instead of subLabel. So subLabel exists only on the left and button only on the right.
	 */
	protected TracelessViewHolder mLeftTracelessRl = new TracelessViewHolder(BubbleTracelessBase.this);
	protected TracelessViewHolder mRightTracelessRl = new TracelessViewHolder(BubbleTracelessBase.this);

    /**
     * Wired only to the right side's button; its message is set in onRightViewRefresh.
     */
    private TracelessRecallClickListener mRecycleBtnClickListener;
    private TracelessTipClickListener mContentTipClickListener;
    /**
     * The pattern puts two spaces between date and time; it formats both sides' time labels.
     */
    private SimpleDateFormat mTimeFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm", Locale.getDefault());

    public BubbleTracelessBase(Context context) {
        this(context, null);
    }

    /**
     * BubbleBase's constructor must already have created mBubbleLeft and mBubbleRight, because
     * this body adds views to their content containers.
     */
    public BubbleTracelessBase(Context context, BubbleStyle style) {
        super(context, style);

        //左边
        View leftTracelessView = View.inflate(context, LayoutIds.view_bubble_traceless_base, null);
        // Inflated with a null parent, so the view is attached only by the addView call below.
        mLeftTracelessRl.icon = (ImageView) leftTracelessView.findViewById(ViewIds.traceless_icon);
        mLeftTracelessRl.label = (TextView) leftTracelessView.findViewById(ViewIds.traceless_send_tip);
        mLeftTracelessRl.subLabel = (TextView) leftTracelessView.findViewById(ViewIds.traceless_time);
        mLeftTracelessRl.timeLabel = (TextView) leftTracelessView.findViewById(ViewIds.traceless_destroy_time);
        mBubbleLeft.content.addView(leftTracelessView);

        //右边
        View rightTracelessView = View.inflate(context, LayoutIds.view_bubble_traceless_base, null);
        mRightTracelessRl.icon = (ImageView) rightTracelessView.findViewById(ViewIds.traceless_icon);
        mRightTracelessRl.label = (TextView) rightTracelessView.findViewById(ViewIds.traceless_send_tip);
        mRightTracelessRl.button = (ImageButton) rightTracelessView.findViewById(ViewIds.send_traceless_recycle_btn);
        mRightTracelessRl.timeLabel = (TextView) rightTracelessView.findViewById(ViewIds.traceless_destroy_time);
        mBubbleRight.content.addView(rightTracelessView);

        // The two sides get different touch listeners, and both also get the shared click listener
        // below.
        mBubbleRight.content.setOnTouchListener(new TracelessTouchListener(this));
        mBubbleLeft.content.setOnTouchListener(new TracelessTouchReleaseListener(this));

        mRecycleBtnClickListener = new TracelessRecallClickListener((this));
        mContentTipClickListener = new TracelessTipClickListener(this);

        mRightTracelessRl.button.setOnClickListener(mRecycleBtnClickListener);

        // One TracelessTipClickListener serves both sides. Its message field is set on every left or
        // right refresh, so it refers to whichever side was refreshed last.
        mBubbleLeft.content.setOnClickListener(mContentTipClickListener);
        mBubbleRight.content.setOnClickListener(mContentTipClickListener);
    }

    @Override
    public int getShortMessageType() {
        return 102;
    }

    @Override
    protected void onLeftViewRefresh(View parentView, PNMessage pnMessage) {
        mContentTipClickListener.message = pnMessage;
        // Read state 1 shows the formatted time and dims both labels. Any other value hides the
        // time and gives the label a 7.5dp top padding.
        if (pnMessage.getReadState() == 1) {
            mLeftTracelessRl.timeLabel.setVisibility(VISIBLE);
            // getTime() is treated as seconds and multiplied into milliseconds; the 1000l literal
            // keeps the product a long. For example, 2,000,000 × 1000 still fits in an int, but
            // any count above 2,147,483 would overflow.
            mLeftTracelessRl.timeLabel.setText(mTimeFormat.format(pnMessage.getTime() * 1000l));
            mLeftTracelessRl.timeLabel.setTextColor(getContext().getResources().getColor(ColorRes.color_6bffffff));
            mLeftTracelessRl.label.setTextColor(getContext().getResources().getColor(ColorRes.color_6bffffff));

            // Padding is set in both branches because the holder's views persist across refreshes;
            // otherwise a reused bubble would keep the 7.5dp top padding.
            mLeftTracelessRl.label.setPadding(0, 0, 0, 0);
        } else {
            mLeftTracelessRl.timeLabel.setVisibility(GONE);
            mLeftTracelessRl.label.setTextColor(-1);

            mLeftTracelessRl.label.setPadding(0, KeyboardUtils.dpToPx(getContext(), 7.5f), 0, 0);
        }
        // BubbleBase's refresh runs after the holder has been configured for this message.
        super.onLeftViewRefresh(parentView, pnMessage);
    }

    @Override
    protected void onRightViewRefresh(View parentView, PNMessage pnMessage) {
        // Both listeners point at this message before any branch runs, so clicks act on the
        // message bound most recently to the right side.
        mRecycleBtnClickListener.message = pnMessage;
        mContentTipClickListener.message = pnMessage;
        // State 3 always hides the recall button. Otherwise the button shows only when smsType is
        // not 2 and smsId is nonzero; for example, an smsId of 0 hides it.
        if (pnMessage.getState() == 3) {
            //查看过后
            mRightTracelessRl.timeLabel.setVisibility(VISIBLE);
            mRightTracelessRl.timeLabel.setText(mTimeFormat.format(pnMessage.getTime() * 1000l));
            mRightTracelessRl.timeLabel.setTextColor(getContext().getResources().getColor(ColorRes.color_4c000000));
            mRightTracelessRl.label.setTextColor(getContext().getResources().getColor(ColorRes.color_4c000000));
            mRightTracelessRl.button.setVisibility(GONE);
        } else {
            //未查看的
        	mRightTracelessRl.timeLabel.setVisibility(GONE);
        	mRightTracelessRl.label.setTextColor(-16777216);
            if (pnMessage.getSmsType() == 2 ||
                    pnMessage.getSmsId() == 0) {
            	mRightTracelessRl.button.setVisibility(GONE);
            } else {
            	mRightTracelessRl.button.setVisibility(VISIBLE);
            }
        }
        super.onRightViewRefresh(parentView, pnMessage);
    }

    /**
     * The first argument is a drawable resource for the icon and the second a string resource for
     * the label; subclasses pass them in that order.
     */
    protected void setLeftTracelessIconAndText(int resId, int resourceId) {
    	mLeftTracelessRl.label.setText(getContext().getString(resourceId));
    	mLeftTracelessRl.icon.setImageResource(resId);
    }

    protected void setRightTracelessIconAndText(int resId, int resourceId) {
    	mRightTracelessRl.label.setText(getContext().getString(resourceId));
    	mRightTracelessRl.icon.setImageResource(resId);
    }
}
