/*
 * Shows a call tip as plain text on either side. A text view is inflated for each side, filled
 * from the message content after the base refresh and colored by the style passed at construction.
 * BubbleView registers it under key "-10004_0".
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.model.PNMessage;

public class BubbleVoiceCallTip extends BubbleBase {

	private VoiceCallTipHolder mLeftContent = new VoiceCallTipHolder(this);
	private VoiceCallTipHolder mRightContent = new VoiceCallTipHolder(this);

	public BubbleVoiceCallTip(Context context) {
		this(context, null);
	}

	public BubbleVoiceCallTip(Context context, BubbleStyle style) {
		super(context, style);

		// Inflated without a parent and cast directly, so the layout's root must be a TextView. It
		// is then added by hand.
		View v = View.inflate(context, LayoutIds.view_bubble_text, null);
		mLeftContent.text = (TextView) v;
		mBubbleLeft.content.addView(v);

		v = View.inflate(context, LayoutIds.view_bubble_text, null);
		mRightContent.text = (TextView) v;
		mBubbleRight.content.addView(v);

		// Colors are set only here. This class does not override setBubbleStyle, so later style
		// changes leave the text colors as they are.
		if (style != null) {
			mLeftContent.text.setTextColor(style.receiverTextColor);
			mRightContent.text.setTextColor(style.senderTextColor);
		}
	}

	@Override
	protected void onLeftViewRefresh(View pool, PNMessage pnMsg) {
		super.onLeftViewRefresh(pool, pnMsg);
		mLeftContent.text.setText(pnMsg.getContent());
	}

	@Override
	protected void onRightViewRefresh(View pool, PNMessage pnMsg) {
		super.onRightViewRefresh(pool, pnMsg);
		mRightContent.text.setText(pnMsg.getContent());
	}

	@Override
	public int getShortMessageType() {
		return -10004;
	}

	@Override
	public int getMediaType() {
		return 0;
	}

}
