/*
 * Click handler for an official post's tag view; it opens TopicFindAct with the post's official
 * tag under the extra key "KEY_TOPIC".
 */
package cn.talnerex.phonewo.adapter;

import android.content.Intent;
import android.view.View;

import cn.talnerex.phonewo.activity.find.TopicFindAct;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.utils.PinyinUtils;

class TopicClickListener implements View.OnClickListener {

    final FindDetailAdapter owner;

    final HoneyPosted posted;

    TopicClickListener(FindDetailAdapter owner, HoneyPosted posted) {
        this.owner = owner;
        this.posted = posted;
    }

    @Override
    public void onClick(View v) {
        // A blank tag makes the click do nothing; the tag is read at click time from the post that
        // was bound when the listener was made.
        if (!PinyinUtils.isBlank(posted.getOfficialTag())) {
            Intent intent = new Intent(v.getContext(), TopicFindAct.class);
            intent.putExtra("KEY_TOPIC", posted.getOfficialTag());
            v.getContext().startActivity(intent);
        }
    }
}
