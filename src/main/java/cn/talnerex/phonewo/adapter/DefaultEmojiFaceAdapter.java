package cn.talnerex.phonewo.adapter;

import android.content.Context;

import cn.talnerex.phonewo.service.ServiceClient;

/**
 * Pages of the recently used pack emoji, the latest first, as recorded in TDynamicEmoji.
 */
public class DefaultEmojiFaceAdapter extends EmojiPagerAdapter {

	public DefaultEmojiFaceAdapter(Context context) {
		super(context);
		RecentEmojiQuery query = new RecentEmojiQuery();
		ServiceClient.getInstance().loadTableInto("TDynamicEmoji", query);
		populateEmojiPages(context, query.emojis);
	}

	/**
	 * A tap here is already in the list, so it is not recorded again.
	 */
	@Override
	protected boolean isRecordEnabled() {
		return false;
	}
}
