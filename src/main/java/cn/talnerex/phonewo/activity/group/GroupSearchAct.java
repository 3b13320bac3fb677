/*
 * Screen that lists groups with pull-to-refresh paging and offers a search by numeric group id. It
 * switches between a browse mode and a search mode: entering search stashes the listed groups in
 * savedGroups and clears the list, and leaving search restores them. Requests go out through
 * AlbumService with callback objects, and onGroupsLoaded puts loaded groups into the list. Join
 * results arrive as message 2118 in handleMessage. selectedGroup remembers the first search hit,
 * so searching the same id again needs no new request.
 */
package cn.talnerex.phonewo.activity.group;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.adapter.BaseListAdapter;
import cn.talnerex.phonewo.adapter.GroupListAdapter;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.custom_view.pull2refresh.OnRefreshListener;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase.Mode;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshListView;
import cn.talnerex.phonewo.model.GroupInfo;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.UserDetailManager;
import cn.talnerex.phonewo.service.image_loader.ScrollPauseListener;
import cn.talnerex.phonewo.utils.KeyboardUtils;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupSearchAct extends BaseAct implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshListener<ListView> {

	private static String TAG = "GroupSearchAct";
	private View searchView;
	private View searchResultLayout;
	PullToRefreshListView listView;
	private TextView searchButton;
	private EditText searchEdit;
	private ImageView deleteIcon;
	private TextView hintView;
	BaseListAdapter<GroupInfo> adapter;
	private View notFoundView;
	
	boolean searching;
	private int gender;
	private int userId;
	List<GroupInfo> savedGroups;
	private GroupInfo selectedGroup;
	boolean hasInput;
	
	String flag;
	String cursor;
	
	public static void launch(Context context){
		context.startActivity(new Intent(context, GroupSearchAct.class));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only message 2118 is registered, matching the single id handleMessage handles.
		registerMessageIds(new int[]{2118});
		setContentView(LayoutIds.activity_group_search);
		// requestGroups sends the gender; it stays 0 when no UserDetail exists for the current
		// user.
		loadUserGender();
		initViews6();
		initViews();
	}

	private void initViews() {
		LayoutHolder holder = getHeader();
		holder.textView.setText(StringRes2.yu_liao_quan_lie_biao);
		holder.button1.setOnClickListener(new GroupSearchBackListener(this));
	}
	
	private void loadUserGender() {
		userId = LoginUserManager.getInstance().getCurrentUser().getUserId();
		UserDetail detail = UserDetailManager.getInstance().getUserDetail(userId);
		if(detail != null){
			gender = detail.getGender();
		}
	}

	private void initViews6() {
		
		searchEdit = (EditText) ViewAnimUtils.findActivityView(this, ViewIds.group_search_edit);
		searchEdit.setHint(StringRes2.qing_shu_ru_yu_liao_qid_h);
		// Numeric input only, since doSearch parses the text as an int group id.
		searchEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		deleteIcon = (ImageView) ViewAnimUtils.findActivityView(this, ViewIds.delete_icon);
		searchButton = (TextView) ViewAnimUtils.findActivityView(this, ViewIds.group_search_btn);
		searchButton.setOnClickListener(this);
		searchView = ViewAnimUtils.findActivityView(this, ViewIds.search);
		searchResultLayout = ViewAnimUtils.findActivityView(this, ViewIds.group_search_rl);
		hintView = (TextView) ViewAnimUtils.findActivityView(this, ViewIds.search_hint);
		listView = (PullToRefreshListView) ViewAnimUtils.findActivityView(this, ViewIds.pullToRefreshListView);
		notFoundView = ViewAnimUtils.findActivityView(this, ViewIds.group_search_tv_not_find);
		adapter = new GroupListAdapter(getActivity());
		listView.setAdapter(adapter);
		hasInput = false;

		listView.setOnRefreshListener(this);
		listView.setScrollingWhileRefreshingEnabled(true);
		listView.setOnScrollListener(new ScrollPauseListener(new GroupSearchScrollListener(this)));
		listView.setOnItemClickListener(this);
		listView.getViewTreeObserver().addOnPreDrawListener(new GroupSearchPreDrawListener(this));
		searchEdit.addTextChangedListener(new GroupSearchTextWatcher(this));
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEdit.setOnEditorActionListener(new GroupSearchEditorActionListener(this));
		deleteIcon.setOnClickListener(this);
		searchView.setOnClickListener(this);
	}
	
	/**
	 * Keeps the delete icon and the search button in step with hasInput. With input, the icon
	 * shows and the button reads sou_suo; without input, the icon hides and the button reads
	 * qu_xiao.
	 */
	protected void initRootViews() {
		if(hasInput){
			ViewAnimUtils.setVisibilityChanged(deleteIcon, View.VISIBLE);
		}else{
			ViewAnimUtils.setVisibilityChanged(deleteIcon, View.GONE);
		}
		updateSearchButton(hasInput);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GroupInfo info = (GroupInfo) parent.getItemAtPosition(position);
		// A nonzero join date shows the ni_yi_jia_ru_zhei_gqz message instead of offering to join.
		if (info.getJoinDate() != 0) {
			showMessageDialog(StringRes2.ni_yi_jia_ru_zhei_gqz);
		} else {
			showJoinDialog(info.getGroupId());
		}
	}
	
	/**
	 * 执行查询圈子列表的请求
	 * 
	 * @param isFirstPage
	 *            是否需要读取第一页
	 */
	private void requestGroups(boolean isFirstPage) {
		
		String cityName = SharedStorageManager
				.getInstance()
				.getUserStorage()
				.getString("SDKEY_FIND_LOCATION",
						"");
		
		// nanoTime makes each request's flag distinct. A first page resets cursor to "0"; a next
		// page keeps the current cursor and appends _MORE.
		this.flag = System.nanoTime() + "FLAG_GET_GROUPS";
		if (isFirstPage) {
			cursor = "0";
		} else {
			flag += "_MORE";
		}
		// The city name is empty when SDKEY_FIND_LOCATION is not stored; it goes into the callback
		// with request id 2208, the cursor, the gender and the flag.
		AlbumService.executeRequest(new GroupSearchResultCallback(this, 2208,
			cursor, gender, cityName, flag));
	}

	private void showJoinDialog(final int groupId) {
		// The negative button has no listener and only dismisses the dialog; the positive button
		// hands groupId to GroupSearchJoinDialogListener.
		new AlertDialog.Builder(this)
			.setMessage(StringRes2.jia_ru_gai_quan_zi_xyyzsfsffssq)
			.setPositiveButton(StringRes2.fa_song,
					new GroupSearchJoinDialogListener(this, groupId))
			.setNegativeButton(StringRes2.qu_xiao, null)
			.create().show();
	}

	/**
	 * 分页加载完毕的回调，更新List
	 */
	void onGroupsLoaded(int resultCode, List<GroupInfo> groupInfos) {
		// The button text goes back to sou_suo whatever the outcome.
		dismissLoadingState();
		updateSearchButton(true);
		// Only a network type of -1 produces a toast; other failures stay silent here, and an
		// exception while reading the network type is only printed.
		if (resultCode != 0) {
			// 加载失败未成功
			try {
				int netType = ServiceClient.getInstance().getDataService().getNetworkType();
				if (netType == -1) {
					showToastRes(StringRes2.dang_qian_wang_luo_bu_ky);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The first hit is remembered, so doSearch can show it again for the same id without a
		// request.
		if (groupInfos != null && !groupInfos.isEmpty()) {
			hintView.setText(StringRes2.sou_suo_jie_guo);
			selectedGroup = groupInfos.get(0);
		}
		// A null or empty result clears the list, and updateEmptyView then shows the not-found
		// view.
		adapter.swapItems(groupInfos);
		updateEmptyView();
	}

	private final void updateEmptyView(){
		// A null adapter counts as empty and shows the not-found view.
		if (adapter != null && !adapter.isEmpty()) {
			ViewAnimUtils.setVisibilityChanged(notFoundView, View.GONE);
		} else {
			ViewAnimUtils.setVisibilityChanged(notFoundView, View.VISIBLE);
		}
	}
	
	@Override
	protected boolean handleMessage(Message msg) {
		boolean isHandled = false;
		Bundle data = msg.getData();
		
		int cmdId = msg.what;
		
		// Code 0 gives a success toast, 1051026 the ni_yi_jia_ru_zhei_gqz dialog, and any other
		// code a failure toast. The loading dialog is dismissed in every case, and only 2118
		// returns true.
		if(cmdId == 2118){
			//申请加入群回调
			isHandled = true;
			int code = data.getInt("KEY_RESULT");
			if(code == 0){
				showToastRes(StringRes2.ni_de_shen_qing_yi_tjjqzqnxdd);
			}else{
				if(code == 1051026){
					showMessageDialog(StringRes2.ni_yi_jia_ru_zhei_gqz);
				}else{
					showToastRes(StringRes2.ni_de_shen_qing_fa_ssb);
				}
			}
			dismissLoadingState();
		}
		
		return isHandled;
	}

	@Override
	public void onClick(View view) {
		
		int id = view.getId();
		if(id == ViewIds.delete_icon){
			//删除按钮
			searchEdit.setText("");
		}else if(id == ViewIds.search){
			//搜索框
			enterSearchMode();
		}else if(id == ViewIds.group_search_btn){
			//搜索按钮
			if(hasInput){
				// With input the button searches; without input it reads qu_xiao and leaves search
				// mode instead.
				doSearch();
			}else{
				exitSearchMode();
			}
		}
	}
	
	
	private void enterSearchMode() {
		searching = true;
		// A pending pull refresh is completed first, because the list is about to be cleared and
		// pulling disabled.
		if (listView.isRefreshing()) {
			listView.onRefreshComplete();
		}
		showSearchUi();
		hintView.setText("");
		listView.setMode(Mode.DISABLED);
		// The browse list is kept in savedGroups so that exitSearchMode can restore it.
		savedGroups = adapter.getItems();
		selectedGroup = null;
		adapter.swapItems(null);
	}
	
	/**
	 * true shows sou_suo and false shows qu_xiao; callers pass either hasInput or true.
	 */
	private void updateSearchButton(boolean isSearching){
		if(isSearching){
			searchButton.setText(StringRes2.sou_suo);
		}else{
			searchButton.setText(StringRes2.qu_xiao);
		}
	}

	/**
	 * 返回输入的圈子ID是否有效
	 */
	final boolean doSearch() {
		boolean isValidInput = true;
		String keyWord = searchEdit.getText().toString().trim();
		PNApplication.recordEvent("6", "搜索次数");
		KeyboardUtils.hideKeyboard(this);
	
		int groupId;
		try {
			// Integer.valueOf throws for empty text, for non-digits and for values beyond int
			// range such as 99999999999. The field is then cleared and false is returned, which is
			// the only path that returns false.
			groupId = Integer.valueOf(keyWord);
		} catch (NumberFormatException ex) {
			showToastRes(StringRes2.ni_shu_ru_de_quan_zid_bzq);
			searchEdit.setText("");
			return false;
		}
		
		// Searching the id of the remembered hit again sends no request. The hit is put back only
		// when the list is empty; otherwise the list stays as it is.
		if(selectedGroup != null && selectedGroup.getGroupId() == groupId){
			if(adapter.getCount() == 0){
				List<GroupInfo> dataList = new ArrayList<GroupInfo>();
				dataList.add(selectedGroup);
				adapter.swapItems(dataList);
				updateEmptyView();
			}
			return isValidInput;
		}
		
		// The progress dialog is shown before the request, and onGroupsLoaded dismisses it.
		showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.sou_suo_zhong);
		searchGroupById(groupId);
		return isValidInput;
	}
	
	/**
	 * 按ID搜索圈子
	 */
	private void searchGroupById(int groupId){
		AlbumService.executeRequest(new GroupSearchPageCallback(this, groupId));
	}

	private void showSearchUi() {
		ViewAnimUtils.setVisibilityChanged(searchView, View.INVISIBLE);				
		ViewAnimUtils.setVisibilityChanged(searchResultLayout, View.VISIBLE);
		KeyboardUtils.showKeyboard(getActivity(), searchEdit, 50);
		updateSearchButton(true);
	}

	@Override
	public void onBackPressed() {
		// In search mode, back only leaves search mode; a second back then leaves the activity.
		if (searching) {
			exitSearchMode();
		} else {
			super.onBackPressed();
		}
	}

	private void exitSearchMode() {
		searching = false;
		// Clearing the text, hiding the results and restoring savedGroups returns the screen to
		// browse mode. Only pull from start is enabled again here.
		searchEdit.setText("");
		ViewAnimUtils.setVisibilityChanged(searchResultLayout, View.INVISIBLE);
		ViewAnimUtils.setVisibilityChanged(searchView, View.VISIBLE);
		hintView.setText(StringRes2.hao_you_yu_liao_quan);
		ViewAnimUtils.setVisibilityChanged(notFoundView, View.GONE);
		adapter.swapItems(savedGroups);

		listView.setMode(Mode.PULL_FROM_START);
		KeyboardUtils.hideKeyboard(this);
	}

	public void showMessageDialog(int messageId) {
		new AlertDialog.Builder(this.getActivityContext())
			.setMessage(messageId)
			.setPositiveButton(StringRes2.wo_zhi_dao_le, null)
			.create().show();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull down reloads from the first page.
		requestGroups(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull up asks for the next page, with the _MORE flag and the kept cursor.
		requestGroups(false);
	}
}
