/*
 * Handles taps on a comment row and on its avatar inside one post page. A tap on someone else's
 * comment reports a like and plays a flip animation. An avatar tap opens that user's detail
 * screen. Each comment is looked up by position from the list view, so the position must match the
 * list's current adapter.
 */
package cn.talnerex.phonewo.adapter;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.friends.FriendDetailAct;
import cn.talnerex.phonewo.model.FindComment;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

class CommentItemClickListener implements CommentActionListener {

    final ListView listView;

    final HoneyPosted posted;

    final FindDetailAdapter owner;

    CommentItemClickListener(FindDetailAdapter owner, ListView lv, HoneyPosted post) {
        this.owner = owner;
        this.listView = lv;
        this.posted = post;
    }

    @Override
    public void onClick(View view, int position) {
        FindComment comment = (FindComment) listView.getItemAtPosition(position);
        int currentId = LoginUserManager.getInstance().getCurrentUser().getUserId();
        int userId = comment.getUserId();
        HoneyPosted post = posted;
        // A tap on your own comment is ignored, before any network check is made.
        if (currentId == userId) {
            return;
        }
        // 点赞动画
        try {
            if (ServiceClient.getInstance().getDataService().getNetworkType() != -1) {
                String requestId = "FindDetailAdapter_" + System.currentTimeMillis();
                // An already liked comment sends nothing. Otherwise the report goes out, and the
                // liked flag and count change only when the flip ends, through
                // LikeAnimationEndListener.
                if (!comment.isLiked()) {
                    AlbumService.getInstance().reportThreadAction(requestId, post.getThreadID(),
                            post.getUserID(), currentId, userId, 1);
                    ViewAnimUtils.flipView(view, 200, new LikeAnimationEndListener(this, comment));
                }
            } else {
                Toast.makeText(listView.getContext(), StringRes2.dang_qian_wang_luo_bu_ky, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAvatarClick(View view, int position) {
        FindComment comment = (FindComment) listView.getItemAtPosition(position);
        int userId = comment.getUserId();

        // 启动用户详情界面
        FriendDetailAct.start(view.getContext(), userId);
    }
}
