/*
 * Forwards a tap on a post item to the FindDetailAdapter's callback, with the post this listener
 * was built for.
 */
package cn.talnerex.phonewo.adapter;

import android.view.View;

import cn.talnerex.phonewo.model.HoneyPosted;

class PostedItemClickListener implements View.OnClickListener {

    final HoneyPosted posted;
    final FindDetailAdapter feedAdapter;
    PostedItemClickListener(FindDetailAdapter adapter, HoneyPosted p) {
        feedAdapter = adapter;
        posted = p;
    }

    @Override
    public void onClick(View v) {
        // When no callback is set, the tap is ignored.
        if (feedAdapter.callback!=null) {
            feedAdapter.callback.onPostedItemClick(v, posted);
        }
    }
}
