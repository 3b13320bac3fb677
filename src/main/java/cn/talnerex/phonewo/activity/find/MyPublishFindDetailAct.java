/*
 * Detail pager for one user's published posts. A pull past the last page calls fetchPostList with
 * a nanoTime-based requestTag, the paging symbol and the user and channel ids from the launch
 * Intent. The reply arrives as message 2039 and is applied only if it matches that tag while the
 * refresh is still running. Success moves the symbol on and either appends the posts or, for an
 * empty page, stops pulling; failure goes to initViews. The symbol is returned on finish.
 */
package cn.talnerex.phonewo.activity.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;

import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.service.AlbumService;

import java.util.ArrayList;
import java.util.List;

public   class MyPublishFindDetailAct extends FindDetailBaseAct {

    /**
     * Empty while no request is outstanding; initRootViews clears it when a refresh ends.
     */
    private String requestTag = "";

    private String symbol;

    public static void start(Activity activity, int requestCode, int userId, ArrayList<HoneyPosted> posts, int position, int channelId, String symbol)
    {
        Intent intent = new Intent(activity, MyPublishFindDetailAct.class);
        intent.putExtra("KEY_DATA_LIST", posts);
        intent.putExtra("KEY_POSITION", position);
        intent.putExtra("KEY_CHANNEL_ID", channelId);
        intent.putExtra("KEY_SYMBOL", symbol);
        intent.putExtra("KEY_USER_ID", userId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        registerMessageIds(new int[] { 2039 });
        this.symbol = getIntent().getStringExtra("KEY_SYMBOL");
        // A missing KEY_SYMBOL starts paging from "0".
        if (this.symbol == null)
            this.symbol = "0";
    }

    @Override
    protected void initRootViews()
    {
        if (this.pullToRefreshPager.isRefreshing())
        {
            this.requestTag = "";
            super.initRootViews();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ViewPager> refreshView)
    {
        List posts;
        if(postedList != null) {
             posts = postedList;
        }
        else {
            posts = null;
        }

        int size ;
        if (posts == null)
            size=0;
        else
            size= posts.size();

        // With no posts loaded there is no cursor to continue from, so pulling is turned off
        // through DisableRefreshRunnable instead of sending a request.
        if (size > 0)
        {
            this.requestTag = (System.nanoTime() + "MyPublishFindDetailAct");
            // Missing user or channel extras are sent as 0.
            AlbumService.getInstance().fetchPostList(this.requestTag, getIntent().getIntExtra("KEY_USER_ID", 0), this.symbol, getIntent().getIntExtra("KEY_CHANNEL_ID", 0));
        }
        else
        {
            this.pullToRefreshPager.post(new DisableRefreshRunnable(this));
        }
    }

    @Override
    protected void finishWithResult(int resultCode, Intent data)
    {
        if (data == null)
            data = new Intent();
        data.putExtra("KEY_SYMBOL", this.symbol);
        super.finishWithResult(resultCode, data);
    }

    @Override
    protected boolean handleMessage(Message message)
    {
        switch (message.what)
        {
            default:
            // Every id except 2039 goes to the base, including its 2046 handling.
            return super.handleMessage(message);
            case 2039: break;
        }

        Bundle data = message.getData();
        onPublishedLoaded(data
                .getString("KEY_TASK_FLAG"), data
                .getInt("KEY_RESULT", -1), (List)data
                .getSerializable("KEY_LIST"), data
                .getString("KEY_SYMBOL"));

        return true;
    }

    private void onPublishedLoaded(String taskFlag, int result, List<HoneyPosted> posts, String newSymbol)
    {
        // Stale or foreign replies are dropped, as are replies when the pager is gone or is not
        // refreshing.
        if ((taskFlag == null) || (!taskFlag.equals(this.requestTag)) || (this.pullToRefreshPager == null) || (!this.pullToRefreshPager.isRefreshing()))
            return;
        // The guard ensures a refresh is running, so this ends the spinner and clears requestTag;
        // a repeated reply with the same tag is then dropped.
        initRootViews();
        if (result == 0)
        {
            this.symbol = newSymbol;
            // A null symbol in the reply falls back to "0".
            if (this.symbol == null)
                this.symbol = "0";
            boolean empty;
            if (posts != null && posts.size() != 0) {
                empty = false;
            }
            else {
                empty = true;
            }

            if (empty)
                this.pullToRefreshPager.setMode(PullToRefreshBase.Mode.DISABLED);
            else
                appendPosts(posts);
        }
        else
        {
            // Failure disables pulling and shows the network or failure toast.
            initViews();
        }
    }
}
