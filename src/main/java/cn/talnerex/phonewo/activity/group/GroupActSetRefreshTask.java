/*
 * Runnable that acts only while get() still returns the activity: it redraws the adapter's current
 * items with freshly read configured group ids, without reloading group infos from the table.
 */
package cn.talnerex.phonewo.activity.group;

import cn.talnerex.phonewo.base.WeakRunnable;

import java.util.Set;

class GroupActSetRefreshTask extends WeakRunnable<GroupAct> {

	final GroupAct outer;
	
	GroupActSetRefreshTask(GroupAct outer, GroupAct outerRef) {
		super(outerRef);
		this.outer = outer;
	}

	@Override
	public void run() {
		GroupAct activity = get();
		if (activity != null) {
			Set<Integer> ids = outer.getConfiguredGroupIds();
			activity.showGroups(activity.adapter.getItems(), ids);
		}
	}

}
