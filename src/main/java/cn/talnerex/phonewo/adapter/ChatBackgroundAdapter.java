/*
 * Marks which chat background is in use in the goods grid by comparing each item with the stored
 * background path.
 */
package cn.talnerex.phonewo.adapter;

import android.content.Context;

import cn.talnerex.phonewo.model.GoodsInfo;
import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.UserConfigManager;
import cn.talnerex.phonewo.utils.PinyinUtils;

public class ChatBackgroundAdapter extends GoodsAdapter {
	
	public ChatBackgroundAdapter(Context context) {
		super(context);
	}

	@Override
	protected boolean isSelected(GoodsInfo item, String largeImagePath) {
  		// The per-user config for a non-zero selected id wins. When it has no path, the shared
  		// user setting is used, defaulting to "DEFAULT", which selects only the goods id -1 entry.
  		// For example, with id 0 and nothing stored, just that entry is marked.
  		String msgBgPath = null;
  		if (getSelectedId() != 0) {
  			UserConfig userConfig = UserConfigManager.getInstance().getConfig(getSelectedId());
  			if (userConfig != null) {
  				msgBgPath = userConfig.getMessageBgPath();
  			}
  		}
  		if (PinyinUtils.isBlank(msgBgPath)) {
  			msgBgPath = SharedStorageManager.getInstance().getUserStorage()
  					.getString("SDKEY_CHAT_BACKGROUND", "DEFAULT");
  		}
  		return item.getGoodsId() == -1 && "DEFAULT".equals(msgBgPath)
				|| largeImagePath.equals(msgBgPath);
  	}
}
