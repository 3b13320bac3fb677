// Stand-in for the sliding-menu widget the app bundles: told when the menu has slid closed.
package cn.talnerex.phonewo.custom_view.slidingmenu;

public interface SlidingMenuListener {

    void onMenuClosed();
}
