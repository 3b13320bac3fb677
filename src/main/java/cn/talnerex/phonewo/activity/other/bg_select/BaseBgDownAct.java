/*
 * Shows a pull-to-refresh grid of downloadable backgrounds, fetched page by page through
 * AlbumService, and turns a tap into a stored choice. Subclasses supply the adapter, the fetch's
 * second argument, the selected id, the download event flag and what a choice means. Each load
 * stamps a fresh taskFlag. Its reply, message 2044, either replaces the list, putting a
 * placeholder item with id -1 first, or appends to it, while lastDt carries the paging position
 * between calls. Tapping an item whose large image is not on disk queues a UploadService download
 * tagged with getEventFlag, and its 2036 messages redraw the grid.
 */
package cn.talnerex.phonewo.activity.other.bg_select;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.adapter.GoodsAdapter;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshGridView;
import cn.talnerex.phonewo.custom_view.pull2refresh.OnRefreshListener2;
import cn.talnerex.phonewo.model.GoodsAttachInfo;
import cn.talnerex.phonewo.model.GoodsInfo;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.upload.UploadService;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseBgDownAct extends BaseAct implements AdapterView.OnItemClickListener, OnRefreshListener2<GridView> {
    private final String tag = BaseBgDownAct.class.getSimpleName();
    /**
     * Identifies the newest fetch, so replies that carry any other flag, such as those of an
     * earlier pull, are ignored. Every loadData rebuilds it from the class name and the current
     * time.
     */
    private String taskFlag = "";

    /**
     * Mode of the request in flight: true replaces the adapter's items when the reply arrives, and
     * false appends to them. Only loadData sets it.
     */
    private boolean refreshing = true;
    /**
     * Paging position sent with each fetch. A refresh resets it to 0, and each successful load
     * replaces it with the reply's KEY_DT.
     */
    private long lastDt = 0;
    protected LayoutHolder titleBar;
    protected PullToRefreshGridView gridView;
    protected GoodsAdapter adapter;

    protected abstract GoodsAdapter createAdapter();
    protected abstract int initRootViews();
    protected abstract int initViews();
    protected abstract void onListLoaded(ArrayList<GoodsInfo> goodses);
    protected abstract int getEventFlag();
    protected abstract void onBackgroundSelected(boolean isDefault, boolean downloading, String path);
    protected abstract void fillExtraParams(JSONObject params);
    protected abstract int getDefaultBgResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A zero from initRootViews ends the activity before setContentView runs, so none of the
        // view fields are set in that case.
        if(this.initRootViews() == 0) {
            finish();
        } else {
            this.setContentView(LayoutIds.activity_base_bg_down);
            this.setupViews();

            // 2044 replies are matched against taskFlag, 2036 downloads against getEventFlag, in
            // handleMessage.
            this.registerMessageIds(new int[]{2044, 2036});
        }
    }

    private void setupViews() {
        titleBar = this.getHeader();
        titleBar.textView.setText(StringRes2.liao_tian_bei_jing);

        gridView = (PullToRefreshGridView)this.findViewById(ViewIds.pull_refresh_grid_view);
        gridView.setOnRefreshListener(this);
        gridView.getLoadingLayoutProxy().setRefreshingLabel(this.getString(StringRes2.jia_zai_zhong));

        adapter = this.createAdapter();
        adapter.setSelectedId(this.initViews());
        adapter.setPlaceholderRes(this.getDefaultBgResId());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        // The first load is driven by the grid's first pre-draw, through PreDrawListener and
        // RefreshTask; nothing else here calls loadData before the user pulls.
        gridView.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));
    }

    private void loadData(boolean refreshing) {
        this.refreshing = refreshing;
        if(refreshing) {
            lastDt = 0;
        }
        taskFlag = BaseBgDownAct.class.getSimpleName() + "_" + System.currentTimeMillis();
        AlbumService.getInstance().fetchGoodsDetail(taskFlag, this.initRootViews(), lastDt);
    }

    // pulled down: reload from the start
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        loadData(true);
    }

    // pulled up: load the next page
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        loadData(false);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        boolean handled = true;

        Bundle bundle = msg.getData();
        switch (msg.what) {

            case 2044:
                // A reply whose flag differs from the newest taskFlag is dropped, but it is still
                // reported as handled.
                if(taskFlag.equals(bundle.getString("KEY_TASK_FLAG"))) {
                    gridView.onRefreshComplete();
                    if(bundle.getInt("KEY_RESULT", -1) == 0) {
                        ArrayList<GoodsInfo> list = (ArrayList<GoodsInfo>)bundle.getSerializable("KEY_LIST");
                        // Subclasses receive the raw list, which may be null, before the
                        // placeholder is inserted.
                        this.onListLoaded(list);
                        if(list != null) {
                            // A refresh puts a synthetic item with goods id -1 first, and
                            // onItemClick treats that id as the default background.
                            if(refreshing) {
                                GoodsInfo goodsInfo = new GoodsInfo();
                                goodsInfo.setGoodsId(-1);
                                goodsInfo.setGoodsName("默认");
                                list.add(0, goodsInfo);
                                adapter.swapItems(list);
                            } else {
                                adapter.getItems().addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                            lastDt = bundle.getLong("KEY_DT", 0);
                            // A missing KEY_FINISHED counts as finished, which leaves only
                            // pull-down enabled; otherwise BOTH lets a pull-up fetch the next page
                            // from lastDt.
                            gridView.setMode(bundle.getBoolean("KEY_FINISHED", true) ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                        }
                    } else {
                        this.sendToastMessage("获取数据失败");
                    }
                }
                break;

            case 2036:
                // Only download events tagged with this screen's flag redraw the grid, e.g. 4097
                // for chat; both zone screens share 4098.
                if(bundle.getInt("KEY_FLAG") == this.getEventFlag()) {
                    adapter.notifyDataSetChanged();
                }
                break;

            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        GoodsInfo info = adapter.getItem(position);
        if(info != null) {
            if(info.getGoodsId() == -1) {
                this.onBackgroundSelected(true, false, "");
            } else {
                // The local file for the item's large image is looked up by goods id, and whether
                // it exists decides if a download is needed.
                String path = SdCardManager.getAttachPathByIds(info.getGoodsId(), GoodsAttachInfo.TYPE_LARGE_IMAGE);
                File file = new File(path);
                if(!file.exists() || !file.isFile()) {
                    file.delete();
                    // The subclass records the path now, with downloading true, before the file
                    // exists.
                    this.onBackgroundSelected(false, true, path);
                    String url = AlbumService.buildGoodsAttachUrl(info.getAttachs().get(GoodsAttachInfo.TYPE_LARGE_IMAGE).get(0));
                    // A request already running for the same URL is not queued again, so repeated
                    // taps start a single download.
                    if(!AlbumService.isRequestRunning(url)) {
                        JSONObject params = new JSONObject();
                        try {
                            params.put("KEY_GOODS_TYPE", info.getGoodsType());
                            this.fillExtraParams(params);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        UploadService.getInstance().addTask(true, this.getEventFlag(), url, path, params.toString());
                    }
                } else {
                    this.onBackgroundSelected(false, false, path);
                }
            }

            // Rebinds the visible cells after every tap on a non-null item, whether it was the
            // default, a download or a local file.
            adapter.notifyDataSetChanged();
        }
    }


}
