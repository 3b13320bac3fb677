/*
 * Two-column grid of a user's posts, fetched with type 4, sharing the paging, adapter and post
 * list of BaseSpaceDetailAct. Tapping hands the whole loaded list, the position and the symbol to
 * the post detail screen with request code 100. That result can remove a deleted post or replace
 * the list with one the detail screen extended by paging. The owner also gets a publish button and
 * a long-press delete menu, and a RESULT_OK under request code 101 reloads the list.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.adapter.FindItemAdapter;
import cn.talnerex.phonewo.activity.find.MyPublishFindDetailAct;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.model.SpaceItem;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.utils.PinyinUtils;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import java.util.ArrayList;
import java.util.List;

public class SpaceTalkDetailAct extends BaseSpaceDetailAct implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{
	
	public static void start(Context context, int userId){
		Intent intent = new Intent(context, SpaceTalkDetailAct.class);
		intent.putExtra("KEY_USER_ID", userId);
		context.startActivity(intent);
	}
	
	@Override
	protected void initRootViews(){
		titleBar = getHeader();
		titleBar.textView.setText(StringRes2.dong_tai);
		if(isSelf){
			ViewAnimUtils.setVisibilityChanged(titleBar.imageView2, View.VISIBLE);
			titleBar.imageView2.setImageResource(DrawableResources.ic_selector_add_publish_2);
			titleBar.imageView2.setOnClickListener(new SpaceTalkPublishClickListener(this));
		}
		gridView.setNumColumns(2);
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);
    }
	
	@Override
	protected void loadPosts(boolean more){
		// A fresh load sends "0" as the cursor; loading more continues from the stored symbol.
		AlbumService.getInstance().fetchPostList(getTaskFlag(more), userId, more?this.symbol:"0", 4);
	}
	
	@Override
	protected void initViews() {
		adapter = new FindItemAdapter(getActivityContext());
		gridView.setAdapter(adapter);
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
		if(isSelf){
			// Only the owner gets the one-item delete menu; returning true consumes the long
			// press.
			SpaceItem si = (SpaceItem) adapter.getItems().get(position);
			final HoneyPosted post = si.getPosted();
			String[] strings = new String[1];
			Resources resources = getActivityContext().getResources();
			strings[0] = resources.getString(StringRes2.shan_chu);
			showListDialog(this, resources.getString(StringRes2.cao_zuo), strings,
					new SpaceTalkDeleteListener(this, post));
			return true;
		}else{
			return false;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		switch(requestCode){
		case 100:
			handleTalkResult(resultCode, data);
			break;
		case 101:
			handleDeleteResult(resultCode);
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void handleDeleteResult(int result){
		if(result == RESULT_OK){
			reload(false);
			updateRefreshMode(symbol);
		}
	}
	
	private void handleTalkResult(int resultCode, Intent data){
		// A null intent changes nothing. For resultCode 2, at most the first post whose thread id
		// matches is removed, and the adapter is rebuilt from a copy of the list. For example,
		// [a,b,c] with b's thread id leaves [a,c]. An emptied adapter also refreshes the paging
		// mode and the empty view.
		if(data!=null){
			if(resultCode == 2){
				String threadId = data.getStringExtra("KEY_THREAD_ID");

				List<HoneyPosted> posts = this.posts;
				
				int length = posts == null?0:posts.size();
				if (!PinyinUtils.isBlank(threadId) || length == 0) {
					for (int i = 0; i < length; i++) {
						if(threadId.equals(posts.get(i).getThreadID())){
							posts.remove(i);
							break;
						}
					}
					
					List<HoneyPosted> afterConvert = new ArrayList<HoneyPosted>();
					afterConvert.addAll(posts);
					adapter.swapItems(buildItems(afterConvert));
					
					if (adapter.isEmpty()) {
						updateRefreshMode(this.symbol);
						updateEmptyView();
					}
				}
			}
			// This is checked separately from resultCode. When the detail screen paged further,
			// its symbol is always adopted, but the list is replaced only when the returned list
			// is not empty.
			boolean expanded = data.getBooleanExtra("KEY_EXPANDED", false);
			if(expanded){
				this.symbol = data.getStringExtra("KEY_SYMBOL");
				ArrayList<HoneyPosted> posts = (ArrayList<HoneyPosted>) data.getSerializableExtra("KEY_DATA_LIST");
				if(posts!=null && posts.size()>0){
					this.posts = posts;
					adapter.swapItems(buildItems(posts));
				}
				updateRefreshMode(this.symbol);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			// posts must be an ArrayList for the cast. Request code 100 brings the result back to
			// handleTalkResult.
			MyPublishFindDetailAct.start(this, 100, userId, (ArrayList<HoneyPosted>) posts, position, 4, symbol);
	}


}
