/*
 * Post grid for one find channel passed as KEY_FIND_CHANNEL, optionally limited to a KEY_CITY.
 * Both pull directions go through loadTopics, which calls fetchPostList for channel 4 when the
 * account is not a guest, and fetchNoteList otherwise. The current requestKey and the paging
 * symbol are fields, so replies in messages 2082 and 2039 can be matched and the next page
 * continued. A long press on a post in one's own account offers deletion, and the header's publish
 * button appears only for channels 4 and 5 with a nonzero group id.
 */
package cn.talnerex.phonewo.activity.find;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.talnerex.phonewo.R;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.phonewo.model.FindChannel;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.utils.ActivityUtils;
import cn.talnerex.phonewo.utils.PinyinUtils;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import java.util.List;

public class TopicFindChannelAct extends TopicFindBaseAct
        implements AdapterView.OnItemLongClickListener {

    /**
     * This is the key of the latest request, and replies carrying any other key are ignored in
     * handleMessage.
     */
    private String requestKey = "";
    FindChannel channel;
    private String city;
    /**
     * This is the paging cursor. It is cleared on pull-down and replaced by the KEY_SYMBOL of each
     * successful reply or of a non-blank detail result.
     */
    private String symbol = "";

    @Override
    protected void bindViews(Bundle savedInstanceState) {
        Intent it = getIntent();
        channel = (FindChannel)it.getSerializableExtra("KEY_FIND_CHANNEL");
        city = it.getStringExtra("KEY_CITY");
        // A missing channel closes the screen and skips super.bindViews, so the base views are not
        // bound.
        if(channel == null) {
            finish();
        } else {
            if(city == null) {
                city = "";
            }
            registerMessageIds(new int[]{
                    2082,
                    2039
            });
            super.bindViews(savedInstanceState);
            GridView mShowGrid = (GridView)pullRefreshGrid.getRefreshableView();
            mShowGrid.setOnItemLongClickListener(this);

            LayoutHolder holders = getHeader();
            holders.textView.setText(channel.getChannelName());
            holders.imageView2.setImageResource(R.drawable.ic_selector_add_publish_2);
            // The button is hidden when groupId is 0 or the channel is neither 4 nor 5. For
            // example, channel 5 with group 12 shows it, and channel 3 with group 12 hides it.
            ViewAnimUtils.setVisibilityChanged(holders.imageView2, channel.getGroupId()==0 || (channel.getChannelId() != 4 && channel.getChannelId() != 5) ? View.GONE : View.VISIBLE);
            holders.imageView2.setOnClickListener(new TopicFindPublishClickListener(this));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        FindDetailHelper.openChannelDetail(this, channel, city,
                getPostedList(), position, symbol);
    }

    private String buildRequestKey(boolean isMore) {
        // The key is the channel object's hashCode. A hash of 12345 gives "12345" and
        // "12345_MORE".
        String key =  String.valueOf(channel.hashCode());
        if(isMore) {
            key += "_MORE";
        }
        return key;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // requestKey is changed before loading, so any reply to an earlier pull no longer matches.
        // The symbol is cleared to restart paging.
        requestKey = buildRequestKey(false);
        symbol = "";
        loadTopics(0, 0, -1,-1);
    }

    void loadTopics(long loadOldStart, long loadNewStart, int lessReads, int moreReads) {
        // A non-guest channel 4 lists accountId's posts with the symbol only, and the start and
        // read arguments go unused on that path.
        if (channel.getChannelId()==4 && !isGuest) {
            AlbumService.getInstance().fetchPostList(requestKey, accountId, symbol, 4);
        } else {
            AlbumService.getInstance().fetchNoteList(requestKey, channel.getChannelId()
                    , city, loadOldStart, loadNewStart, lessReads, moreReads, symbol);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        List<HoneyPosted> postList = getPostedList();
        int postedSize = postList == null ? 0 : postList.size();
        if (postedSize > 0) {
            long maleStart = 0;
            long femaleStart = 0;
            int femaleRead = -1;
            int maleRead = -1;
            // earliest commit time and lowest note count for each gender
            for (HoneyPosted post : postList) {
                long start = post.getCommitDT();
                int reads = post.getNoteNum();
                if (post.getGender() == 0) {
                    // A start of 0 or a count of -1 means unset, so the first post of each gender
                    // fills it. Gender 0 goes to the female slots and any other value to the male
                    // ones. For example, gender 0 posts at 300 and 200 with 4 and 9 notes give
                    // femaleStart 200 and femaleRead 4.
                    if (femaleStart > start || femaleStart == 0) {
                        femaleStart = start;
                    }
                    if (femaleRead > reads || femaleRead == -1) {
                        femaleRead = reads;
                    }

                } else {
                    if (maleStart > start || maleStart == 0) {
                        maleStart = start;
                    }
                    if (maleRead > reads || maleRead == -1) {
                        maleRead = reads;
                    }
                }
            }
            requestKey = buildRequestKey(true);
            // The female values go in as loadOldStart and lessReads, and the male values as
            // loadNewStart and moreReads.
            loadTopics(femaleStart, maleStart, femaleRead, maleRead);
        } else {
            // With nothing loaded there are no bounds, so a runnable is posted to the grid instead
            // of sending a request.
            pullRefreshGrid.post(new TopicFindChannelRefreshRunnable(this));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            // Request code 1 with RESULT_OK ends any running refresh, starts a new one and
            // dispatches message 2110 through MessageDispatcher.
            if (resultCode == RESULT_OK) {
                pullRefreshGrid.onRefreshComplete();
                pullRefreshGrid.setRefreshing();
                Message msg = Message.obtain();
                msg.what = 2110;
                MessageDispatcher.getInstance().dispatch(msg);
            }
        } else {
            // Other results go to the base first. After that, a non-blank KEY_SYMBOL from the
            // returned data replaces the paging symbol.
            super.onActivityResult(requestCode, resultCode, data);
            if (data!=null) {
                String symbol = data.getStringExtra("KEY_SYMBOL");
                if(!PinyinUtils.isBlank(symbol)) {
                    this.symbol = symbol;
                }
            }
        }
    }


    @Override
    protected boolean handleMessage(Message msg) {
        boolean handled = true;
        Bundle data = msg.getData();
        switch (msg.what) {

            case 2039 :
                // 2039 has this channel's id written into its data and falls through to the 2082
                // handling, so its channel check always passes.
                data.putInt("KEY_CHANNEL_ID", channel.getChannelId());
            case 2082 : {
                String requestKey = data.getString("KEY_TASK_FLAG");
                int resultCode = data.getInt("KEY_RESULT", -1);
                int channelId = data.getInt("KEY_CHANNEL_ID", -1);
                boolean isFinish = data.getBoolean("KEY_FINISHED",
                        true);
                if (requestKey != null
                        && requestKey.equals(this.requestKey) && channelId == channel.getChannelId()) {
                    // Result -19 skips the grid update: the refresh stops and KEY_TIPS is shown in
                    // a dialog, or the screen closes when the tip is blank.
                    if(resultCode != -19) {
                        FindDetailHelper.updateGridData(this,
                                pullRefreshGrid, requestKey,
                                resultCode, (List<HoneyPosted>) data
                                        .getSerializable("KEY_LIST"),
                                requestKey.endsWith("_MORE"), isFinish);
                        if (resultCode==0) {
                            // Only a success replaces the symbol, so a failed page keeps the
                            // previous cursor.
                            symbol = data.getString("KEY_SYMBOL");
                            if (symbol == null) {
                                symbol = "";
                            }
                        }
                    } else {
                        pullRefreshGrid.onRefreshComplete();
                        String content = data.getString("KEY_TIPS");
                        this.showErrorDialog(content);
                    }
                    initViews();
                } else {
                    // An unmatched 2082 or 2039 returns false without calling the base.
                    handled = false;
                }
            }
            break;
            default : handled = super.handleMessage(msg);
        }
        return handled;
    }

    private final void showErrorDialog(String content) {
        if (PinyinUtils.isBlank(content)) {
            TopicFindChannelAct.this.finish();
        } else {
            // The dialog cannot be cancelled, so its single button, wired to
            // TopicFindChannelCloseListener, is the only way out.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.ti_shi);
            builder.setMessage(content);
            builder.setCancelable(false);
            builder.setNeutralButton(R.string.wo_zhi_dao_le, new TopicFindChannelCloseListener(this));
            builder.show();
        }
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        boolean handled = false;
        final HoneyPosted mopd = (HoneyPosted) adapterView.getItemAtPosition(position);
        // A long press is consumed only on one's own account (isSelf), and then it offers a
        // one-item list with delete. Otherwise it returns false and leaves the press unconsumed.
        if (this.isSelf) {
            handled = true;
            String[] items = new String[1];
            Resources rs = this.getActivity().getResources();
            items[0] = rs.getString(R.string.shan_chu);
            ActivityUtils.showListDialog(this.getActivity(), rs.getString(R.string.cao_zuo), items, new TopicFindDeleteListener(this, mopd));
        }

        return handled;
    }


}
