package com.yzx.tcp.packet;

/**
 * Stand-in for the cloud phone-call SDK's message packet; the app only passes it through.
 */
public class UcsMessage {
}
