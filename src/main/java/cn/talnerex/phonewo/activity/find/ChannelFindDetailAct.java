/*
 * Pages through one channel's posts in a pull-to-refresh pager and loads more on pull-up. launch
 * passes the starting list, position, channel, city and symbol. onCreate finishes at once if no
 * channel arrived and turns a null city or symbol into an empty string. Each pull-up sends
 * per-gender minimum timestamps and note counts with the current symbol, and an accepted 2082
 * reply replaces symbol for the next page. finishWithResult hands the latest symbol back to the
 * caller.
 */
package cn.talnerex.phonewo.activity.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase.Mode;
import cn.talnerex.phonewo.model.FindChannel;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.service.AlbumService;

import java.util.ArrayList;
import java.util.List;

public class ChannelFindDetailAct extends FindDetailBaseAct {

    private FindChannel channel;
    private String city;
    private String requestFlag = "";
    /**
     * Paging token from the last accepted non-empty reply. It is sent with every fetchNoteList
     * call and returned in the result intent.
     */
    private String symbol = "";

    /**
     * 启动activity
     */
    public static void launch(Activity act, int requestCode, FindChannel channel, String city,
                              ArrayList<HoneyPosted> dataList, int position, String symbol) {
        Intent i = new Intent(act, ChannelFindDetailAct.class);
        i.putExtra("KEY_DATA_LIST", dataList);
        i.putExtra("KEY_POSITION", position);
        i.putExtra(KEY_FIND_CHANNEL, channel);
        i.putExtra(KEY_CITY, city);
        i.putExtra(KEY_SYMBOL, symbol);
        act.startActivityForResult(i, requestCode);
    }

    private static final String KEY_FIND_CHANNEL = "KEY_FIND_CHANNEL";
    private static final String KEY_CITY = "KEY_CITY";
    private static final String KEY_SYMBOL = "KEY_SYMBOL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        channel = (FindChannel) intent.getSerializableExtra(KEY_FIND_CHANNEL);
        city = intent.getStringExtra(KEY_CITY);
        symbol = intent.getStringExtra(KEY_SYMBOL);

        // Without a channel no request can be built, so the activity closes. The return also skips
        // message registration.
        if (channel == null) {
            finish();
            return;
        }
        if (city == null) {
            city = "";
        }
        if (symbol == null) {
            symbol = "";
        }

        //注册消息
        registerMessageIds(new int[]{2082});
    }

    @Override
    protected void initRootViews() {
        if (pullToRefreshPager.isRefreshing()) {
            requestFlag = "";
            super.initRootViews();
        }
    }

    @Override
    protected void finishWithResult(int result, Intent data) {
        // Creates an intent when none is given, so the symbol reaches the caller on every finish
        // through this path.
        if (data == null) {
            data = new Intent();
        }
        data.putExtra(KEY_SYMBOL, symbol);
        super.finishWithResult(result, data);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ViewPager> refreshView) {
        List<HoneyPosted> datas = postedList;

        // 按性别分别找到最小的时间戳与最小的note数
        int size = datas == null ? 0 : datas.size();
        if (size > 0) {
            // Zero and -1 mean no value yet. A gender bucket with no posts keeps them, and they
            // are sent unchanged.
            long gTimestamp = 0, fTimestamp = 0;
            int gMaxLeastNum = -1, fMaxLeastNum = -1;
            for (HoneyPosted posted : datas) {
                long timestamp = posted.getCommitDT();
                int leastNum = posted.getNoteNum();
                // Gender 0 goes to the f bucket and any other value to the g bucket. Example:
                // gender-0 posts with commitDT 500 and 300 and note counts 4 and 7 give fTimestamp
                // 300 and fMaxLeastNum 4. With no posts of another gender, gTimestamp stays 0 and
                // gMaxLeastNum stays -1.
                if (posted.getGender() == 0) {
                    //找到最小的时间戳
                    if (fTimestamp > timestamp || fTimestamp == 0) {
                        fTimestamp = timestamp;
                    }
                    //找到最小的note数
                    if (fMaxLeastNum > leastNum || fMaxLeastNum == -1) {
                        fMaxLeastNum = leastNum;
                    }
                } else {
                    if (gTimestamp > timestamp || gTimestamp == 0) {
                        gTimestamp = timestamp;
                    }
                    if (gMaxLeastNum > leastNum || gMaxLeastNum == -1) {
                        gMaxLeastNum = leastNum;
                    }
                }
            }

            // A fresh flag per request lets onResult drop replies to earlier pull-ups.
            requestFlag = System.nanoTime() + "_FLAG_FIND_HONEY";

            AlbumService.getInstance().fetchNoteList(requestFlag, channel.getChannelId(),
                    city, fTimestamp, gTimestamp, fMaxLeastNum, gMaxLeastNum, symbol);
        } else {
            pullToRefreshPager.post(new ChannelDetailRefreshRunnable(this));
        }
    }

    @Override
    protected boolean handleMessage(Message message) {
        boolean processed = true;
        switch (message.what) {
            case 2082: {
                Bundle data = message.getData();
                String taskId = data.getString("KEY_TASK_FLAG");
                int result = data.getInt("KEY_RESULT", -1);
                int channelId = data.getInt("KEY_CHANNEL_ID", -1);
                List<HoneyPosted> dataList = (List<HoneyPosted>) data.getSerializable("KEY_LIST");
                String tips = data.getString("KEY_TIPS");
                String symbol = data.getString("KEY_SYMBOL");
                onResult(taskId, result, channelId, dataList, tips, symbol);
            }
            break;

            default: {
                processed = super.handleMessage(message);
            }
        }
        return processed;
    }

    private void onResult(String taskId, int result, int channelId, List<HoneyPosted> dataList, String tips, String symbol) {
        // A reply is dropped unless it carries the current flag, the pager is still refreshing,
        // and its channel id matches this channel. A missing id reads as -1.
        boolean isInvalid = taskId == null || !taskId.equals(requestFlag) || pullToRefreshPager == null || !pullToRefreshPager.isRefreshing()
                || channelId != channel.getChannelId();
        if (isInvalid) {
            return;
        }
        // Ends the refresh and clears requestFlag, so a repeated reply for this request fails the
        // check above.
        initRootViews();

        if (result == 0) {
            boolean reachEnd = dataList == null || dataList.size() == 0;
            if (!reachEnd) {
                // Only a non-empty page advances the symbol. An empty page or an error keeps the
                // old one, and a null symbol in the reply becomes an empty string.
                this.symbol = symbol;
                if (this.symbol == null) {
                    this.symbol = "";
                }

                appendPosts(dataList);
            } else {
                pullToRefreshPager.setMode(Mode.DISABLED);
            }
        } else {
            // Result -19 stops further loading and shows the tips text from the reply. Any other
            // error goes to initViews.
            if (result == -19) {
                pullToRefreshPager.setMode(Mode.DISABLED);
                Toast.makeText(getActivityContext(), tips, Toast.LENGTH_SHORT).show();
            } else {
                // 刷新失败
                initViews();
            }
        }
    }
}
