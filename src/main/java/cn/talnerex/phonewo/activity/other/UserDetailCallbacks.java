/*
 * Callbacks a detail screen fires when friendship, blocking or muting change, or on refresh.
 */
package cn.talnerex.phonewo.activity.other;

interface UserDetailCallbacks {

    void onFriendChanged(boolean isFriend);
    void onBlockChanged(boolean blocked);
    void onMuteChanged(boolean muted);
    void onRefresh();

}
