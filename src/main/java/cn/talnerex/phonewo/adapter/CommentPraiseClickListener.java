/*
 * Keeps a comment row's position and, on click, passes the praise view and that position to the
 * adapter listener's onClick.
 */
package cn.talnerex.phonewo.adapter;

import android.view.View;

class CommentPraiseClickListener implements View.OnClickListener {

    final int position;
    final CommentListAdapter adapter;
    CommentPraiseClickListener(CommentListAdapter a, int p) {
        adapter = a;
        position = p;
    }
    @Override
    public void onClick(View v) {
        adapter.listener.onClick(v, position);
    }
}
