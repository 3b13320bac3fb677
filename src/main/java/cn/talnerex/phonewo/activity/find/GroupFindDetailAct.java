/*
 * Detail pager for a group's posts. Each pull past the last page sends a GroupPostsCallback tagged
 * with a fresh requestFlag, built from the paging symbol, the current time, the user's gender and
 * the group id. The symbol is returned with every result so the list screen can continue from it.
 */
package cn.talnerex.phonewo.activity.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.UserDetailManager;
import cn.talnerex.phonewo.utils.TimeUtils2;

import java.util.ArrayList;

public class GroupFindDetailAct extends FindDetailBaseAct {
    /**
     * Set to a nanoTime-based value for each pull-up and cleared when a running refresh completes.
     */
    String requestFlag = "";
    private int groupId;
    /**
     * Paging symbol from KEY_SYMBOL; empty when the extra is absent, and sent back in
     * finishWithResult.
     */
    String symbol = "";

    public static void start(Activity activity, int requestCode, int groupId, ArrayList<HoneyPosted> posts, int position, String symbol)
    {
        Intent intent = new Intent(activity, GroupFindDetailAct.class);
        intent.putExtra("KEY_DATA_LIST", posts);
        intent.putExtra("KEY_POSITION", position);
        intent.putExtra("KEY_GROUP_ID", groupId);
        intent.putExtra("KEY_SYMBOL", symbol);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        this.groupId = intent.getIntExtra("KEY_GROUP_ID", 0);
        this.symbol = intent.getStringExtra("KEY_SYMBOL");
        if (this.symbol == null)
            this.symbol = "";
        // Registered after the base has registered 2046.
        registerMessageIds(new int[] { 2082 });
    }

    @Override
    protected void initRootViews()
    {
        // The request flag is cleared and the base reset runs only while the pager is refreshing.
        if (this.pullToRefreshPager.isRefreshing())
        {
            this.requestFlag = "";
            super.initRootViews();
        }
    }

    @Override
    protected void finishWithResult(int resultCode, Intent data)
    {
        if (data == null)
            data = new Intent();
        // GroupTopicFindAct reads this KEY_SYMBOL back to continue paging from this screen's
        // position.
        data.putExtra("KEY_SYMBOL", this.symbol);
        super.finishWithResult(resultCode, data);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ViewPager> refreshView)
    {
        // The nanoTime prefix makes each request's flag distinct.
        this.requestFlag = (System.nanoTime() + "_FLAG_FIND_HONEY");
        String time = TimeUtils2.format(TimeUtils2.now());
        // Looks up the current user's detail to get the gender sent with the request.
        int gender = UserDetailManager.getInstance().getUserDetail(LoginUserManager.getInstance().getCurrentUser().getUserId()).getGender();
        AlbumService.executeRequest(new GroupPostsCallback(this, this.requestFlag, this.symbol, time, gender, this.groupId));
    }
}
