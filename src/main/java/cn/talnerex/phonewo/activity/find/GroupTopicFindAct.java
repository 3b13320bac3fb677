/*
 * Grid of a group's posts. Pull-down reloads from symbol "0" and pull-up loads more with the
 * current symbol, both through GroupTopicCallback with a tag naming the kind of load. A tapped
 * post opens the group detail pager with the same list and symbol, and a non-blank KEY_SYMBOL from
 * its result replaces the local one. The header's add button launches publishing, and a one-time
 * guide points at it.
 */
package cn.talnerex.phonewo.activity.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.UserDetailManager;
import cn.talnerex.phonewo.utils.GuideUtils;
import cn.talnerex.phonewo.utils.PinyinUtils;
import cn.talnerex.phonewo.utils.TimeUtils2;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

public class GroupTopicFindAct extends TopicFindBaseAct{
    /**
     * Paging symbol; "0" means the first page, and it is replaced by the detail screen's result.
     */
    String symbol;
    View addButton;
    /**
     * Fixed per kind of load rather than per request, so every load-more uses the same tag.
     */
    String requestTag;
    int groupId;

    public static void start(Activity activity, int groupId)
    {
        Intent intent = new Intent(activity, GroupTopicFindAct.class);
        intent.putExtra("KEY_GROUP_ID", groupId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // -1 when KEY_GROUP_ID is missing.
        this.groupId = getIntent().getIntExtra("KEY_GROUP_ID", -1);
        LayoutHolder holder = getHeader();
        holder.textView.setText(StringRes2.dong_tai);
        ViewAnimUtils.setVisibilityChanged(holder.imageView2, View.VISIBLE);
        holder.imageView2.setImageResource(DrawableResources.ic_selector_add_publish_2);
        holder.imageView2.setOnClickListener(new PublishClickListener(this));
        // Kept so onAttachedToWindow can point the guide at it.
        this.addButton = holder.imageView2;
    }

    @Override
    public void onAttachedToWindow()
    {
        // Runs after onCreate has set addButton.
        GuideUtils.showGuide(this, "SDKEY_GUIDE_GROUP_TOPIC_FIND", LayoutIds.guide_group_topic_find, new int[] { ViewIds.guide_target }, new View[] { this.addButton });
    }

    private void loadPosts(boolean loadMore)
    {
        // A fresh load starts again from the first page.
        if (!loadMore)
            this.symbol = "0";
        this.requestTag = buildRequestTag(loadMore);
        String currentTime = TimeUtils2.format(TimeUtils2.now());
        int gender = UserDetailManager.getInstance().getUserDetail(LoginUserManager.getInstance().getCurrentUser().getUserId()).getGender();
        AlbumService.executeRequest(new GroupTopicCallback(this, this.requestTag, this.symbol, currentTime, gender, this.groupId, loadMore));
    }

    private String buildRequestTag(boolean loadMore)
    {
        // Example: loadMore true gives "GroupTopicFindAct_MORE", and false gives
        // "GroupTopicFindAct".
        String tag = "GroupTopicFindAct";
        if (loadMore)
        {
            String moreTag = tag + "_MORE";
            tag = moreTag;
        }
        return tag;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView)
    {
        loadPosts(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView)
    {
        loadPosts(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        PNApplication.recordEvent("9", "查看动态次数");
        FindDetailHelper.openGroupDetail(this, this.groupId, getPostedList(), position, this.symbol);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 1)
        {
            // On RESULT_OK from request 1, any running refresh is ended before a new one is
            // started.
            if (resultCode == -1)
            {
                this.pullRefreshGrid.onRefreshComplete();
                this.pullRefreshGrid.setRefreshing();
            }
        }
        else
        {
            // Other results go to the base first; afterwards a non-blank KEY_SYMBOL becomes the
            // cursor for the next load-more.
            super.onActivityResult(requestCode, resultCode, data);
            if (data != null)
            {
                String newSymbol = data.getStringExtra("KEY_SYMBOL");
                if (!PinyinUtils.isBlank(newSymbol))
                    this.symbol = newSymbol;
            }
        }
    }
}
