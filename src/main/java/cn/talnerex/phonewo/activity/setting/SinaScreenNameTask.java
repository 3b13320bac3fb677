/*
 * Task that shows the Sina profile's "screen_name" value as the bound account name.
 */
package cn.talnerex.phonewo.activity.setting;

import android.widget.TextView;

import cn.talnerex.phonewo.base.WeakRunnable;

import java.util.Map;

class SinaScreenNameTask extends WeakRunnable<TextView> {
	final Map map;
	final UnBindSinaAct activity;
	
	SinaScreenNameTask(UnBindSinaAct activity, TextView weak, Map map) {
		super(weak);
		this.activity = activity;
		this.map = map;
	}

	@Override
	public void run() {
		// Writes through the activity's field, not through the weakly held TextView.
		activity.bindAccountUsername.setText((CharSequence) map.get("screen_name"));
	}
}
