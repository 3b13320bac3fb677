package com.yzx.listenerInterface;

/**
 * Stand-in for the cloud phone-call SDK's reason code carried by its callbacks.
 */
public class UcsReason {
    private final int reason;

    public UcsReason(int reason) {
        this.reason = reason;
    }

    public int getReason() {
        return reason;
    }
}
