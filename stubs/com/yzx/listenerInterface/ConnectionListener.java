package com.yzx.listenerInterface;

/**
 * Stand-in for the cloud phone-call SDK's connection callback.
 */
public interface ConnectionListener {
    void onConnectionFailed(UcsReason reason);

    void onConnectionSuccessful();
}
