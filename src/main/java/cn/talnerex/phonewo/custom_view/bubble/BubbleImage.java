/*
 * Renders an image message as a chat bubble, with a thumbnail and a progress bar on each side,
 * both inflated from the same layout. Each refresh loads the thumbnail from the message's small
 * file path or clears it, then points the one shared click listener at that message. The
 * right-side refresh also looks up an upload session by the large file path in AlbumService's
 * listener map. If one exists, it shows the progress bar and hooks the progress callback to that
 * session. Long-click opens an item dialog, and resend hands a state -1 message to a runnable
 * submitted to ThreadManager.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.app.AlertDialog;
import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.image_loader.ImageLoadTask2;
import cn.talnerex.phonewo.service.upload.ProgressCallback;
import cn.talnerex.phonewo.service.upload.SessionListener;
import cn.talnerex.phonewo.utils.PinyinUtils;

/**
 * 图片类型的Bubble
 */
public class BubbleImage extends BubbleBase{

	static String TAG="BubbleImage";
	
	/**
	 * Built once in the constructor around the right-side progress bar, so the same callback
	 * object is attached to whichever session matches the message currently bound on the right.
	 */
	private ProgressCallback mUploadListener = null;
	/**
	 * One listener serves both sides, and every refresh overwrites its message field, so a click
	 * acts on the message bound most recently to either side.
	 */
	private ImageClickListener mImageClickListener;
	
	/**
	 * Views for the left and right layouts; only the right holder's progress bar is driven by
	 * upload progress.
	 */
	private ImageViewHolder mLeftContent;
	private ImageViewHolder mRightContent;
	
	public BubbleImage(Context context) {
		this(context, null);
	}
	
	public BubbleImage(Context context,BubbleStyle bubbleStyle) {
		super(context,bubbleStyle);
		
		mLeftContent = new ImageViewHolder(this);
		mRightContent = new ImageViewHolder(this);
		
		View thumbLeft = View.inflate(context, LayoutIds.view_bubble_image, null);
		mLeftContent.thumbnail = (SimpleAsyncImageView) thumbLeft.findViewById(ViewIds.sms_image);
		// FIT_XY stretches the thumbnail to fill the view without keeping its aspect ratio.
		mLeftContent.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
		mLeftContent.progressBar = (ProgressBar)thumbLeft.findViewById(ViewIds.progress_bar);
		mBubbleLeft.content.addView(thumbLeft);
		
		View thumbRight = View.inflate(context, LayoutIds.view_bubble_image, null);
		mRightContent.thumbnail = (SimpleAsyncImageView) thumbRight.findViewById(ViewIds.sms_image);
		mRightContent.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
		mRightContent.progressBar = (ProgressBar)thumbRight.findViewById(ViewIds.progress_bar);
		mBubbleRight.content.addView(thumbRight);
	
		mUploadListener = new ImageProgressListener(this,mRightContent.progressBar);
		mImageClickListener = new ImageClickListener(this);
		
		mBubbleRight.content.setOnClickListener(mImageClickListener);
		mBubbleLeft.content.setOnClickListener(mImageClickListener);
	}
	

	@Override
	public int getShortMessageType() {
		return 101;
	}

	@Override
	public int getMediaType() {
		return 2;
	}

	@Override
	protected void onLeftViewRefresh(View view, PNMessage shortMessage) {
		// A blank small file path means there is nothing to load, so the view is cleared rather
		// than left showing an image set by an earlier refresh.
		if (!PinyinUtils.isBlank(shortMessage.getSmallFilePath())) {
			mLeftContent.thumbnail.setImageLoadTask(new ImageLoadTask2(shortMessage));
		} else {
			mLeftContent.thumbnail.clearImage();
		}
		mImageClickListener.message = shortMessage;
		super.onLeftViewRefresh(view, shortMessage);
	}

	@Override
	public void release() {
	}

	@Override
	protected void onRightViewRefresh(View view, PNMessage shortMessage) {
		if (!PinyinUtils.isBlank(shortMessage.getSmallFilePath())) {
			mRightContent.thumbnail.setImageLoadTask(new ImageLoadTask2(shortMessage));
		} else {
			mRightContent.thumbnail.clearImage();
		}
		mImageClickListener.message = shortMessage;
		// 判断是否上传中
		String largeFilePath = shortMessage.getLargeFilePath();
		// The bar is re-tagged on every refresh, so its tag always names the large file of the
		// message bound now.
		mRightContent.progressBar.setTag(largeFilePath);
		// A non-null listener means AlbumService still holds a session for this file, so the bar
		// is shown and fed progress; otherwise it is hidden.
		SessionListener listener = AlbumService.getInstance().getListenerMap().get(largeFilePath);
		if (listener != null) {
			// 显示进度条
			if (mRightContent.progressBar.getVisibility() != View.VISIBLE) {
				mRightContent.progressBar.setVisibility(View.VISIBLE);
			}
			// 上传进度监听器
			listener.setProgressCallback(mUploadListener);
		}else{
			// 隐藏进度条
			if (mRightContent.progressBar.getVisibility() != View.GONE) {
				mRightContent.progressBar.setVisibility(View.GONE);
			}
		}
		
		super.onRightViewRefresh(view, shortMessage);
	}

	@Override
	protected boolean onItemLongClick(View view, PNMessage shortMessage) {
		CharSequence[] items = null;
		// Messages in state -1 get a second item, StringRes2.chong_fa. ImageMenuListener receives
		// the tapped index, so what each index means depends on this order.
		if (shortMessage.getState() == -1) {
			items = new CharSequence[] { getContext().getString(StringRes2.shan_chu), getContext().getString(StringRes2.chong_fa) };
		} else {
			items = new CharSequence[] { getContext().getString(StringRes2.shan_chu) };
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(getContext().getString(StringRes2.cao_zuo));
		builder.setItems(items, new ImageMenuListener(this, shortMessage));
		builder.create();
		builder.show();
		return true;
	}

	@Override
	protected void resend(PNMessage shortMessage) {
		if (shortMessage.getState() == -1) {
			try {
				// Resend is abandoned only when a data service is bound and reports it is not
				// connected. With no service bound, or when the check throws RemoteException, the
				// runnable is still submitted.
				if ((ServiceClient.getInstance().getDataService() != null && !ServiceClient.getInstance().getDataService().isConnected())){
					return;
				}
			} catch (RemoteException e1) {
				e1.printStackTrace();
			}

			// The resend work is handed to ThreadManager instead of running inline in this method.
			ThreadManager.getInstance().submit(new ImageNotifyRunnable(this, shortMessage));
		}
		
	}
}
