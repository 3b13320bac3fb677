package com.yzx.api;

/**
 * Stand-in for the cloud phone-call SDK's call kinds.
 */
public enum CallType {
    DIRECT
}
