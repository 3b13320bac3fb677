/*
 * Click handler for the share icon on another user's album page. It opens ShareTopicAct with the
 * post on the pager's current page, and does nothing when that index is past the end of postList.
 */
package cn.talnerex.phonewo.activity.album;

import android.view.View;

import cn.talnerex.phonewo.activity.find.ShareTopicAct;
import cn.talnerex.phonewo.model.HoneyPosted;

class ShareClickListener implements View.OnClickListener {

    final AlbumOthersDetailAct activity;

    ShareClickListener(AlbumOthersDetailAct activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        int index = activity.viewPager.getCurrentItem();
        if (index < activity.postList.size()) {
            HoneyPosted honeyPosted = activity.postList.get(index);
            ShareTopicAct.start(activity.getActivity(), 1, honeyPosted);
        }
    }
}
