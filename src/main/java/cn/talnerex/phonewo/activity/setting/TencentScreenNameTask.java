/*
 * Task that shows the Tencent profile's "name" value as the bound account name.
 */
package cn.talnerex.phonewo.activity.setting;

import android.widget.TextView;

import cn.talnerex.phonewo.base.WeakRunnable;

import java.util.Map;

class TencentScreenNameTask extends WeakRunnable<TextView> {
	final Map map;
	final UnBindTencentAct activity;
	
	TencentScreenNameTask(UnBindTencentAct activity, TextView weak, Map map) {
		super(weak);
		this.activity = activity;
		this.map = map;
	}

	@Override
	public void run() {
		// Writes through the activity's field, not through the weakly held TextView.
		activity.bindAccountUsername.setText((CharSequence) map.get("name"));
	}
}
