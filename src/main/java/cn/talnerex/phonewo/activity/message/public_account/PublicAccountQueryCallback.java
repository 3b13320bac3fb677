/*
 * Fills PublicAccountMsgDetailAct from the stored groups: it loads the groups for the activity's
 * accountId, builds the adapter over that same list so that later prepends show after
 * notifyDataSetChanged, and sets the adapter on the list.
 */
package cn.talnerex.phonewo.activity.message.public_account;

import cn.talnerex.phonewo.adapter.PublicAccountMsgAdapter;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.PublicAccountGroupDao;

class PublicAccountQueryCallback implements Loadable {
		
		final PublicAccountMsgDetailAct activity;
		
		PublicAccountQueryCallback(PublicAccountMsgDetailAct activity){
			this.activity = activity;
		}
		
		@Override
		public void load(DatabaseTableAdapter adapter) {
			PublicAccountGroupDao dao = (PublicAccountGroupDao) adapter;
			activity.messages = dao.getAccountGroups(activity.accountId);
			activity.adapter = new PublicAccountMsgAdapter(
					activity.getActivityContext(), activity.messages);
			activity.listView.setAdapter(activity.adapter);
			// With more than three groups it schedules a scroll so the view starts near the end;
			// three or fewer stay at the top.
			if (activity.messages.size() > 3) {
				activity.listView.post(new ScrollToBottomRunnable(this));
			}
		}

		@Override
		public void load() {
		}
	}
