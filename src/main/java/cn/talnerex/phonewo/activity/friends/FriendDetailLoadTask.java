/*
 * Background step for the friend-detail screen. It first sets showPhoneInfo: false for a blank
 * number, otherwise the result of a PhoneContactQuery on the contact table. It then posts
 * FriendDetailUpdater to the main handler, so the detail is drawn only after that flag is set.
 */
package cn.talnerex.phonewo.activity.friends;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.utils.PinyinUtils;

class FriendDetailLoadTask extends WeakRunnable<FriendDetailAct> {

	final FriendDetailAct owner;

	FriendDetailLoadTask(FriendDetailAct act, FriendDetailAct task) {
		super(task);
		owner = act;
	}

	@Override
	public void run() {
		FriendDetailAct task = get();
		// Stops silently once the weak reference has been cleared.
		if (task == null)
			return;

		if (PinyinUtils.isBlank(owner.userDetail.getTel())) {
			owner.showPhoneInfo = false;
		} else {
			// The loader's current value is unboxed as a Boolean, which is what PhoneContactQuery
			// returns.
			owner.showPhoneInfo = (Boolean) ServiceClient.getInstance().loadTable("TPNContact", new PhoneContactQuery(this, task)).getCurrentValue();
		}

		MessageDispatcher.getHandler().post(new FriendDetailUpdater(this, task));
	}

}
