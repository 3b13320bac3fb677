/*
 * Pages a grid of emoji icons for a pager, eight per page in two rows of four. A subclass calls
 * populateEmojiPages to build every page up front into a list of views; instantiateItem and
 * destroyItem then add those views to the pager container and remove them. A tap passes the icon's
 * EndpointPair to the listener's addItem and, when isRecordEnabled is true, records the use on a
 * background thread through EmojiRecordTask. A long press passes the pair to removeItem.
 */
package cn.talnerex.phonewo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import cn.talnerex.phonewo.DimenRes;
import cn.talnerex.phonewo.base.MessageListCallback;
import cn.talnerex.phonewo.model.EndpointPair;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class EmojiPagerAdapter extends PagerAdapter implements
		View.OnClickListener, View.OnLongClickListener {

	private List<View> views = new ArrayList<View>();

	private MessageListCallback listener;

	public void setFaceClickListener(MessageListCallback listener) {
		this.listener = listener;
	}

	protected void populateEmojiPages(Context context, List<EndpointPair> temp) {
		// Page height is what remains of the input box area after the face selection bar and the
		// input box itself are subtracted; page width is the screen width.
		int pageHeight = context.getResources().getDimensionPixelSize(
				DimenRes.input_box_all_height)
				- context.getResources().getDimensionPixelSize(
						DimenRes.input_box_face_selection_height)
				- context.getResources().getDimensionPixelSize(
						DimenRes.input_box_height);
		int pageWidth = context.getResources().getDisplayMetrics().widthPixels;
		// Rounds up: 19 emojis give 19/8 = 2 with remainder 3, so there are 3 pages, and the last
		// one holds 19 - 16 = 3.
		int pageCount = temp.size() / 8;
		if (temp.size() % 8 != 0) {
			pageCount++;
		}
		LayoutParams pageParams = new LayoutParams(pageWidth, pageHeight);
		LinearLayout linearLayout = null;
		// Each cell is a quarter of the page width and half its height, which fits the two rows of
		// four.
		LayoutParams params = new LinearLayout.LayoutParams(pageWidth / 4,
				pageHeight / 2);
		for (int i = 0; i < pageCount; i++) {
			linearLayout = new LinearLayout(context);
			linearLayout.setLayoutParams(pageParams);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			// 本页表情个数
			int count = 8;
			if ((i + 1) * 8 > temp.size()) {
				count = temp.size() - i * 8;
			}
			LinearLayout ll = null;
			for (int j = 0; j < count; j++) {
				// Starts a new horizontal row at cells 0 and 4 of each page.
				if (j % 4 == 0) {
					ll = new LinearLayout(context);
					ll.setOrientation(LinearLayout.HORIZONTAL);
					linearLayout.addView(ll);
				}
				ImageView view = new ImageView(context);
				view.setLayoutParams(params);
				view.setScaleType(ScaleType.FIT_CENTER);
				EndpointPair second = temp.get(i * 8 + j);
				view.setTag(second);
				// If the file can't be decoded, the drawable is null; the cell then shows no image
				// but stays clickable.
				Drawable drawable = Drawable.createFromPath(SdCardManager
						.getStaticEmojiPath(second));
				view.setImageDrawable(drawable);
				int dpToPx = KeyboardUtils.dpToPx(context, 15.0f);
				int dpToPx2 = KeyboardUtils.dpToPx(context, 10.0f);
				view.setPadding(dpToPx, dpToPx2, dpToPx, dpToPx2);
				view.setOnClickListener(this);
				view.setOnLongClickListener(this);
				ll.addView(view);
			}
			// Each call appends pages, so getCount is zero until this has run.
			views.add(linearLayout);
		}
	}

	@Override
	public void onClick(View v) {
		if (listener == null) {
			return;
		}
		EndpointPair emoji = (EndpointPair) v.getTag();
		listener.addItem(emoji);
		if (isRecordEnabled()) {
			// 记录到 TDynamicEmoji 表
			ThreadManager.getInstance().submit(new EmojiRecordTask(this, emoji));
		}
	}

	protected abstract boolean isRecordEnabled();

	@Override
	public boolean onLongClick(View v) {
		if (listener != null) {
			listener.removeItem((EndpointPair) v.getTag());
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));

	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so the view matches its object by
		// identity.
		return view == object;
	}

	protected Context getContext() {
		return context;
	}

	private Context context;

	public EmojiPagerAdapter(Context context) {
		this.context = context;
	}
}
