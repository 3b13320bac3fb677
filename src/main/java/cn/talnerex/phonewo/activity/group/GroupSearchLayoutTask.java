/*
 * Runnable posted by GroupSearchPreDrawListener that puts the search list into its refreshing
 * state.
 */
package cn.talnerex.phonewo.activity.group;

class GroupSearchLayoutTask implements Runnable {

    final GroupSearchPreDrawListener listener;

    GroupSearchLayoutTask(GroupSearchPreDrawListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.listView.setRefreshing();
    }

}
