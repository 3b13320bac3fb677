/*
 * Background job that adds up the size of the settings cache files and posts a readable label back
 * to the settings screen.
 */
package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.service.SdCardManager;

import java.io.File;
import java.util.ArrayList;

class CacheSizeTask extends WeakRunnable<SettingAct> {
	final SettingAct activity;

	CacheSizeTask(SettingAct activity, SettingAct weak) {
		super(weak);
		this.activity = activity;
	}

	@Override
	public void run() {
		// Reads the weakly held activity, not the field, and stops if it has already been
		// collected.
		SettingAct activity = get();
		if (activity == null) {
			return;
		}
		ArrayList<File> files = SettingAct.initRootViews();
		if (files == null) {
			return;
		}
		long size = SdCardManager.calcFilesSize(files.toArray(new File[files.size()]));
		// A total of zero or less is shown as "0 K" instead of being formatted.
		String sizeLabel = size > 0 ? SdCardManager.formatSize(size) : "0 K";
		// Message code 1 carries the label as obj to the activity's handler.
		activity.getMessageHandler().obtainMessage(1, sizeLabel).sendToTarget();
	}
}
