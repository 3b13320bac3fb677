/*
 * Binds the queried member cursor to the member-select list on the activity, building the adapter
 * lazily, then shows or clears the empty state.
 */
package cn.talnerex.phonewo.activity.friends;

import cn.talnerex.phonewo.adapter.GroupMemberAdapter2;

/**
 * Creates the member adapter on first use, swaps in the queried cursor and
 * toggles the empty state of the list.
 */
class AdapterRefresher implements Runnable {
    final SelectMemberQueryTask owner;
    final SelectMemberAct activity;

    AdapterRefresher(SelectMemberQueryTask owner, SelectMemberAct activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The adapter is built only once, with no cursor and the activity's maxCount, and the
        // activity is registered as its selection listener; later runs only swap cursors.
        if (activity.memberAdapter == null) {
            activity.memberAdapter = new GroupMemberAdapter2(owner.activity.getActivityContext(), null, owner.activity.maxCount);
            activity.memberAdapter.setSelectionListener(owner.activity);
            activity.memberListView.getRefreshableView().setAdapter(activity.memberAdapter);
        }
        activity.memberAdapter.changeCursor(owner.activity.cursor);

        // Emptiness is read from the list's adapter after the swap, so an empty cursor leads to
        // initViews and a non-empty one hides the no-data view.
        if (activity.memberListView.getRefreshableView().getAdapter().isEmpty()) {
            owner.activity.initViews();
        } else {
            owner.activity.hideNoData();
        }
    }
}
