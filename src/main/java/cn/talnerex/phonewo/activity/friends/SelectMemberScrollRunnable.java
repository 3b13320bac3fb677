/*
 * The last step of the SelectMemberLayoutRunnable chain: it puts memberListView into its
 * refreshing state.
 */
package cn.talnerex.phonewo.activity.friends;

class SelectMemberScrollRunnable implements Runnable {
    final SelectMemberPreDrawListener parent;

    SelectMemberScrollRunnable(SelectMemberPreDrawListener selectmemberpredrawlistener) {
        parent = selectmemberpredrawlistener;
    }

    @Override
    public void run() {
        ((SelectMemberAct)parent.parent.activity).memberListView.setRefreshing();
    }
}
