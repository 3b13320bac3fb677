/*
 * Switches the user-detail items between states by level. Level 0 hides the name and signature,
 * locks every controller in act.limitItems and gives the first five their binders. Levels 1 to 5
 * fall through, so each runs its own step plus all lower ones, and any other value runs them all.
 * After the switch, the first level controllers, bounded by the array length, are unlocked.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.utils.ViewAnimUtils;

/**
 * Helper
 */
class ItemsVisibilityHelper {

    final UserDetailAct act;

    ItemsVisibilityHelper(UserDetailAct act) {
        this.act = act;
    }

    void applyLevel(int level) {

        switch (level) {

            // Values above 5 or below 0 land here and run every step. The unlock loop below still
            // uses the raw value, so a negative level unlocks nothing.
            default:
                applyLevel1();
                showHeader();
                applyLevel3();
                applyLevel4();
                applyLevel5();
                break;

            // a level also applies all lower levels
            case 5:
                applyLevel5();
            case 4:
                applyLevel4();
            case 3:
                applyLevel3();
            case 2:
                showHeader();
            case 1:
                applyLevel1();
                break;
            case 0:
                bindItems();
                break;

        }

        LockController[] controllers = act.limitItems;
        // This unlocks controllers 0 to level-1: level 3 unlocks items 0, 1 and 2, and level 0
        // unlocks none, leaving bindItems' locks in place.
        for (int i = 0; i < controllers.length && i < level; i++) {
            controllers[i].unlock();
        }
    }

    /**
     * The steps for levels 1, 3, 4 and 5 have empty bodies, so those levels differ only in the
     * header and in how many items get unlocked.
     */
    void applyLevel1() {
    }

    void applyLevel3() {
    }

    void applyLevel4() {

    }

    public void applyLevel5() {

    }

    /**
     * Shows the name and signature texts; bindItems hides them again.
     */
    void showHeader() {
        ViewAnimUtils.setVisibilityChanged(act.userInfoHolder.nameText, View.VISIBLE);
        ViewAnimUtils.setVisibilityChanged(act.userInfoHolder.signText, View.VISIBLE);
    }

    /**
     * Hides the header texts, locks all items and binds their views
     */
    void bindItems() {

        ViewAnimUtils.setVisibilityChanged(act.userInfoHolder.nameText, View.GONE);
        ViewAnimUtils.setVisibilityChanged(act.userInfoHolder.signText, View.GONE);

        LockController[] controllers = act.limitItems;
        // lock all
        for (LockController lock : controllers) {
            lock.lock();
        }

        // short message type toggle
        if (controllers.length > 0) {
            controllers[0].setBinder(new ShortMessageBinder(this));
        }

        // open friend detail
        if (controllers.length >= 2) {
            controllers[1].setBinder(new IntoBinder(this));
        }

        // friend state
        if (controllers.length >= 3) {
            controllers[2].setBinder(new DetailBinder(this));
        }

        // last login time
        if (controllers.length >= 4) {
            controllers[3].setBinder(new ListItemBinder(this));
        }

        if (controllers.length >= 5) {
            // The fifth item, index 4, gets the send-state binder.
            controllers[4].setBinder(new SendStateBinder(this));
        }

    }

}
