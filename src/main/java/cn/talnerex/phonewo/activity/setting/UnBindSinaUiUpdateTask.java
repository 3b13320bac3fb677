/*
 * Posted after a failed Sina login. It restores the bind row's background and hides the
 * add-friends row, as the Sina cancel button does.
 */
package cn.talnerex.phonewo.activity.setting;

import android.view.View;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.base.WeakRunnable;

class UnBindSinaUiUpdateTask extends WeakRunnable<UnBindSinaAct> {
	final UnBindSinaLoginCallback callback;
	
	UnBindSinaUiUpdateTask(UnBindSinaLoginCallback callback) {
		this.callback = callback;
    }
	
	@Override
	public void run() {
		callback.activity.bindTypeLayout.setBackgroundResource(DrawableResources.bg_mine_item_selector);
		callback.activity.addFriendsLayout.setVisibility(View.INVISIBLE);
	}
}
