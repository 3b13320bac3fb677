/*
 * Shows a video message as a rounded thumbnail with a video icon in the left bubble. On each
 * refresh it loads the thumbnail from the small-file URL and path and binds a tap listener for the
 * current message. A long press offers a single delete action.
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
import cn.talnerex.phonewo.service.image_loader.ImageLoadTask;

public class BubbleVideo extends BubbleBase {
	static final String TAG = "BubbleVideo";
	
	/**
	 * Shared by every instance. It is built on the first refresh from that pool's resources and
	 * then reused, so the corner radius is fixed after first use.
	 */
	private static DisplayConfig sDisplayConfig;

	private SimpleAsyncImageView mThumb;

	public BubbleVideo(Context context) {
		this(context, null);
	}

	public BubbleVideo(Context context, BubbleStyle style) {
		super(context, style);
		// The thumbnail layout goes only into the left content, so this class adds no view to the
		// right side.
		View v = View.inflate(context, LayoutIds.view_bubble_thumb, mBubbleLeft.content);
		mThumb = (SimpleAsyncImageView) v.findViewById(ViewIds.saiv_image);
		((ImageView)v.findViewById(ViewIds.iv_icon)).setImageResource(DrawableResources.ic_video);
	}

	@Override
	public int getShortMessageType() {
		return 101;
	}

	@Override
	public int getMediaType() {
		return 6;
	}

	@Override
	protected void onLeftViewRefresh(View pool, final PNMessage pnMsg) {
		ImageLoadTask task = new ImageLoadTask(pnMsg.getSmallFileUrl(),
				pnMsg.getSmallFilePath());
		if (sDisplayConfig == null) {
			sDisplayConfig = new DisplayConfig();
			sDisplayConfig
					.setCornerRadius((float) pool.getResources().getDimensionPixelOffset(DimenRes.corners_radius));
			sDisplayConfig.setDefaultImage(DrawableResources.default_img);
		}

		task.setDisplayConfig(sDisplayConfig);
		mThumb.setImageLoadTask(task);

		// A new listener is set on every refresh, so a recycled bubble always acts on the message
		// it currently shows.
		mBubbleLeft.content.setOnClickListener(new VideoClickListener(this, pnMsg));
	}

	@Override
	protected boolean onItemLongClick(View view, final PNMessage pnMsg) {
		final CharSequence[] items = new CharSequence[] { getContext().getString(
				StringRes2.shan_chu) };
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(getContext().getString(StringRes2.cao_zuo));
		builder.setItems(items, new DeleteDialogListener(this, pnMsg));
		builder.create();
		builder.show();
		// Returns true without calling super, so the long press is consumed here.
		return true;
	}

}
