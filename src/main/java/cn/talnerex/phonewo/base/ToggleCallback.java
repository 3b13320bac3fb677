/*
 * Callback told whether something was switched on or off.
 */
package cn.talnerex.phonewo.base;

public interface ToggleCallback {

    void onToggled(boolean on);
}
