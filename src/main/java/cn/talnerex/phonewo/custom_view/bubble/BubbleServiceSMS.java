/*
 * Shows a service message's content as plain text, in the left bubble only, for short message type
 * 0 and media type 0. Unlike the other text bubbles, the content is set directly without emoji
 * conversion. Long-click always offers both StringRes2.shan_chu and StringRes2.fu_zhi through
 * ServiceSmsDialogListener.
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

public class BubbleServiceSMS extends BubbleBase{

	static final String TAG="BubbleServiceSMS";
	private TextView mContent;
	/**
	 * Fetched in the constructor from the context's clipboard service; this is the android.text
	 * variant of ClipboardManager.
	 */
	ClipboardManager mClipboardManager;
	
	public BubbleServiceSMS(Context context) {
		this(context,null);
	}
	public BubbleServiceSMS(Context context, BubbleStyle bubbleStyle) {
		super(context, bubbleStyle);
		mContent = (TextView) View.inflate(context, LayoutIds.view_bubble_text, null);
		mBubbleLeft.content.addView(mContent);
		mClipboardManager = (ClipboardManager) getContext()
				.getSystemService(Context.CLIPBOARD_SERVICE);
	}

	@Override
	public int getShortMessageType() {
		return 0;
	}

	@Override
	public int getMediaType() {
		return 0;
	}

	@Override
	protected void onLeftViewRefresh(View view, PNMessage shortMessage) {
		mContent.setText(shortMessage.getContent());
	}

	@Override
	protected boolean onItemLongClick(View view, PNMessage item) {
		// The item order fixes the index ServiceSmsDialogListener receives: shan_chu at 0, fu_zhi
		// at 1.
		CharSequence[] items = new CharSequence[] { getContext().getString(StringRes2.shan_chu), getContext().getString(StringRes2.fu_zhi) };
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		final PNMessage msg = item;
		builder.setTitle(getContext().getString(StringRes2.cao_zuo));
		builder.setItems(items, new ServiceSmsDialogListener(this, msg));
		builder.create();
		builder.show();
		return true;
	}
}
