/*
 * Shows an over-length text message in either bubble as its content followed by a colored suffix
 * string. Taps on either side go to one shared detail listener. Each refresh calls the base
 * refresh first, then points the shared listener at the message and rebuilds the label. Long-click
 * lists one or two items depending on the message state. Resend runs a task through DbRunner, and
 * its Boolean result decides whether SendMsgToNotiFy is called for the message's SMS type.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.RemoteException;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.utils.DbRunner;
import cn.talnerex.phonewo.utils.PinyinUtils;

public class BubbleOverLengthText extends BubbleBase {

	private OverLengthViewHolder mLeftContent;
	private OverLengthViewHolder mRightContent;
	/**
	 * Shared by both sides; its message field holds whichever message was refreshed last.
	 */
	private OverLengthDetailClickListener mDetailContentClickListener;

	public BubbleOverLengthText(Context context) {
		this(context, null);
	}

	public BubbleOverLengthText(Context context, BubbleStyle bubbleStyle) {
		super(context, bubbleStyle);
		mLeftContent = new OverLengthViewHolder(this);
		mRightContent = new OverLengthViewHolder(this);

		mLeftContent.label = (TextView) View.inflate(context, LayoutIds.view_bubble_text, null);
		mBubbleLeft.content.addView(mLeftContent.label);

		mRightContent.label = (TextView) View.inflate(context, LayoutIds.view_bubble_text, null);
		mBubbleRight.content.addView(mRightContent.label);

		// Colors are applied only when a style is given; with a null style the labels keep the
		// color from the layout.
		if (bubbleStyle != null) {
			mLeftContent.label.setTextColor(bubbleStyle.receiverTextColor);
			mRightContent.label.setTextColor(bubbleStyle.senderTextColor);
		}
		mDetailContentClickListener = new OverLengthDetailClickListener(this);
		mBubbleLeft.content.setOnClickListener(mDetailContentClickListener);
		mBubbleRight.content.setOnClickListener(mDetailContentClickListener);
	}

	@Override
	public int getShortMessageType() {
		return 101;
	}

	@Override
	public int getMediaType() {
		return 8;
	}

	@Override
	protected void onLeftViewRefresh(View view, PNMessage shortMessage) {
		super.onLeftViewRefresh(view, shortMessage);
		
		mDetailContentClickListener.message = shortMessage;
		// The suffix is appended before emoji conversion and then colored by counting back from
		// the end. For example, a 20-character spannable with a 6-character suffix gets the span
		// over 14 to 20. This relies on the conversion leaving the tail's length unchanged.
		String clickSuffix = getContext().getString(StringRes2.dian_ji_cha_kan_xiang_qing);
		SpannableStringBuilder spannable = PinyinUtils.toEmojiSpannable(shortMessage.getContent() + clickSuffix, false);
		spannable.setSpan(new ForegroundColorSpan(Color.rgb(6, 106, 208)), spannable.length() - clickSuffix.length(),
				spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mLeftContent.label.setText(spannable);
	}

	@Override
	protected void onRightViewRefresh(View view, PNMessage shortMessage) {
		super.onRightViewRefresh(view, shortMessage);
		
		// Same construction as the left side; any change to the suffix styling has to be made in
		// both methods.
		mDetailContentClickListener.message = shortMessage;
		String clickSuffix = getContext().getString(StringRes2.dian_ji_cha_kan_xiang_qing);
		SpannableStringBuilder spannable = PinyinUtils.toEmojiSpannable(shortMessage.getContent() + clickSuffix, false);
		spannable.setSpan(new ForegroundColorSpan(Color.rgb(6, 106, 208)), spannable.length() - clickSuffix.length(),
				spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mRightContent.label.setText(spannable);
	}
	

	@Override
	protected boolean onItemLongClick(View view, PNMessage shortMessage) {
		CharSequence[] items = null;
		// State -1 adds StringRes2.chong_fa as index 1 after StringRes2.shan_chu at index 0, and
		// OverLengthTextDialogListener receives that index.
		if (shortMessage.getState() == -1) {
			items = new CharSequence[] {
										getContext().getString(StringRes2.shan_chu), 
										getContext().getString(StringRes2.chong_fa) };
		} else {
			items = new CharSequence[] { getContext().getString(StringRes2.shan_chu)};
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(getContext().getString(StringRes2.cao_zuo));
		builder.setItems(items, new OverLengthTextDialogListener(this, shortMessage));
		builder.create();
		builder.show();
		return true;

	}
	@Override
	protected void resend(PNMessage shortMessage) {
		if (shortMessage.getState() == -1) {
			try {
				// Returns early only if a data service is bound and not connected; a null service
				// or a RemoteException lets the resend go ahead.
				if ((ServiceClient.getInstance().getDataService() != null && !ServiceClient.getInstance().getDataService()
						.isConnected())) {
					return;
				}
			} catch (RemoteException e1) {
				e1.printStackTrace();
			}

			OverLengthResendTask resendTask = new OverLengthResendTask(this, false, shortMessage);
			// The task result is cast to Boolean, and only true leads to SendMsgToNotiFy with the
			// message's SMS type.
			if ((Boolean) DbRunner.run(shortMessage.getSmsType(), resendTask).getResult()) {
				SendMsgToNotiFy(shortMessage.getSmsType());
			}
		}
	}
}
