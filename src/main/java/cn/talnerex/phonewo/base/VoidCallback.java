/*
 * Callback with no result, called once some work has completed.
 */
package cn.talnerex.phonewo.base;

public interface VoidCallback {

    void onComplete();
}
