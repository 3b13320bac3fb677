/*
 * Shows a pull-to-refresh list of store goods and opens FaceDownloadAct for the item that is
 * tapped. loadGoods asks AlbumService for one page and gives each request a fresh tag.
 * handleMessage acts only on a 2044 reply carrying the current tag, so replies to earlier requests
 * are ignored. fromStart decides whether a page replaces or extends the list. lastTimestamp, taken
 * from the reply, is the cursor sent for the next page.
 */
package cn.talnerex.phonewo.activity.other;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.R;
import cn.talnerex.phonewo.adapter.GoodsListAdapter;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.custom_view.pull2refresh.OnRefreshListener;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshListView;
import cn.talnerex.phonewo.model.GoodsInfo;
import cn.talnerex.phonewo.service.AlbumService;

import java.util.ArrayList;

public class FaceListAct extends BaseAct implements AdapterView.OnItemClickListener,
        OnRefreshListener<ListView> {

    private PullToRefreshListView listView;
    private GoodsListAdapter adapter;
    private String taskTag = "";
    /**
     * True for a reload from the top, false for a next-page request; the reply handler reads it to
     * replace or append.
     */
    private boolean fromStart = true;
    /**
     * Paging cursor: 0 asks for the first page, and later values come from the reply's KEY_DT.
     */
    private long lastTimestamp = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.sys_header_and_listview);
        registerMessageIds(new int[]{
                2044
        });
        initRootViews();
        // Pull-up is off until a reply reports that more pages remain.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(this);
        adapter = new GoodsListAdapter(getActivityContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        showLoadingDialog(PromptDialog.iconProgress, R.string.jia_zai_zhong);
        loadGoods(true);
    }

    private void initRootViews() {
        getHeader().textView.setText(
                R.string.biao_qing_shang_dian);
        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list_view);
        ViewCompat.setOverScrollMode(listView.getRefreshableView(), View.OVER_SCROLL_NEVER);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        Bundle data = msg.getData();
        boolean handled = false;
        switch (msg.what) {
            case 2044: {
                String tag = data.getString("KEY_TASK_FLAG");
                // Only the reply to the newest request is processed; other tags fall through as
                // unhandled.
                if (taskTag.equals(tag)) {
                    int resultCode = data.getInt("KEY_RESULT", -1);
                    if (resultCode == 0) {
                        dismissLoadingState();
                        ArrayList<GoodsInfo> goodsInfoList =
                                (ArrayList<GoodsInfo>) data.getSerializable("KEY_LIST");
                        if (goodsInfoList != null) {
                            if (!fromStart) {
                                adapter.getItems().addAll(goodsInfoList);
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.swapItems(goodsInfoList);
                            }
                            // The cursor and mode are updated only when a list arrived.
                            // KEY_FINISHED, which defaults to true, keeps pull-down only;
                            // otherwise both directions are enabled so pull-up can load the next
                            // page.
                            lastTimestamp = data.getLong("KEY_DT", 0);
                            listView.setMode(data.getBoolean("KEY_FINISHED", true) ?
                                    PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                        }
                    } else {
                        // 加载失败
                        showLoadingDialog(PromptDialog.iconFailed, 0);
                        postDelayedRetry();
                    }
                    // Ends the refresh animation on both success and failure, so the list does not
                    // stay in the refreshing state.
                    listView.onRefreshComplete();
                    handled = true;
                }
            }
            break;
            default:
                break;
        }
        return handled;
    }

    private void loadGoods(boolean fromStart) {
        this.fromStart = fromStart;
        if (fromStart) {
            lastTimestamp = 0;
        }
        // A new tag for each request makes any reply still in flight for an earlier request stale.
        taskTag = "FaceListAct_" + System.currentTimeMillis();
        AlbumService.getInstance().fetchGoodsDetail(taskTag, 1, lastTimestamp);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadGoods(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadGoods(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts the list's header rows from the tapped position, e.g. with one header,
        // position 1 maps to item 0.
        GoodsInfo goodsInfo = adapter.getItem(position - listView.getRefreshableView().getHeaderViewsCount());
        FaceDownloadAct.startWithGoods(getActivity(), goodsInfo);
    }
}
