/*
 * Mirrors one friend row's checkbox into the adapter's selection: checking stores the friend under
 * its user id, and unchecking drops that id.
 */
package cn.talnerex.phonewo.adapter;

import android.widget.CompoundButton;

import cn.talnerex.phonewo.model.SelectFriend;

class SelectFriendCheckListener implements CompoundButton.OnCheckedChangeListener{
	private SelectFriendAdapter adapter;
	private SelectFriend friend;
	SelectFriendCheckListener(SelectFriendAdapter adapter, SelectFriend friend){
		this.adapter = adapter;
		this.friend = friend;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			adapter.selectedItems.put(friend.getUserId(), friend);
		}else{
			// Removing an id that is not present leaves the array unchanged.
			adapter.selectedItems.remove(friend.getUserId());
		}
	}
}
