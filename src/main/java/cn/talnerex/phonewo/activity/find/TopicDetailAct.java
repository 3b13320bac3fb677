/*
 * Detail screen for a single post opened together with an SMS id. launch packs the post into a
 * one-item list with position 0 and adds the id. onCreate closes the screen when the id is
 * missing. Otherwise it disables pulling, zeroes the post's comment and read counts, and fetches
 * the feed for a clone of the post, passing the clone and id to TopicDetailPostCallback.
 */
package cn.talnerex.phonewo.activity.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.service.AlbumService;

import java.util.ArrayList;

public class TopicDetailAct extends FindDetailBaseAct {

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent it = getIntent();
        long smsId = it.getLongExtra("KEY_SMS_ID",-1);
        // -1 is the default for a missing extra, so a launch without the id closes at once.
        if(smsId == -1) {
            finish();
        } else {
            pullToRefreshPager.setMode(PullToRefreshBase.Mode.DISABLED);
            // postedList is read at index 0, which matches the single post that launch places in
            // the list.
            HoneyPosted post = postedList.get(0);
            post.setCommentNum(0);
            post.setReadNum(0);
            // The clone is taken after the counts are zeroed, and the fetch uses the clone's
            // thread id.
            HoneyPosted clone = post.clone();
            AlbumService.fetchFeedByLocate("", clone.getThreadID(),
                    new TopicDetailPostCallback(this,this,clone,smsId));
        }
    }

    /**
     * 启动主题详情
     */
    public static void launch(Context context,long smsId,HoneyPosted post) {
        ArrayList<HoneyPosted> dataList = new ArrayList<HoneyPosted>(1);
        dataList.add(post);
        Intent it = new Intent(context,TopicDetailAct.class);
        it.putExtra("KEY_DATA_LIST",dataList);
        it.putExtra("KEY_POSITION",0);
        it.putExtra("KEY_SMS_ID",smsId);
        context.startActivity(it);
    }

    @Override
    public void onPostedItemClick(View view,HoneyPosted posted) {
        // Tapping the post closes the screen instead of opening another one.
        finish();
    }
}
