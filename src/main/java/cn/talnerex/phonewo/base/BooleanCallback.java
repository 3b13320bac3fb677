/*
 * Callback that hands a single boolean result back to its caller.
 */
package cn.talnerex.phonewo.base;

public interface BooleanCallback {

    void onResult(boolean result);
}
