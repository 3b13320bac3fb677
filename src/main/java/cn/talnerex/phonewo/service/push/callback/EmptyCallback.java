package cn.talnerex.phonewo.service.push.callback;

/**
 * Ignores every event; both handlers' arguments are simply discarded.
 */
public class EmptyCallback {

	public void onEvent(int caller, int result) {};
}
