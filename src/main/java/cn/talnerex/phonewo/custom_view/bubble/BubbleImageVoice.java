/*
 * Shows a thumbnail with an image-voice icon, only in the left bubble, for media type 7. Each left
 * refresh builds a ThumbLoadTask from the message's small file path and gives it a display config
 * shared by every instance. It then installs a fresh click listener for that message, and
 * long-click opens a one-item dialog.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.talnerex.phonewo.DimenRes;
import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.image_loader.DisplayConfig;
import cn.talnerex.phonewo.service.image_loader.ThumbLoadTask;

public class BubbleImageVoice extends BubbleBase{
	static final String TAG = "BubbleImageVoice";
	/**
	 * Created lazily by the first left refresh and then shared by all instances; its corner radius
	 * comes from the resources of the first view refreshed.
	 */
	private static DisplayConfig sDisplayConfig;
	private SimpleAsyncImageView mThumb;

	public BubbleImageVoice(Context context) {
		this(context, null);
	}

	public BubbleImageVoice(Context context, BubbleStyle bubbleStyle) {
		super(context, bubbleStyle);

		// Passing the left content as root attaches the inflated layout to it and returns that
		// root, so the lookups below search the whole content container.
		View thumbLeft = View.inflate(context, LayoutIds.view_bubble_thumb, mBubbleLeft.content);
		mThumb = (SimpleAsyncImageView)thumbLeft.findViewById(ViewIds.saiv_image);
		
		ImageView iconLeft = (ImageView)thumbLeft.findViewById(ViewIds.iv_icon);
		iconLeft.setImageResource(DrawableResources.ic_image_voice);

	}

	@Override
	public int getShortMessageType() {
		return 101;
	}

	@Override
	public int getMediaType() {
		return 7;
	}

	@Override
	protected void onLeftViewRefresh(View view, PNMessage shortMessage) {
		ThumbLoadTask task = new ThumbLoadTask(shortMessage.getSmallFilePath()); 
		if (sDisplayConfig == null) {
			sDisplayConfig = new DisplayConfig();
			sDisplayConfig.setCornerRadius((float) view.getResources().getDimensionPixelOffset(DimenRes.corners_radius));
			sDisplayConfig.setDefaultImage(DrawableResources.default_img);
		}
		
		task.setDisplayConfig(sDisplayConfig);
		
		mThumb.setImageLoadTask(task);
		// A new listener is made on each refresh and carries the message itself, rather than a
		// shared listener whose message field is reassigned.
		mBubbleLeft.content.setOnClickListener(new ImageVoiceClickListener(this, shortMessage));
	}
	
	@Override
	protected boolean onItemLongClick(View view, PNMessage msg) {
		CharSequence[] items = null;
		items = new CharSequence[] { getContext().getString(StringRes2.shan_chu)};
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(getContext().getString(StringRes2.cao_zuo));
		// Only StringRes2.shan_chu is offered, at index 0, whatever the message's state.
		builder.setItems(items, new ImageVoiceMenuListener(this, msg));
		builder.create();
		builder.show();
		return true;

	}
	

}
