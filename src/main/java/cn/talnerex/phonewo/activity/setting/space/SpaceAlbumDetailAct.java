/*
 * Grid screen that lists a user's album posts in three columns, built on BaseSpaceDetailAct, which
 * supplies the grid, adapter, posts and paging symbol. Posts are fetched through AlbumService,
 * either from the start or from the stored symbol. Tapping a post opens album detail with request
 * code 101, and that result can replace or clear the grid. The owner also gets a publish button
 * and a long-press delete menu.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.adapter.SpaceAlbumAdapter;
import cn.talnerex.phonewo.activity.album.AlbumDetailBaseAct;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.phonewo.model.AlbumDetailInfoList;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.model.SpaceItem;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import java.util.List;

public class SpaceAlbumDetailAct extends BaseSpaceDetailAct implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	public static void start(Context context, int userId) {
		Intent intent = new Intent(context, SpaceAlbumDetailAct.class);
		intent.putExtra("KEY_USER_ID", userId);
		context.startActivity(intent);
	}

	@Override
	protected void initRootViews() {
		titleBar = getHeader();
		titleBar.textView.setText(StringRes2.xiang_ce);
		if (isSelf) {
			ViewAnimUtils.setVisibilityChanged(titleBar.imageView2,
					View.VISIBLE);
			titleBar.imageView2.setImageResource(DrawableResources.ic_selector_add_publish_2);
			titleBar.imageView2.setOnClickListener(new SpaceAlbumPublishClickListener(this));
		}
		gridView.setNumColumns(3);
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);
	}
	

	@Override
	protected void loadPosts(boolean more) {
		// A fresh load sends "0" as the cursor; loading more passes the symbol kept from the
		// previous page.
		AlbumService.getInstance().fetchAlbumDetail(getTaskFlag(more),
				userId, more ? this.symbol : "0");
	}

	@Override
	protected void initViews() {
		adapter = new SpaceAlbumAdapter(getActivityContext());
		gridView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// If post is null, an empty name and gender 0 are sent. Request code 101 routes the result
		// to handleAlbumResult.
		HoneyPosted post = posts.get(position);
		
		AlbumDetailBaseAct.startDetailWithData(this, 101, userId, post==null?"":post.getUserName(),
				post==null?0:post.getGender(), this.albumInfo, position, 1);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (isSelf) {
			// Only the owner gets the one-item menu, so dialog position 0 means delete. Returning
			// true consumes the long press; false leaves it unconsumed.
			SpaceItem si = (SpaceItem) adapter.getItems().get(position);
			final HoneyPosted post = si.getPosted();
			String[] strings = new String[1];
			Resources resources = getActivityContext().getResources();
			strings[0] = resources.getString(StringRes2.shan_chu);
			showListDialog(this, resources.getString(StringRes2.cao_zuo), strings,
					new SpaceAlbumDeleteListener(this, post));
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		switch(requestCode){
		case 101:
			handleAlbumResult(resultCode, data);
			break;
		case 102:
			handleDeleteResult(resultCode);
			break;
		default:
			break;
		}
		// super runs after the local handling for every request code.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void handleDeleteResult(int result){
		// After a successful delete, the list reloads from the first page.
		if(result == RESULT_OK){
			reload(false);
			updateRefreshMode(symbol);
		}
	}
	
	private void handleAlbumResult(int resultCode, Intent data){
		// resultCode 1 replaces the grid items and paging symbol with the returned list.
		// resultCode 2 disables pull-to-refresh and empties the grid. Any other code changes
		// nothing.
		if (data == null) {
			return;
		}
		if (resultCode == 1 && data != null) {
			AlbumDetailInfoList info = (AlbumDetailInfoList) data.getSerializableExtra("KEY_DATA");
			if(info!=null){
				List<SpaceItem> contents = buildItems(info.getList());
				adapter.swapItems(contents);
				updateRefreshMode(info.getSymbol());
				
			}
		} else if(resultCode == 2){
			refreshView.setMode(PullToRefreshBase.Mode.DISABLED);	
			adapter.swapItems(null);
			updateEmptyView();
		}
	}
	
}
