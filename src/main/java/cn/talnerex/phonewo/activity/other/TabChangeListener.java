package cn.talnerex.phonewo.activity.other;

import android.widget.TabHost;

import cn.talnerex.phonewo.activity.call.CallFragment;
import cn.talnerex.phonewo.custom_view.TabHostButton;

/**
 * Marks the button of the shown tab as selected. The dial pad belongs to the call tab, so it is
 * folded away on the other tabs and shown again on the call tab.
 */
class TabChangeListener implements TabHost.OnTabChangeListener {
    final TabHostAct activity;

    TabChangeListener(TabHostAct activity) {
        this.activity = activity;
    }

    public void onTabChanged(String tabId) {
        if (activity.currentTabButton != null) {
            activity.currentTabButton.setSelected(false);
        }
        TabHostButton button = activity.tabButtons.get(tabId);
        activity.currentTabButton = button;
        if (button != null) {
            button.setSelected(true);
        }
        if (CallFragment.class.getSimpleName().equals(tabId)) {
            activity.dialpad.expand();
        } else {
            activity.dialpad.collapse();
        }
    }
}
