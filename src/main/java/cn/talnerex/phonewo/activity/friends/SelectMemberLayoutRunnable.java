/*
 * Registers a one-shot pre-draw listener on memberListView, the first step of a chain that ends in
 * setRefreshing.
 */
package cn.talnerex.phonewo.activity.friends;

class SelectMemberLayoutRunnable implements Runnable {
    final SelectMemberAct activity;

    SelectMemberLayoutRunnable(SelectMemberAct selectmemberact) {
        activity = selectmemberact;
    }

    @Override
    public void run() {
        ((SelectMemberAct)activity).memberListView.getViewTreeObserver().addOnPreDrawListener(new SelectMemberPreDrawListener(this));
    }
}
