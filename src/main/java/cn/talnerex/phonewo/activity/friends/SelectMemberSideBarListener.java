/*
 * Connects the letter sidebar to the member list. When a touched letter is in letterIndex, it is
 * shown in keyTipView and the StickyListHeadersListView inside memberListView scrolls to that
 * letter's first row. Lifting hides the tip.
 */
package cn.talnerex.phonewo.activity.friends;

import android.view.View;
import android.widget.TextView;

import cn.talnerex.phonewo.custom_view.OnLetterTouchListener;
import cn.talnerex.phonewo.custom_view.stickylistheaders.StickyListHeadersListView;

class SelectMemberSideBarListener implements OnLetterTouchListener{
	final SelectMemberAct activity;

	SelectMemberSideBarListener(SelectMemberAct selectmemberact) {
		activity = selectmemberact;
	}

	@Override
	public void onTouchStart() {

	}

	@Override
	public void onTouchEnd() {
		activity.keyTipView.setVisibility(View.GONE);
	}

	@Override
	public void onTouchingLetterChanged(String key) {
		// the index stores "#" under "{"
		String s1 = key.equals("#") ? "{" : key;
		Integer integer = (Integer) activity.letterIndex.get(s1);
		boolean flag = integer != null;
		// A letter with no rows changes nothing. The tip shows the touched key, so "#" is
		// displayed even though "{" is looked up, and minus the header height is passed as the top
		// offset.
		if (flag) {
			TextView textview = activity.keyTipView;
			TextView view = textview;
			if (view.getVisibility() != View.VISIBLE)
				view.setVisibility(View.VISIBLE);
			view.setText(key);
			((StickyListHeadersListView)activity.memberListView.getRefreshableView()).setSelectionFromTop(integer.intValue(), -((StickyListHeadersListView)activity.memberListView.getRefreshableView()).getHeaderHeight());
		}
	}
}
