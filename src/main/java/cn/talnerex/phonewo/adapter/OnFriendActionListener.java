/*
 * Receives a friend row's button click, with the row view, the friend and the mode.
 */
package cn.talnerex.phonewo.adapter;

import android.view.View;

import cn.talnerex.phonewo.model.Friend;

public interface OnFriendActionListener {
    public void onClick(View view, Friend friend, int mode);
}
