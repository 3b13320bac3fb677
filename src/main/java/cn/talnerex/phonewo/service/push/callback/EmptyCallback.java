package cn.talnerex.phonewo.service.push.callback;

import com.pcp.listeners.PCBlogStateListener;

/**
 * The blog listener: ignores every event; both handlers' arguments are simply discarded.
 */
public class EmptyCallback implements PCBlogStateListener {

	public void onEvent(int caller, int result) {};
}
