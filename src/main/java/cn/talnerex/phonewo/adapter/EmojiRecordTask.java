/*
 * Background job submitted by EmojiPagerAdapter.onClick. It asks ServiceClient for the
 * TDynamicEmoji table and hands it to an EmojiRecordCallback for this emoji.
 */
package cn.talnerex.phonewo.adapter;

import cn.talnerex.phonewo.model.EndpointPair;
import cn.talnerex.phonewo.service.ServiceClient;

class EmojiRecordTask implements Runnable {

	final EmojiPagerAdapter adapter;
	final EndpointPair emoji;

	EmojiRecordTask(EmojiPagerAdapter adapter, EndpointPair emoji) {
		super();
		this.adapter = adapter;
		this.emoji = emoji;
	}

	@Override
	public void run() {
		ServiceClient
				.getInstance()
				.loadTableInto("TDynamicEmoji",
						new EmojiRecordCallback(this));
	}

}
