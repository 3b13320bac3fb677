/*
 * Binds conversation cursor rows to list items, filling quick fields at once and handing slower
 * ones to ThreadManager tasks. On each bind the row's pending futures are cancelled, and the
 * title, time and unread badge are set. The preview text is then either set directly or built by a
 * BubbleTextLoadTask, and the avatar is loaded. The traceless icon comes from a cached UserConfig
 * or from a UserNameLoadTask. Background results are matched to rows through view tags holding the
 * user id, which each task and its posted update compare before touching the view.
 */
package cn.talnerex.phonewo.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.message.MessageAct;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.model.ConversationItem;
import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.UserConfigManager;
import cn.talnerex.phonewo.service.UserNameHelper;
import cn.talnerex.phonewo.service.data.db.MessageItemAdapter;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask;
import cn.talnerex.phonewo.utils.PinyinUtils;
import cn.talnerex.phonewo.utils.TimeUtils;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import java.util.concurrent.Future;

public class MessageListAdapter extends CursorAdapter {
	public MessageListAdapter(Context context, Cursor c) {
		super(context, c, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor c) {
		MessageItemHolder holder=(MessageItemHolder) view.getTag();
		ConversationItem item=MessageItemAdapter.fromCursor(c);
		if(holder!=null)
		{
			// Cancelling the futures left by the view's previous item keeps results for an old
			// conversation from landing on this recycled row; the first argument is a label passed
			// to ThreadManager.cancel.
			ThreadManager.cancel("标题",holder.titleFuture);
			ThreadManager.cancel("内容",holder.contentFuture);
			ThreadManager.cancel("好友图标",holder.avatarFuture);
		}
		// Type 1 items show the stored title directly; other items go through UserNameHelper,
		// whose future is kept so it can be cancelled.
		if(item.getType()==1){
			holder.title.setText(item.getTitle());
		}else{
			holder.titleFuture=UserNameHelper.bindUserName(item.getIntId(), holder.title,item.getTitle());
		}
		
		String time=TimeUtils.formatTime(item.getTimeStamp(), 2);
		holder.time.setText(time);
		
		int unreadCount = item.getUnreadCount();
		// The badge is hidden for the conversation whose group id equals MessageAct's current
		// session id, and when nothing is unread. Counts of 99 or more show "99+": 120 shows "99+"
		// and 7 shows "7".
		if(!item.getGroupId().equals(MessageAct.getCurrentSessionId())&&unreadCount>0)
		{
			if(unreadCount>=99){
				holder.unreadCount.setText("99+");
			}else{
				holder.unreadCount.setText(String.valueOf(unreadCount));
			}
			ViewAnimUtils.setVisibilityChanged(holder.unreadCount, View.VISIBLE);
		}else{
			ViewAnimUtils.setVisibilityChanged(holder.unreadCount, View.GONE);
		}
		
		// loadContent returns null when no background work is needed, and that null replaces any
		// earlier future.
		holder.contentFuture=loadContent(holder,item);
		
		// Type 1 conversations pass null as the default avatar; all others use
		// DefaultAvatar.NORMAL.
		if(item.getType()==1){
			AvatarLoadTask.loadAvatar(holder.avatar,item.getIntId(), null);
		}else{
			AvatarLoadTask.loadAvatar(holder.avatar,item.getIntId(), AvatarLoadTask.DefaultAvatar.NORMAL);
		}
		UserConfig config=UserConfigManager.getInstance().getCachedConfig(item.getIntId());
		if(config!=null){
			applyTracelessIcon(holder, config);
		}else {
			int userId=item.getIntId();
			// UserNameLoadTask and UserConfigApplyTask compare against this title tag. The
			// resulting future is kept in avatarFuture so that the next bind cancels it.
			holder.title.setTag(userId);
			UserNameLoadTask task= new UserNameLoadTask(this, holder, userId);
			holder.avatarFuture=ThreadManager.getInstance().submit(task);
		}
	}

	/**
	 * When the direct path does not apply, tags the content view with the user id and submits a
	 * BubbleTextLoadTask to build the spanned text. The returned future is stored by bindView for
	 * cancellation.
	 */
	private Future loadContent(MessageItemHolder holder, ConversationItem item){
		long start=System.currentTimeMillis();
		String draft=item.getDraft();
		String messageState=item.getAssist();
		String text=item.getContent();
		short messageType=item.getState();
		
		int userId=item.getIntId();
		//如果没有草稿内容、没有发送失败标记、没有阅后即焚以及文本中不包含“/”字符,则显示数据库里存储的内容
		if(PinyinUtils.isBlank(draft)&&messageType!=-1&&!"DESTROYED".equals(messageState)&&!text.contains("/")){
			holder.content.setText(text);
			return null;
		}else{
			holder.content.setTag(userId);
			BubbleTextLoadTask task=new BubbleTextLoadTask(this,holder.content,userId,draft,messageType,text,messageState);
			return ThreadManager.getInstance().submit(task);
		}
	}

	/**
	 * Shows the traceless icon only when the config's short message type is 102; a null config
	 * hides it. Visibility is changed only when it differs from the current state.
	 */
	public static void applyTracelessIcon(MessageItemHolder holder,UserConfig config){
		if(config==null||config.getShortMessageType()!=102){
			if(ViewAnimUtils.isVisible(holder.tracelessIcon)){
				holder.tracelessIcon.setVisibility(View.GONE);
			}
		}else{
			if(!ViewAnimUtils.isVisible(holder.tracelessIcon)){
				holder.tracelessIcon.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public View newView(Context context, Cursor c, ViewGroup parent) {
		View view=View.inflate(context, LayoutIds.view_message_item, null);
		MessageItemHolder holder=new MessageItemHolder(this);
		holder.title=(TextView)view.findViewById(ViewIds.title);
		holder.content=(TextView)view.findViewById(ViewIds.content);
		holder.time=(TextView)view.findViewById(ViewIds.time);
		holder.avatar=(SimpleAsyncImageView)view.findViewById(ViewIds.head);
		holder.tracelessIcon=(ImageView) view.findViewById(ViewIds.messagelist_traceless_icon);
		holder.unreadCount=(TextView) view.findViewById(ViewIds.un_read_count);
		view.setTag(holder);
		return view;
	}

	
}
