/*
 * Displays a contact card in the left bubble. Each refresh parses the card from the message
 * content as JSON and shows the user id in a formatted string, the name and a rounded avatar
 * loaded by user id. Tapping the card body goes to VisitingCardClickListener. Only a Context
 * constructor exists, so BubbleView's reflection reaches it on its second try.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.talnerex.phonewo.DimenRes;
import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.model.VisitingCard;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask;

public class BubbleVisitingCard extends BubbleBase {
	static final String TAG = "BubbleVisitingCard";
	private View mBody;
	private TextView mId;
	private TextView mName;
	private SimpleAsyncImageView mAvatar;
	private float mAvatarRadius;

	public BubbleVisitingCard(Context context) {
		super(context);
		View v = View.inflate(context, LayoutIds.view_bubble_visiting_card,
				mBubbleLeft.content);
		mBody = v.findViewById(ViewIds.container);
		mId = (TextView) v.findViewById(ViewIds.tv_id);
		mName = (TextView) v.findViewById(ViewIds.tv_name);
		mAvatar = (SimpleAsyncImageView) v.findViewById(ViewIds.saiv_avatar);
		// Clears the bubble background and padding so the card layout fills the left content on
		// its own.
		mBubbleLeft.content.setBackgroundColor(0);
		mBubbleLeft.content.setPadding(0, 0, 0, 0);
		mAvatarRadius = getResources().getDimensionPixelOffset(DimenRes.avater_corners_radius);
	}
	
	/**
	 * Empty on purpose as written: style changes from BubbleView have no effect here.
	 */
	@Override
	public void setBubbleStyle(BubbleStyle style) {
	}

	@Override
	public int getShortMessageType() {
		return 101;
	}

	@Override
	public int getMediaType() {
		return 9;
	}

	@Override
	protected void onLeftViewRefresh(View pool, PNMessage pnMsg) {
		// Parsed again on every refresh, and the result is used without a null check.
		final VisitingCard json = VisitingCard.fromJson(pnMsg.getContent());
		mId.setText(getResources().getString(StringRes2.feng_wo_hao, json.getUserId()));
		mName.setText(json.getUserName());
		mAvatar.setImageLoadTask(new AvatarLoadTask(json.getUserId(),
				DrawableResources.contact_avater_120x120, mAvatarRadius));

		mBody.setOnClickListener(new VisitingCardClickListener(this));
	}

}
