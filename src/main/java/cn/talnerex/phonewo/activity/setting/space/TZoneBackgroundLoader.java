/*
 * Background task that reads the stored zone background for userId and decodes its image file.
 * When both the bitmap and the weakly held activity exist, it stores the bitmap on the activity
 * and applies it on the UI thread. Whether or not a background row was found, it then requests the
 * user's blog list and logs any exception.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.graphics.Bitmap;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.model.ZoneBackground;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.utils.ImageUtils;

/**
 * 加载背景和动态列表
 */
class TZoneBackgroundLoader extends WeakRunnable<OtherSpaceAct> {
	final OtherSpaceAct act;
	final int userId;

	TZoneBackgroundLoader(OtherSpaceAct act, OtherSpaceAct weakRef, int userId) {
		super(weakRef);
		this.act = act;
		this.userId = userId;
	}

	@Override
	public void run() {
		// 加载空间背景
		ResultHolder holder = new ResultHolder();
		ServiceClient.getInstance().loadTableInto("TZoneBackground",
				new BackgroundQueryCallback(this, holder));
		ZoneBackground bg = (ZoneBackground) holder.value;
		if (bg != null) {
			Bitmap bitmap = ImageUtils.decodeBitmap(bg.getFilePath());
			if(bitmap !=null){
				// Reads the weak reference rather than the act field, so an activity that is
				// already gone is skipped.
				OtherSpaceAct activity = get();
				if (activity != null) {
					activity.bgBitmap = bitmap;
					activity.runOnUiThread(new OtherSpaceLoadBgTask(this, activity));
				}
			}
			try {
				// 加载说说列表
				AlbumService.getInstance().fetchBlogList(userId, true);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			try {
				// 加载说说列表
				AlbumService.getInstance().fetchBlogList(userId, true);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
