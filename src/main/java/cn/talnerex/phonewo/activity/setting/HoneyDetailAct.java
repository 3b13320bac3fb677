/*
 * A paged list of HoneyRecord entries with pull-to-refresh. Pulling down reloads from time 0,
 * pulling up continues from lastTime, and both ask AlbumService.fetchThreadTimeline for a page
 * tagged "HoneyDetailAct". Replies arrive as message 2087. A successful reply appends the page to
 * honeyList, advances lastTime from KEY_COMITDT and sets the pull mode from KEY_FINISHED.
 * honeyList is shared with the adapter and swapped in after each page, and emptyView is shown
 * while the list holds nothing.
 */
package cn.talnerex.phonewo.activity.setting;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.adapter.HoneyDetailAdapter;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.custom_view.pull2refresh.OnRefreshListener2;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase.Mode;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshListView;
import cn.talnerex.phonewo.model.HoneyRecord;
import cn.talnerex.phonewo.service.AlbumService;

import java.util.ArrayList;
import java.util.List;

public class HoneyDetailAct extends BaseAct implements OnRefreshListener2<ListView>  {
	PullToRefreshListView listView;
	private HoneyDetailAdapter adapter;
	private List<HoneyRecord> honeyList;
	private RelativeLayout emptyView;
	/**
	 * Cursor for the next page; 0 means the next successful reply replaces the list instead of
	 * appending to it.
	 */
	private long lastTime = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_honey_detail);
		registerMessageIds(new int[] {
				2087, 
		});
		initRootViews();
	}
	
	private void initRootViews() {
		getHeader().textView.setText(StringRes2.feng_mi_ming_xi);
		listView = (PullToRefreshListView) findViewById(ViewIds.pull_refresh_list_view);
		emptyView = (RelativeLayout)findViewById(ViewIds.honey_detail_no_data);
		honeyList = new ArrayList<HoneyRecord>();
		
		// Starts with pull-down only; pull-up is enabled once a reply reports that more pages
		// remain.
		listView.setMode(Mode.PULL_FROM_START);
		ViewCompat.setOverScrollMode(listView.getRefreshableView(), View.OVER_SCROLL_NEVER);
		listView.setOnRefreshListener(this);
		listView.getRefreshableView().setHeaderDividersEnabled(false);
		listView.getRefreshableView().setFooterDividersEnabled(false);
		adapter = new HoneyDetailAdapter(this, honeyList);
		listView.setAdapter(adapter);
		listView.getViewTreeObserver().addOnPreDrawListener(new HoneyPreDrawListener(this));
		
	}
	
	private void loadData(boolean clean) {
		if (clean) {
			// Resetting the cursor makes handleMessage clear honeyList when the reply arrives, so
			// the old rows stay visible until then.
			lastTime = 0;
		}
		AlbumService.getInstance().fetchThreadTimeline("HoneyDetailAct", lastTime);
	}
	
	@Override
	protected boolean handleMessage(Message msg) {
		Bundle b = msg.getData();
		final int result = b.getInt("KEY_RESULT", -1);
		switch (msg.what) {
			case 2087: {
				if (result == 0) {
					listView.onRefreshComplete();
					if (lastTime == 0) {//第一次查询
						honeyList.clear();
					}
					// The cursor is taken from the reply before the rows are added; a reply
					// without KEY_COMITDT sets it back to 0, so the next reply would clear the
					// list again.
					lastTime = b.getLong("KEY_COMITDT", 0);
					final boolean finished = b.getBoolean("KEY_FINISHED", false);
					// For example, KEY_FINISHED false gives Mode.BOTH, so the user can pull up for
					// the next page; true leaves only pull-down refresh.
					listView.setMode(finished ? Mode.PULL_FROM_START : Mode.BOTH);
					ArrayList<HoneyRecord> list = (ArrayList<HoneyRecord>)b.getSerializable("KEY_LIST");
					if (list != null) {
						honeyList.addAll(list);
					}
					// An empty result shows emptyView and skips the adapter update.
					if (honeyList ==null || honeyList.size() == 0) {
						emptyView.setVisibility(View.VISIBLE);
					} else {
						adapter.swapItems(honeyList);
						adapter.notifyDataSetChanged();
						
						if (emptyView.getVisibility() == View.VISIBLE) {
							emptyView.setVisibility(View.GONE);
						}
					}
				} else {
					// On failure lastTime and the list are left unchanged, so a later pull asks
					// for the same page again.
					showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.jia_zai_shi_bai);
					getLoadingDialog().setOnDismissListener(new HoneyDetailDismissListener(this));
					postDelayedRetry();
				}
			}
			break;
		}
		// Returns false for 2087 as well as for every other id.
		return false;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase) {
		loadData(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase) {
		loadData(false);
	}
}
