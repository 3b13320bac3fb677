package cn.talnerex.phonewo.activity.setting;

import android.os.Handler;

import cn.talnerex.phonewo.common.Typed.EImageType;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.utils.ImageUtils;

/** Rewrites the user's avatar file as a 200x200 JPEG off the UI thread, then posts the cache refresh. */
class AvatarSaveTask implements Runnable{
	final AvatarPreViewAct activity;
	final int userId;
	final Handler handler;
	AvatarSaveTask(AvatarPreViewAct act, int userId, Handler handler) {
		this.activity = act;
		this.userId = userId;
		this.handler = handler;
	}

	@Override
	public void run() {
		// The small avatar is replaced by the downloaded large one, resized.
		SdCardManager.deleteFile(SdCardManager.getAvatarPath(userId));
		ImageUtils.compressImage(EImageType.JPEG, SdCardManager.getAvatarPath(userId), SdCardManager.getAvatarLargePath(userId), 200, 200);
		// The cache refresh is posted only after the resize returns, and it runs on the handler's
		// thread.
		handler.post(new FriendUpdateTask(this));
	}
}
