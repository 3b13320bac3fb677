/*
 * Voice message bubble with the same layout on both sides, each tracked by a VoiceViewHolder.
 * Direction picks the holder. If VoicePlayer is already playing the message's file, the shared
 * callback is bound and installed so the view shows live progress. Otherwise the holder is reset
 * to its idle duration and play icon. Each holder's click listener is rebound to the current
 * message on every refresh. A long press offers delete, and also resend when the message failed.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.app.AlertDialog;
import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.VoicePlayer;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

public class BubbleVoice extends BubbleBase {
	static final String TAG = "BubbleVoice";
	/**
	 * One callback per bubble, rebound to whichever holder is playing.
	 */
	VoicePlayCallback playCallBackListener = new VoicePlayCallback(this);

	static boolean mIsDoPlayEnd;

	private VoiceViewHolder mLeftContent = new VoiceViewHolder(this);
	private VoiceViewHolder mRightContent = new VoiceViewHolder(this);

	public BubbleVoice(Context context) {
		this(context, null);
	}

	public BubbleVoice(Context context, BubbleStyle style) {
		super(context, style);
				
		// Must be set before initViews, which picks the icon and text color from isRightSide.
		mRightContent.isRightSide = true;
		initViews(context, mBubbleLeft.content, mLeftContent, style);
		initViews(context, mBubbleRight.content, mRightContent, style);
	}

	public void initViews(Context context, ViewGroup content,
			VoiceViewHolder holder, BubbleStyle style) {
		View v = View.inflate(context, LayoutIds.view_bubble_voice, content);
		holder.timeText = (TextView) v.findViewById(ViewIds.tv_time);
		holder.icon = (ImageView) v.findViewById(ViewIds.iv_icon);
		holder.progress = (ProgressBar) v.findViewById(ViewIds.progress_bar);
		// The progress bar range is 0 to 1000.
		holder.progress.setMax(1000);
		holder.icon
				.setImageResource(holder.isRightSide ? DrawableResources.ic_media_play2
						: DrawableResources.ic_media_play1);

		holder.clickListener = new VoicePlayClickListener(this);
		content.setOnClickListener(holder.clickListener);

		if (style != null) {
			holder.timeText.setTextColor(holder.isRightSide ? style.senderTextColor
					: style.receiverTextColor);
		}
	}

	@Override
	public void setBubbleStyle(BubbleStyle style) {
		super.setBubbleStyle(style);

		if (style != null) {
			mLeftContent.timeText.setTextColor(style.receiverTextColor);
			mRightContent.timeText.setTextColor(style.senderTextColor);
		}
	}

	@Override
	public int getShortMessageType() {
		return 101;
	}

	@Override
	public int getMediaType() {
		return 1;
	}

	@Override
	public void refreshView(View pool, PNMessage pnMsg) {
		super.refreshView(pool, pnMsg);
		showView(pnMsg);
	}
	
	/**
	 * Both paths are cleared first so that only the side used by this message holds a file path.
	 */
	private void showView(final PNMessage pnMsg) {
		mRightContent.filePath = null;
		mLeftContent.filePath = null;
		VoiceViewHolder v;
		// Direction 1 uses the right holder. Any other direction uses the left holder, where state
		// 3 hides the unread dot.
		if (pnMsg.getDirection() == 1) {
			v = mRightContent;
		} else {
			v = mLeftContent;
			if (pnMsg.getState() == 3) {
				mBubbleLeft.voiceUnread.setVisibility(View.GONE);
			} else {
				mBubbleLeft.voiceUnread.setVisibility(View.VISIBLE);
			}
		}

		v.filePath = pnMsg.getVoiceFilePath();
		// Compares by file path. When the file is not playing, the idle view shows the duration
		// with a quote mark (time 5 gives 5"), hides the progress bar and shows the play icon.
		if (VoicePlayer.getInstance().isPlaying(
				pnMsg.getVoiceFilePath())) {
			this.playCallBackListener.bind(v, pnMsg);
			VoicePlayer.getInstance().setPlayListener(playCallBackListener);
		} else {
			v.timeText.setText(pnMsg.getTime() + "\"");

			ViewAnimUtils.setVisibilityChanged(v.progress, View.INVISIBLE);
			v.icon.setImageResource(v.isRightSide ? DrawableResources.ic_media_play2 : DrawableResources.ic_media_play1);

		}
		v.clickListener.bind(v, pnMsg);
	}

	@Override
	public void release() {
		// Only the two click listeners are released here. super.release is not called.
		mLeftContent.clickListener.release();
		mRightContent.clickListener.release();
	}

	@Override
	protected boolean onItemLongClick(View view, final PNMessage msg) {
		// State -1 gets two items, delete and resend. Any other state gets delete alone. One
		// listener handles both.
		final CharSequence[] items = (msg.getState() == -1) 
				? new CharSequence[] { getContext().getString(StringRes2.shan_chu), getContext().getString(StringRes2.chong_fa)} 
				: new CharSequence[] { getContext().getString(StringRes2.shan_chu) };
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(getContext().getString(StringRes2.cao_zuo));
		builder.setItems(items, new ResendDialogListener(this, msg));
		builder.create();
		builder.show();
		return true;
	}

	@Override
	protected void resend(PNMessage msg) {
		// Same guard as other resends: only an explicit not-connected answer returns early before
		// VoiceDeleteTask is queued.
		if (msg.getState() == -1) {
		    try {
                if (ServiceClient.getInstance().getDataService() != null && !ServiceClient.getInstance().getDataService().isConnected()) {
                    return;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
			ThreadManager.getInstance().submit(new VoiceDeleteTask(this, msg));
		}
	}

}
