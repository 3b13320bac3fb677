/*
 * Shows a location message as its place name in the left bubble only, for media type 10. Each
 * refresh parses the message content into a LocationInfo, shows its place, and binds a new click
 * listener to that parsed object. Long-click offers only the StringRes2.shan_chu item.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.model.LocationInfo;
import cn.talnerex.phonewo.model.PNMessage;

public class BubbleLocation extends BubbleBase {
	static final String TAG = "BubbleLocation";
	private TextView mLeftLoncationName;
	
	public BubbleLocation(Context context) {
		this(context, null);
	}

	public BubbleLocation(Context context, BubbleStyle bubbleStyle) {
		super(context, bubbleStyle);

		View.inflate(context, LayoutIds.view_bubble_location, mBubbleLeft.content);
		
		// Found through the content container because the inflate call above attached the layout
		// to it.
		mLeftLoncationName = (TextView)mBubbleLeft.content.findViewById(ViewIds.tv_content);

	}

	@Override
	public int getShortMessageType() {
		return 101;
	}

	@Override
	public int getMediaType() {
		return 10;
	}

	@Override
	protected void onLeftViewRefresh(View view, PNMessage shortMessage) {
		// Parsing on every refresh keeps the click listener below tied to the info of the message
		// shown now, not an earlier one.
		LocationInfo info = LocationInfo.parse(shortMessage.getContent());
		mLeftLoncationName.setText(info.getPlace());
		
		mBubbleLeft.content.setOnClickListener(new LocationClickListener(this, info));
	}
	
	@Override
	protected boolean onItemLongClick(View view, PNMessage msg) {
		CharSequence[] items = null;
		items = new CharSequence[] { getContext().getString(StringRes2.shan_chu)};
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(getContext().getString(StringRes2.cao_zuo));
		builder.setItems(items, new BubbleLocationDeleteClickListener(this, msg));
		builder.create();
		builder.show();
		return true;

	}
	

	

}
