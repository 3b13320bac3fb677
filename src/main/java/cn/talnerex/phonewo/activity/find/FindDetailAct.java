/*
 * Shows one or more nearby posts in a pull-to-refresh pager and loads older ones on pull-up.
 * launch wraps a single post in a one-item list at position 0 with CAN_LOAD_MORE false. onCreate
 * reads the logged-in user's gender and registers for message 2028. A pull-up finds the earliest
 * timestamps among recommended posts and among ordinary posts, then requests the next batch from
 * AlbumService. The 2028 reply is accepted only for the current flag while the pager is still
 * refreshing.
 */
package cn.talnerex.phonewo.activity.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;

import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase.Mode;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.UserDetailManager;
import cn.talnerex.phonewo.utils.TimeUtils2;

import java.util.ArrayList;
import java.util.List;

public class FindDetailAct extends FindDetailBaseAct {

    private String requestFlag = "";
    /**
     * Defaults to 0 when no detail is cached for the current user. It is sent with each nearby
     * request.
     */
    private int gender = 0;

    /**
     * 启动activity
     */
    public static void launch(Context ctx, HoneyPosted posted) {
        ArrayList<HoneyPosted> dataList = new ArrayList<HoneyPosted>(1);
        dataList.add(posted);

        Intent i = new Intent(ctx, FindDetailAct.class);
        i.putExtra("KEY_DATA_LIST", dataList);
        i.putExtra("KEY_POSITION", 0);
        i.putExtra("KEY_POSITION", 0);
        i.putExtra("CAN_LOAD_MORE", false);
        ctx.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取当前登陆用户的性别
        int userId = LoginUserManager.getInstance().getCurrentUser().getUserId();
        UserDetail detail = UserDetailManager.getInstance().getUserDetail(userId);
        if (detail != null) {
            gender = detail.getGender();
        }

        //注册消息
        registerMessageIds(new int[]{2028});
    }

    /**
     * Formatted current time, sent with each nearby request.
     */
    private static String currentTime() {
        return TimeUtils2.format(TimeUtils2.now());
    }

    @Override
    protected void initRootViews() {
        // Runs only while refreshing. Clearing requestFlag makes later replies for the same
        // request fail the check in onResult.
        if (pullToRefreshPager.isRefreshing()) {
            requestFlag = "";
            super.initRootViews();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ViewPager> refreshView) {
        List<HoneyPosted> datas = postedList;

        // 找到最小的时间戳
        int size = datas == null ? 0 : datas.size();
        if (size > 0) {
            // Zero means no matching post was seen, and it is sent unchanged.
            long friendsTs = 0, normalTs = 0;
            //推荐的posted找时间最早的时间戳
            for (HoneyPosted p : datas) {
                long time = p.getCommitDT();
                // Recommended posts feed friendsTs, posts that are neither top nor recommended
                // feed normalTs, and top-only posts feed neither. Example: a recommended post at
                // 800 and ordinary posts at 900 and 600 give friendsTs 800 and normalTs 600.
                boolean notEsp = !(p.isTop() || p.isRecommend());
                if (p.isRecommend()) {
                    if (friendsTs == 0 || friendsTs > time) {
                        friendsTs = time;
                    }
                }
                if (notEsp) {//既不置顶也不推荐的posted找最早的时间戳
                    if (normalTs > time || normalTs == 0) {
                        normalTs = time;
                    }
                }
            }
            // A fresh flag per request lets onResult drop replies to earlier pull-ups.
            requestFlag = System.nanoTime() + "_GET_FIND_HONEY";
            AlbumService.getInstance().fetchNearbyTasks(requestFlag, gender, currentTime(),
                    normalTs, friendsTs);
        } else {
            // With nothing loaded, no request is sent and DisableRefreshTask is posted to the
            // pager.
            refreshView.post(new DisableRefreshTask(this));
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        boolean processed = true;
        switch (msg.what) {
            case 2028: {
                Bundle data = msg.getData();
                String taskId = data.getString("KEY_TASK_FLAG");
                int result = data.getInt("KEY_RESULT", -1);
                List<HoneyPosted> dataList = (List<HoneyPosted>) data.getSerializable("KEY_LIST");
                onResult(taskId, result, dataList);
            }
            break;

            default: {
                processed = super.handleMessage(msg);
            }
        }

        return processed;
    }

    private void onResult(String taskId, int result, List<HoneyPosted> dataList) {
        // Replies whose flag differs from the latest request, or that arrive after the refresh
        // ended, are ignored.
        boolean isInvalid = taskId == null || !taskId.equals(requestFlag) || pullToRefreshPager == null || !pullToRefreshPager.isRefreshing();
        if (isInvalid) {
            return;
        }

        initRootViews();

        if (result == 0) {
            // A null or empty page disables pulling. A failed request goes to initViews instead.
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
