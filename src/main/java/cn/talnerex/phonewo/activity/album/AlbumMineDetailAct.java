/*
 * Photo pager for the user's own album, which lets the user delete the photo on the current page.
 * The trash icon opens a confirmation dialog, and ConfirmDeleteListener sends the delete request.
 * The reply arrives as message 2046. handleMessage then removes that entry from postList,
 * totalCount, albumInfoList and the adapter together, so all of them stay in step. The pager then
 * moves back one page, or the activity finishes after the last photo is gone.
 */
package cn.talnerex.phonewo.activity.album;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.adapter.AlbumPagerAdapter;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.model.HoneyPosted;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class AlbumMineDetailAct extends AlbumDetailBaseAct {

	private AlbumPagerAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 2046 is the only extra message id this screen handles. It carries the delete result.
		registerMessageIds(new int[]{2046});
		titleBar.imageView2.setImageResource(DrawableResources.ic_image_delete_selector);
		titleBar.imageView2.setOnClickListener(new DeleteClickListener(this));
	}

	@Override
	protected void bindPhotos(ViewPager viewPager, ArrayList<HoneyPosted> postList) {
		// The adapter is built once, with the list it is first given. Later calls only notify it
		// of changes.
		if(this.adapter == null){
			adapter = new AlbumPagerAdapter(getActivityContext(), postList);
			viewPager.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected boolean handleMessage(Message msg) {
		Bundle data = msg.getData();
		switch(msg.what){
		case 2046:
		{
			// A missing action type reads as 0. ConfirmDeleteListener passes 0 as reportAction's
			// third argument.
			int actionType = data.getInt("KEY_ACTION_TYPE", 0);
			dismissLoadingState();
			if(actionType == 0){
				int errCode = data.getInt("KEY_RESULT");
				// ConfirmDeleteListener passes the current page index as reportAction's last
				// argument. This is the index the entry is removed at.
				int deletePosition = data.getInt("KEY_POSITION");
				if(errCode == 0){
					dataLoaded = true;
					// All four holders are updated before the pager is touched, so no later page
					// read sees the deleted post. Example: deleting index 2 of 5 leaves 4 posts,
					// totalCount 4, and the pager moves to index 1.
					postList.remove(deletePosition);
					totalCount--;
					albumInfoList.setList(postList);
					adapter.setPosts(postList);
					adapter.notifyDataSetChanged();
					if(postList.size() > 0){
						showLoadingDialogNow(PromptDialog.iconOk, StringRes2.shan_chu_cheng_gong);
						if(deletePosition - 1 >= 0){
							viewPager.setCurrentItem(deletePosition - 1);
						} else if (deletePosition == 0) {
							titleBar.textView.setText(1 + "/" + totalCount);
						} 
					} else {
						// When the last photo is deleted, the activity closes once the success
						// prompt is dismissed.
						showLoadingDialogNow(PromptDialog.iconOk, StringRes2.shan_chu_cheng_gong)
								.setOnDismissListener(new FinishOnDismissListener(this));
					}
				} else {
					showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.shan_chu_shi_bai);
				}
				postDelayedRetry();
			}
		}
		break;
	}
	
	return super.handleMessage(msg);
}
	
	final void showDeleteDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivityContext());
		builder.setMessage(StringRes2.que_ding_yao_shan_chu_gtpm);
		builder.setNegativeButton(StringRes2.qu_xiao, null);
		builder.setPositiveButton(StringRes2.que_ding, new ConfirmDeleteListener(this));
		builder.show();
	}
	
	@Override
	protected void onPositionChanged(int position) {
		// The attacher of the newly shown page is stored before super runs. PagerChangeListener
		// calls update on it when the next page is selected.
		photoAttacher = (PhotoViewAttacher) adapter.getAttachers().get(position);
		super.onPositionChanged(position);
	}
}
