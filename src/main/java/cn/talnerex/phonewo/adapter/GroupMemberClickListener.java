/*
 * Toggles a member row's checkbox when the row is tapped, lets the check listener update the
 * selection, then reports the new count.
 */
package cn.talnerex.phonewo.adapter;

import android.view.View;
import android.widget.Toast;

import cn.talnerex.phonewo.StringRes2;

class GroupMemberClickListener implements View.OnClickListener{
	private GroupMemberAdapter2 adapter;
	private GroupMemberViewHolder holder;
	GroupMemberClickListener(GroupMemberAdapter2 adapter, GroupMemberViewHolder holder){
		this.adapter = adapter;
		this.holder = holder;
	}
	@Override
	public void onClick(View v) {
		if (!holder.checkBox.isChecked()) {
			// Checking is refused once the cap is reached. For example, with maxCount 3 and three
			// members selected, a toast shows and the reported count stays 3.
			if (adapter.selectedItems.size() < adapter.maxCount) {
				holder.checkBox.setChecked(true);
			} else {
				Toast.makeText(adapter.context,
						adapter.context.getResources().getString(StringRes2.zui_duo_xuan_ze_ge, adapter.maxCount),
						Toast.LENGTH_SHORT).show();
			}
		}else{
			holder.checkBox.setChecked(false);
		}
		if(adapter.selectionListener != null)
			adapter.selectionListener.onSelectionCountChanged(adapter.selectedItems.size());
	}
}
