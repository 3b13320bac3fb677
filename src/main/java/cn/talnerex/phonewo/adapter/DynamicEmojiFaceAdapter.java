package cn.talnerex.phonewo.adapter;

import android.content.Context;

import cn.talnerex.phonewo.model.EndpointPair;
import cn.talnerex.phonewo.service.SdCardManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Pages of one installed emoji pack: every picture in the pack's static folder, by file name.
 * Each tap is recorded for the recently used tab.
 */
public class DynamicEmojiFaceAdapter extends EmojiPagerAdapter {

	public DynamicEmojiFaceAdapter(Context context, String folder) {
		super(context);
		List<EndpointPair> emojis = new ArrayList<EndpointPair>();
		String[] names = new File(SdCardManager.dynamicEmojiDir + folder + SdCardManager.fileSeparator
				+ "static").list();
		if (names != null) {
			Arrays.sort(names);
			for (String name : names) {
				EndpointPair emoji = new EndpointPair();
				emoji.setFirst(folder);
				emoji.setSecond(name);
				emojis.add(emoji);
			}
		}
		populateEmojiPages(context, emojis);
	}

	@Override
	protected boolean isRecordEnabled() {
		return true;
	}
}
