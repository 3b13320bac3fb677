/*
 * Receives a tap on a post item, with the view and the post.
 */
package cn.talnerex.phonewo.adapter;

import android.view.View;

import cn.talnerex.phonewo.model.HoneyPosted;

public interface PostedItemClickCallback {
    public void onPostedItemClick(View v, HoneyPosted posted);
}
