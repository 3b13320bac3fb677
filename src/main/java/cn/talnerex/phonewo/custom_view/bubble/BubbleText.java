/*
 * Shows a text message in either bubble as an emoji-converted label. Label colors come from the
 * bubble style at construction and again whenever setBubbleStyle is called. Each refresh runs the
 * base refresh first, then sets the label and requests layout. Long-click offers
 * StringRes2.shan_chu and StringRes2.fu_zhi, plus StringRes2.chong_fa for messages in state -1,
 * and TextDialogListener handles all three.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.app.AlertDialog;
import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.utils.PinyinUtils;

public class BubbleText extends BubbleBase{

	private TextViewHolder mLeftContent;
	private TextViewHolder mRightContent;
	ClipboardManager mClipboardManager;
	
	public BubbleText(Context context) {
		this(context,null);
	}
	
	public BubbleText(Context context,BubbleStyle bubbleStyle) {
		super(context,bubbleStyle);
		
		mLeftContent = new TextViewHolder(this);
		mRightContent = new TextViewHolder(this);
		
		mLeftContent.label = (TextView) View.inflate(context, LayoutIds.view_bubble_text, null);
		mBubbleLeft.content.addView(mLeftContent.label);
		
		mRightContent.label = (TextView) View.inflate(context, LayoutIds.view_bubble_text,null);
		mBubbleRight.content.addView(mRightContent.label);

		// A null style leaves the layout's colors. Otherwise the receiver color goes to the left
		// label and the sender color to the right.
		if (bubbleStyle != null) {
			mLeftContent.label.setTextColor(bubbleStyle.receiverTextColor);
			mRightContent.label.setTextColor(bubbleStyle.senderTextColor);
		}
		
		mClipboardManager = (ClipboardManager) getContext()
				.getSystemService(Context.CLIPBOARD_SERVICE);
	}
	
	/**
	 * Overridden so that a style set after construction also recolors both labels; the base call
	 * runs first.
	 */
	@Override
	public void setBubbleStyle(BubbleStyle bubbleStyle) {
		super.setBubbleStyle(bubbleStyle);
		if (bubbleStyle != null) {
			mLeftContent.label.setTextColor(bubbleStyle.receiverTextColor);
			mRightContent.label.setTextColor(bubbleStyle.senderTextColor);
		}
	}

	@Override
	public int getShortMessageType() {
		return 101;
	}

	@Override
	public int getMediaType() {
		return 0;
	}

	@Override
	protected void onLeftViewRefresh(View view, PNMessage shortMessage) {
		super.onLeftViewRefresh(view, shortMessage);
		mLeftContent.label.setText(PinyinUtils.toEmojiSpannable(shortMessage.getContent(), false));
		mLeftContent.label.requestLayout();
	}
	
	@Override
	protected void onRightViewRefresh(View view, PNMessage shortMessage) {
		super.onRightViewRefresh(view, shortMessage);
		
		mRightContent.label.setText(PinyinUtils.toEmojiSpannable(shortMessage.getContent(), false));
		mRightContent.label.requestLayout();
	}

	@Override
	public void release() {
		
	}

	@Override
	protected boolean onItemLongClick(View view, PNMessage shortMessage) {
		CharSequence[] items = null;
		// The item order fixes the index TextDialogListener receives: shan_chu 0, fu_zhi 1, and
		// chong_fa 2 when present.
		if (shortMessage.getState() == -1) {
			items = new CharSequence[] {
										getContext().getString(StringRes2.shan_chu), 
										getContext().getString(StringRes2.fu_zhi), 
										getContext().getString(StringRes2.chong_fa) };
		} else {
			items = new CharSequence[] { getContext().getString(StringRes2.shan_chu), getContext().getString(StringRes2.fu_zhi) };
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(getContext().getString(StringRes2.cao_zuo));
		builder.setItems(items, new TextDialogListener(this, shortMessage));
		builder.create();
		builder.show();
		return true;
	}
	

}
