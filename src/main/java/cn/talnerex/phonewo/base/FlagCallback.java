/*
 * Callback told of a changed boolean flag through onFlagChanged.
 */
package cn.talnerex.phonewo.base;

public interface FlagCallback {

    void onFlagChanged(boolean flag);
}
