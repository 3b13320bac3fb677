/*
 * Runs on MessageDispatcher's handler after a friend query and installs the result in
 * SelectFriendsAct. It ends the pull-to-refresh spinner, writes the friend count into the search
 * hint, creates or refreshes the list adapter with bottomView as footer, and shows the empty view
 * when no rows came back.
 */
package cn.talnerex.phonewo.activity.friends;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.adapter.SelectFriendAdapter;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;

class SelectFriendsUpdater implements Runnable {
    final SelectFriendsQueryTask task;

    SelectFriendsUpdater(SelectFriendsQueryTask selectfriendsquerytask) {
        task = selectfriendsquerytask;
    }

    @Override
    public void run() {
        SelectFriendsAct selectfriendsact = (SelectFriendsAct)task.get();
        // Does nothing once the weakly held activity is gone.
        if (selectfriendsact != null) {
            String s;
            int i;
            // Setting DISABLED after the first completion stops any further pull-to-refresh.
            if (selectfriendsact.refreshView.isRefreshing()) {
                selectfriendsact.refreshView.onRefreshComplete();
                selectfriendsact.refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            // cursor is the one SelectFriendsQueryCallback stored and must be non-null; for
            // example, 12 rows give a hint of 12 followed by the StringRes2.ge_hao_you text.
            i = selectfriendsact.cursor.getCount();
            s = (new StringBuilder()).append(i).append(task.activity.getString(StringRes2.ge_hao_you)).toString();
            selectfriendsact.searchEdit.setHint(s);
            if (selectfriendsact.adapter == null) {
                selectfriendsact.adapter = new SelectFriendAdapter(task.activity.getActivityContext(), task.activity.cursor, task.activity.maxCount);
                selectfriendsact.adapter.setSelectionListener(task.activity);
                // The footer is added before setAdapter, which older ListView versions require.
                selectfriendsact.listView.addFooterView(task.activity.bottomView);
                selectfriendsact.listView.setAdapter(selectfriendsact.adapter);
            } else {
                // getFooterViewsCount counts all footers, so these checks treat bottomView as the
                // only one.
                if (selectfriendsact.listView.getFooterViewsCount() == 0) {
                    selectfriendsact.listView.addFooterView(task.activity.bottomView);
                }
                selectfriendsact.adapter.changeCursor(task.activity.cursor);
            }
            if (i <= 0) {
                if (selectfriendsact.listView.getFooterViewsCount() > 0) {
                    selectfriendsact.listView.removeFooterView(task.activity.bottomView);
                }
                task.activity.showEmptyView();
            } else {
                task.activity.hideEmptyView();
            }
        }
    }
}
