/*
 * Pages through the posts of one topic in a pull-to-refresh pager and loads older ones when the
 * user pulls up. launch packs the starting list, position and topic into the intent. onCreate
 * reads the topic back and registers for message 2033. A pull-up stores a fresh requestFlag and
 * asks AlbumService for records older than the last post. handleMessage unpacks the 2033 reply,
 * and onResult accepts it only while its flag still matches and the pager is still refreshing.
 */
package cn.talnerex.phonewo.activity.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;

import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase.Mode;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.service.AlbumService;

import java.util.ArrayList;
import java.util.List;

public class ActiveFindDetailAct extends FindDetailBaseAct {

    private String topic;
    private String requestFlag = "";

    /**
     * 启动activity
     */
    public static void launch(Activity act, int requestCode, String topic,
                              ArrayList<HoneyPosted> dataList, int position) {
        Intent i = new Intent(act, ActiveFindDetailAct.class);
        i.putExtra("KEY_DATA_LIST", dataList);
        i.putExtra("KEY_POSITION", position);
        i.putExtra(KEY_TOPIC, topic);
        act.startActivityForResult(i, requestCode);
    }

    private static final String KEY_TOPIC = "KEY_TOPIC";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topic = getIntent().getStringExtra(KEY_TOPIC);

        //注册消息
        registerMessageIds(new int[]{2033});
    }

    /**
     * Runs only while the pager is refreshing. Clearing requestFlag first means any later reply
     * carrying the old flag fails the check in onResult.
     */
    @Override
    protected void initRootViews() {
        if (pullToRefreshPager.isRefreshing()) {
            requestFlag = "";
            super.initRootViews();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ViewPager> refreshView) {
        // The last element's commit time is the paging cursor, so the list is expected to end with
        // its oldest post. With a null or empty list no request is made, and
        // ActiveFindDetailUpdater is posted to the pager instead.
        int size = postedList == null ? 0 : postedList.size();
        if (size > 0) {
            HoneyPosted lastPosted = postedList.get(size - 1);
            long lastCommitDT = lastPosted.getCommitDT();

            // The nanoTime prefix makes each flag distinct, so only the reply to the newest
            // pull-up is accepted.
            requestFlag = System.nanoTime() + "_FLAG_FIND_HONEY";
            AlbumService.getInstance().fetchActiveRecord(requestFlag, lastCommitDT, topic);
        } else {
            pullToRefreshPager.post(new ActiveFindDetailUpdater(this));
        }
    }

    @Override
    protected boolean handleMessage(Message message) {
        boolean processed = true;
        switch (message.what) {
            case 2033: {
                Bundle data = message.getData();
                String taskId = data.getString("KEY_TASK_FLAG");
                int result = data.getInt("KEY_RESULT", -1);
                List<HoneyPosted> dataList = (List<HoneyPosted>) data.getSerializable("KEY_LIST");
                onResult(taskId, result, dataList);
            }
            break;

            default: {
                processed = super.handleMessage(message);
            }
        }
        return processed;
    }

    private void onResult(String taskId, int result, List<HoneyPosted> dataList) {
        boolean isInvalid = taskId == null || !taskId.equals(requestFlag) || pullToRefreshPager == null || !pullToRefreshPager.isRefreshing();
        if (isInvalid) {
            return;
        }
        // Ends the refresh and clears requestFlag before the list changes, so a second copy of the
        // same 2033 reply is ignored.
        initRootViews();

        if (result == 0) {
            // A null or empty page means nothing older came back, so pulling is disabled rather
            // than retried.
            boolean reachEnd = dataList == null || dataList.size() == 0;
            if (!reachEnd) {
                appendPosts(dataList);
            } else {
                pullToRefreshPager.setMode(Mode.DISABLED);
            }
        } else {
            // 刷新失败
            initViews();
        }
    }
}
