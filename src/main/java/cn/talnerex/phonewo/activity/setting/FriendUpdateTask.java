/*
 * Posted after an avatar is rewritten: drops both the small and large avatar bitmaps for the user
 * from the bitmap cache, then dispatches event 2105 carrying the user id under KEY_USER_ID.
 */
package cn.talnerex.phonewo.activity.setting;

import android.os.Bundle;

import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.cache.CacheManager;

class FriendUpdateTask implements Runnable{
	final AvatarSaveTask task;

	FriendUpdateTask(AvatarSaveTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		CacheManager.getInstance().getBitmapCache()
		.remove(SdCardManager.getAvatarPath(task.userId));
		CacheManager.getInstance().getBitmapCache()
		.remove(SdCardManager.getAvatarLargePath(task.userId));
		Bundle data = new Bundle();
		data.putInt("KEY_USER_ID", task.userId);
		MessageDispatcher.getInstance().dispatch(2105, data);
	}
}
