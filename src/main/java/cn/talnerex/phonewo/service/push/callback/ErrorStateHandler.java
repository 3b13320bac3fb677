/*
 * Implements PCErrorStateListener; its onSendDataError callback does nothing.
 */
package cn.talnerex.phonewo.service.push.callback;

import com.pcp.listeners.PCErrorStateListener;

/**
 * 出错时的回调
 */
public class ErrorStateHandler implements PCErrorStateListener {

	@Override
	public void onSendDataError() {

	}
}
