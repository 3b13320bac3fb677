/*
 * Binds a message cursor to chat bubble views and sends read marks for qualifying messages.
 * newView creates a BubbleView in the current bubble style and keeps it in bubbleViews, so
 * applyBubbleStyle can restyle every view made so far and release can release them. bindView
 * builds a PNMessage from the cursor row, refreshes the view and, the first time it sees a
 * qualifying message, asks ServiceClient to mark it read. The static sentSmsIds set is shared by
 * every instance and is filled both by recordSent and by bindView.
 */
package cn.talnerex.phonewo.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.talnerex.phonewo.base.Releasable;
import cn.talnerex.phonewo.custom_view.bubble.BubbleStyle;
import cn.talnerex.phonewo.custom_view.bubble.BubbleView;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.data.db.MessageDao;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BubbleMessageAdapter extends CursorAdapter implements Releasable {

	private List<BubbleView> bubbleViews=new ArrayList<BubbleView>();
	/**
	 * Adds the message's sms id to the shared set so that bindView sends no read mark for it; a
	 * null message is ignored.
	 */
	public static void recordSent(PNMessage msg){
		if(msg!=null){
			sentSmsIds.add(msg.getSmsId());
		}
	}
	/**
	 * Static, so an id recorded by any adapter instance suppresses read marks in all of them until
	 * release clears it.
	 */
	private static Set<Long> sentSmsIds=new HashSet<Long>();
	
	public BubbleMessageAdapter(Context context, Cursor c) {
		super(context, c, false);
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();

	}
	
	@Override
	public void notifyDataSetInvalidated() {
		super.notifyDataSetInvalidated();
	}
	
	/**
	 * Restyles only the views this adapter created, because bubbleViews holds exactly those
	 * returned by newView.
	 */
	public void applyBubbleStyle(){
		BubbleStyle style=BubbleStyle.getCurrentBubbleStyle();
		List<BubbleView> temp=bubbleViews;
		if(temp!=null){
			for(int i=0,size=temp.size();i<size;i++){
				BubbleView bubbleView=temp.get(i);
				bubbleView.configurateBubbleStyle(style);
			}
		}
	}

	@Override
	public void bindView(View view, Context context, Cursor c) {
		PNMessage msg=MessageDao.fromCursor(c);
		((BubbleView)view).refreshView(msg);
		// Read marks go only to messages with direction 0, sms type 0, a media type other than 1,
		// a state other than 3, and a short message type that is neither 102 nor 1001.
		if(msg.getDirection()==0&&msg.getSmsType()==0&&msg.getMediaType()!=1){
			if(msg.getState()!=3&&msg.getShortMessageType()!=102&&msg.getShortMessageType()!=1001){
				if(!sentSmsIds.contains(msg.getSmsId())){
					sentSmsIds.add(msg.getSmsId());//避免短时间内重复发送标记已读命令
					ServiceClient.getInstance().markSmsRead(msg.getIntId(), msg.getSeqId(), msg.getSmsId());
				}
			}
		}
	}

	@Override
	public View newView(Context context, Cursor c, ViewGroup parent) {
		BubbleView bubbleView=new BubbleView(context,BubbleStyle.getCurrentBubbleStyle());
		bubbleViews.add(bubbleView);
		return bubbleView;
	}

	@Override
	public void release() {
		List<BubbleView> temp=bubbleViews;
		if(temp!=null){
			for(int i=0,size=temp.size();i<size;i++){
				BubbleView view=temp.get(i);
				view.release();
			}
			temp.clear();
		}
		// Clearing the static set affects every adapter instance, so an id seen before release can
		// trigger a read mark again the next time it is bound.
		if(sentSmsIds!=null)
			sentSmsIds.clear();
	}

}
