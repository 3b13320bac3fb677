/*
 * Fallback bubble for unregistered message types: it swaps in a fixed notice and renders it
 * through BubbleText.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.content.Context;
import android.view.View;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.model.PNMessage;

public class BubbleUnkown extends BubbleText {

	public BubbleUnkown(Context context) {
		super(context);
	}

	public BubbleUnkown(Context context, BubbleStyle style) {
		super(context, style);
	}

	@Override
	public void refreshView(View view, PNMessage pnMsg) {
		// The notice is written into the PNMessage itself, so the caller's message object loses
		// its original content.
		pnMsg.setContent(getResources().getString(StringRes2.ni_de_ban_ben_kan_bjwfldxxkqsjlbynmjdfml));
		super.refreshView(view, pnMsg);
	}

	@Override
	public int getShortMessageType() {
		return -1;
	}

	@Override
	public int getMediaType() {
		return -1;
	}

	@Override
	public void release() {

	}

}
