/*
 * Connects the letter sidebar to the friend list. While a letter is touched, it shows that letter
 * in keyTipView and scrolls to the first row starting with it, using memberIndex from
 * SelectFriendsQueryCallback. Lifting hides the tip.
 */
package cn.talnerex.phonewo.activity.friends;

import android.widget.TextView;

import cn.talnerex.phonewo.custom_view.OnLetterTouchListener;

class SelectFriendsSideBarListener implements OnLetterTouchListener {
    final SelectFriendsAct activity;

    SelectFriendsSideBarListener(SelectFriendsAct selectfriendsact) {
        activity = selectfriendsact;
    }

    @Override
    public void onTouchStart() {
    }

    @Override
    public void onTouchEnd() {
        // 8 is View.GONE.
        activity.keyTipView.setVisibility(8);
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // the index stores "#" under "{"
        String s1 = s.equals("#") ? "{" : s;
        Integer integer = (Integer)activity.memberIndex.get(s1);
        TextView view;
        boolean flag;
        android.widget.TextView textview;
        if (integer != null)
            flag = true;
        else
            flag = false;
        // A letter with no rows changes neither the tip nor the list. The tip shows the touched
        // letter, so "#" is displayed even though "{" is looked up.
        if (flag) {
            textview = activity.keyTipView;

            view = textview;
            if (view.getVisibility() != 0)
                view.setVisibility(0);
            view.setText(s);
            ((SelectFriendsAct)activity).listView.setSelectionFromTop(integer.intValue(), -((SelectFriendsAct)activity).listView.getHeaderHeight());
        }
    }



}
