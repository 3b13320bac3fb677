/*
 * Marks a goods item as selected when it matches the zone background path saved in user storage.
 */
package cn.talnerex.phonewo.adapter;

import android.content.Context;

import cn.talnerex.phonewo.model.GoodsInfo;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.SharedStorageManager;

/**
 * 存放空间背景的适配器
 *
 */
public class GoodsBackgroundAdapter extends GoodsAdapter {

	public GoodsBackgroundAdapter(Context context) {
		super(context);
	}

	@Override
	protected boolean isSelected(GoodsInfo goods, String goodsAvatar) {
		String zoneBgPath = SharedStorageManager.getInstance().getUserStorage()
				.getString("SDKEY_ZONE_BACKGROUND",SdCardManager.getZoneDefaultBgPath());
		// && binds before ||. The goods with id -1 counts only while the saved path is the default
		// one. E.g. with nothing saved, the getString default makes the two paths equal, so id -1
		// is selected.
		boolean selected = goods.getGoodsId() == -1
					&& SdCardManager.getZoneDefaultBgPath().equals(
							zoneBgPath)
				|| goodsAvatar.equals(zoneBgPath);
		return selected;
	}
}
