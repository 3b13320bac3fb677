// Stand-in for the com.pcp IM client library: listener for blog events (the server sends none).
package com.pcp.listeners;

public interface PCBlogStateListener {
}
