/*
 * Screen listing the message groups of one public account. On creation it loads the stored groups
 * from the TPublicAccountMsg table into the list. A pull-down asks AlbumService for records newer
 * than the first group's sequence id. Replies arrive as message 2073 in handleMessage, which
 * prepends new groups, refreshes the adapter and ends the refresh animation.
 * PublicAccountQueryCallback assigns messages and adapter and sets the adapter on listView, so
 * these fields are null until it has run.
 */
package cn.talnerex.phonewo.activity.message.public_account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.R;
import cn.talnerex.phonewo.adapter.PublicAccountMsgAdapter;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.custom_view.pull2refresh.OnRefreshListener;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase.Mode;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshListView;
import cn.talnerex.phonewo.model.PublicAccountMessageGroup;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.ServiceClient;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class PublicAccountMsgDetailAct extends BaseAct implements
		OnRefreshListener<ListView> {

	ListView listView;
	ArrayList<PublicAccountMessageGroup> messages;
	PublicAccountMsgAdapter adapter;
	private PullToRefreshListView refreshListView;
	/**
	 * The account whose messages are shown, read from KEY_ACCOUNT_ID; it is 0 when the extra is
	 * missing.
	 */
	int accountId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_public_account_msg_detail);
		refreshListView = (PullToRefreshListView) findViewById(R.id.account_msg_refresh_list_view);
		listView = refreshListView.getRefreshableView();
		ViewCompat.setOverScrollMode(listView, View.OVER_SCROLL_NEVER);
		refreshListView.setOnRefreshListener(this);
		String title = getIntent().getStringExtra("KEY_NAME");
		accountId = getIntent().getIntExtra("KEY_ACCOUNT_ID", 0);
		LayoutHolder holder = getHeader();
		holder.layout = (RelativeLayout) findViewById(R.id.account_msg_header);
		holder.textView.setText(title);
		holder.button1.setOnClickListener(new FinishOnClickListener(this));
		initRootViews();
		// Subscribes to message 2073 so that handleMessage receives the fetch results.
		registerMessageIds(new int[] { 2073 });
	}

	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 2073:
			Bundle b = msg.getData();
			int result = b.getInt("KEY_RESULT");
			if (result == 0) {
				ArrayList<PublicAccountMessageGroup> list = (ArrayList<PublicAccountMessageGroup>) b
						.getSerializable("KEY_DATA_LIST");
				// Each group with a top article is inserted at index 0, so an incoming list A, B
				// ends up as B, A, followed by the groups already shown.
				for (int k = 0; k < list.size(); k++) {
					PublicAccountMessageGroup m = list.get(k);
					if (m.getTopArticle() != null) {
						messages.add(0, m);
					}
					// A finish flag of 0 turns pull-to-refresh off for the rest of the screen's
					// life, because nothing here turns it back on.
					if (m.getFinish() == 0) {
						refreshListView.setMode(Mode.DISABLED);
					}
				}
				adapter.notifyDataSetChanged();
			} else {
				showLoadingDialogNow(PromptDialog.iconFailed,
						R.string.jia_zai_shi_bai);
			}
			// Called for both outcomes, so the pull indicator stops either way.
			refreshListView.onRefreshComplete();
			break;
		}
		return false;
	}

	public void initRootViews() {
		ServiceClient.getInstance().loadTableInto("TPublicAccountMsg",
				new PublicAccountQueryCallback(this));
	}

	/**
	 * Starts the screen with the title and account id extras that onCreate reads.
	 */
	public static void start(Context context, String name, int accountId) {
		Intent i = new Intent();
		i.setClass(context, PublicAccountMsgDetailAct.class);
		i.putExtra("KEY_NAME", name);
		i.putExtra("KEY_ACCOUNT_ID", accountId);
		context.startActivity(i);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		initViews();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	public void initViews() {
		long afterInsertTime = 0;
		// With no groups loaded, the request uses 0. Otherwise it uses the top article's seqId
		// from index 0, where handleMessage puts new arrivals.
		if (messages != null && messages.size() > 0) {
			afterInsertTime = messages.get(0)
					.getTopArticle().getSeqId();
		}

		// This catch covers only an exception thrown by the call itself, so the failure prompt and
		// the end of the refresh must happen here as well.
		try {
			AlbumService.getInstance().fetchInsertRecord(afterInsertTime,
					accountId);
		} catch (Exception e) {
			e.printStackTrace();
			showLoadingDialogNow(PromptDialog.iconFailed,
					R.string.jia_zai_shi_bai);
			refreshListView.onRefreshComplete();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
