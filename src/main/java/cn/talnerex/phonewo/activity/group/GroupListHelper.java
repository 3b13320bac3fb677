/*
 * Static helpers for group lists. One merges paged results into a pull-to-refresh list. The others
 * run the group info query tasks against the TGroupInfo table through ServiceClient.loadTable and
 * read the result with getCurrentValue. Successful single saves, successful deletes and member
 * count updates above 0 dispatch message 2153; the list save does not.
 */
package cn.talnerex.phonewo.activity.group;

import android.widget.Toast;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.adapter.BaseListAdapter;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase.Mode;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshListView;
import cn.talnerex.phonewo.model.GroupInfo;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.data.LoadableValue;

import java.util.List;

/**
 * 控制所有的圈子展示的业务点
 *
 */
public class GroupListHelper {
	
	/** 
	 * 分页加载完毕的回调，更新List
	 */
	public static void updateGroupList(
			BaseAct activity, 
			BaseListAdapter<GroupInfo> adapter, 
			PullToRefreshListView listView,
			String flag,
			String cursor,
			int resultCode, 
			boolean isLastPage, 
			List<GroupInfo> groupInfos) {
		
		// A result that arrives when the list is no longer refreshing is ignored, and the list is
		// left unchanged.
		if(flag == null || listView ==null || !listView.isRefreshing()){
			return;
		}
		// A flag ending in _MORE marks a next-page load; any other flag marks a first-page load.
		boolean isMoreFlag = flag.endsWith("_MORE");
		boolean isEmptyData = groupInfos == null || groupInfos.size() == 0;
		
		if(resultCode != 0){
			//加载失败未成功
			if(!activity.isPaused()){
				// Reached only while the activity is not paused. A network type of -1 selects the
				// dang_qian_wang_luo_bu_ky message, while any other type or an exception selects
				// huo_qu_shu_ju_shi_b.
				try{
					int netType = ServiceClient.getInstance().getDataService().getNetworkType();
					if(netType == -1)
						Toast.makeText(activity, StringRes2.dang_qian_wang_luo_bu_ky, Toast.LENGTH_SHORT).show();
					else
						Toast.makeText(activity, StringRes2.huo_qu_shu_ju_shi_b, Toast.LENGTH_SHORT).show();
				}catch (Exception e) {
					Toast.makeText(activity, StringRes2.huo_qu_shu_ju_shi_b, Toast.LENGTH_SHORT).show();
				}
			}
		}else{
			//加载成功
			if(!isEmptyData || !isMoreFlag){
				// A first page always replaces the list, even when empty; a next page is appended,
				// and an empty next page leaves the list untouched. For example, a first page of 3
				// items shows exactly those 3, and a next page of 0 items changes nothing. The
				// current list is changed in place and swapped back; when it is null, the new page
				// is swapped in directly.
				List<GroupInfo> originDataList = adapter.getItems();
				if(originDataList != null){
					if(!isMoreFlag)
						originDataList.clear();
					if(!isEmptyData)
						originDataList.addAll(groupInfos);
					groupInfos = originDataList;
				}
				adapter.swapItems(groupInfos);
			}
		}
		
		listView.onRefreshComplete();
		// The mode changes only on success: after the last page only pull from start is allowed,
		// otherwise both directions are. A failure keeps the current mode.
		if(resultCode == 0){
			listView.setMode(isLastPage ? Mode.PULL_FROM_START : Mode.BOTH);
		}
	}
	
	public static List<GroupInfo> loadGroupInfos() {
		LoadableValue task = new GroupInfoListQuery();
		return (List<GroupInfo>)ServiceClient.getInstance().loadTable("TGroupInfo", task).getCurrentValue();
	}
	
	public static boolean saveGroupInfo(GroupInfo info) {
		// Replaces any existing rows for the group by default.
		return saveGroupInfo(info, true);
	}
	
	public static boolean saveGroupInfo(GroupInfo info, boolean replaceExisting) {
		LoadableValue task = new GroupInfoSaveQuery(replaceExisting, info);
		Boolean isSuccess = (Boolean)ServiceClient.getInstance().loadTable("TGroupInfo", task).getCurrentValue();
		if(isSuccess.booleanValue())
			MessageDispatcher.getInstance().dispatch(2153);
		return isSuccess.booleanValue();
	}
	
	public static int countGroupInfos(int groupId, int memberCount) {
		LoadableValue task = new GroupInfoCountQuery(groupId, memberCount);
		Integer totalCount = (Integer)ServiceClient.getInstance().loadTable("TGroupInfo", task).getCurrentValue();
		if(totalCount > 0)
			MessageDispatcher.getInstance().dispatch(2153);
		return totalCount.intValue();
	}
	
	public static boolean saveGroupInfoList(List<GroupInfo> groups) {
		LoadableValue task = new GroupInfoListSaveQuery(groups);
		Boolean isSuccess = (Boolean)ServiceClient.getInstance().loadTable("TGroupInfo", task).getCurrentValue();
		return isSuccess.booleanValue();
	}
	
	public static boolean deleteGroupInfo(int groupId) {
		LoadableValue task = new GroupInfoDeleteQuery(groupId);
		Boolean isSuccess = (Boolean)ServiceClient.getInstance().loadTable("TGroupInfo", task).getCurrentValue();
		if(isSuccess.booleanValue())
			MessageDispatcher.getInstance().dispatch(2153);
		return isSuccess.booleanValue();
	}
	
}
