/*
 * Runnable that acts only while get() still returns the activity: it reloads all group infos from
 * the local table and shows them together with outer's configured group ids.
 */
package cn.talnerex.phonewo.activity.group;

import cn.talnerex.phonewo.base.WeakRunnable;

class GroupActInfoRefreshTask extends WeakRunnable<GroupAct> {

	final GroupAct outer;
	
	GroupActInfoRefreshTask(GroupAct outer, GroupAct outerRef) {
		super(outerRef);
		this.outer = outer;
	}

	@Override
	public void run() {
		GroupAct activity = get();
		if (activity != null) {
			activity.showGroups(GroupListHelper.loadGroupInfos(), outer.getConfiguredGroupIds());
		}
	}
	
}
