/*
 * Grid of posts for one named topic, which is taken from the KEY_TOPIC extra. A pull-down requests
 * the topic's first page with start time 0, and a pull-up requests more from the last post's
 * commit time. Each request is tagged with a key built from the topic name. Results come back as
 * message 2033, and only replies whose key matches this topic's plain or _MORE key are applied to
 * the grid.
 */
package cn.talnerex.phonewo.activity.find;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.utils.PinyinUtils;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import java.util.List;

public class TopicFindAct extends TopicFindBaseAct {

    private String topicName;

    @Override
    protected void bindViews(Bundle savedInstanceState) {
        // The topic is read before super.bindViews, so it is set when the header text is filled
        // below.
        topicName = getIntent().getStringExtra("KEY_TOPIC");
        registerMessageIds(new int[]{
                2033,
        });
        super.bindViews(savedInstanceState);
        getHeader().textView.setText(topicName);
    }

    @Override    
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        FindDetailHelper.openActiveDetail(this, topicName, getPostedList(), position);
    }

    /**
     * For a topic named "cats" the keys are "TopicFindActFLAG_GET_FIND_HONEYcats" and the same
     * with "_MORE". A null topic produces "...null".
     */
    private String buildRequestKey(boolean isMore) {
        String key = "TopicFindActFLAG_GET_FIND_HONEY" +topicName;
        if (isMore) {
            key += "_MORE";
        }
        return key;
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // A blank topic cannot be queried, so the empty view is shown and the spinner stops at
        // once.
        if(PinyinUtils.isBlank(this.topicName)){
            ViewAnimUtils.setVisibilityChanged(noDataView, View.VISIBLE);
            refreshView.onRefreshComplete();
        } else {
            AlbumService.getInstance().fetchActiveRecord(buildRequestKey(false),0, topicName);
        }

    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        List<HoneyPosted> postList = getPostedList();
        int postedSize = postList == null ? 0 : postList.size();
        if (postedSize > 0) {
            // The last shown post's commit time becomes the start point for the next page.
            HoneyPosted post = postList.get(postedSize - 1);
            long lastReadDt = post.getCommitDT();
            AlbumService.getInstance().fetchActiveRecord(buildRequestKey(true), lastReadDt, topicName);

        } else {
            // With nothing loaded there is no start point, so a runnable is posted to the grid
            // instead of sending a request.
            pullRefreshGrid.post(new TopicFindRefreshRunnable(this));
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        boolean handled = true;
        if (msg.what == 2033) {
            Bundle data = msg.getData();
            String requestKey = data.getString("KEY_TASK_FLAG");
            int resultCode = data.getInt("KEY_RESULT", -1);
            // A missing KEY_FINISHED counts as finished.
            boolean isFinish = data.getBoolean("KEY_FINISHED",
                    true);
            if (requestKey != null
                    && (requestKey.equals(buildRequestKey(false))
                    || requestKey.equals(buildRequestKey(true)))) {
                // isMore tells updateGridData whether the reply answers a pull-up.
                boolean isMore = buildRequestKey(true).equals(requestKey);
                FindDetailHelper.updateGridData(this,
                        pullRefreshGrid, requestKey,
                        resultCode, (List<HoneyPosted>) data
                                .getSerializable("KEY_LIST"),
                        isMore, isFinish);
                initViews();

            } else {
                // A 2033 for another topic returns false and is not passed to the base class.
                handled = false;
            }
        } else {
            handled = super.handleMessage(msg);
        }
        return handled;
    }
}
