/*
 * Callback with one method per boolean flag, each receiving the new value of its flag.
 */
package cn.talnerex.phonewo.activity.other;

public interface UserDetailFlagListener {
    void onFirstFlagChanged(boolean z);

    void onSecondFlagChanged(boolean z);

    void onThirdFlagChanged(boolean z);
}
