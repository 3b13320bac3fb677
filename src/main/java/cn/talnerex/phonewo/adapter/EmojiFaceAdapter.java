package cn.talnerex.phonewo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.base.MessageListCallback;
import cn.talnerex.phonewo.model.EmojiResources;
import cn.talnerex.phonewo.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the built-in faces, FACES_PER_PAGE to a page followed by a delete key. A face is typed
 * into the input as its three-character code drawn as the face; the delete key removes the
 * character (or face) before the cursor.
 */
public class EmojiFaceAdapter extends PagerAdapter implements AdapterView.OnItemClickListener {

	static final int FACES_PER_PAGE = 20;

	private final List<View> pages = new ArrayList<View>();

	private MessageListCallback listener;

	public EmojiFaceAdapter(Context context) {
		int count = EmojiResources.getCodes().length;
		for (int start = 0; start < count; start += FACES_PER_PAGE) {
			GridView page = (GridView) View.inflate(context, LayoutIds.view_default_face_grid_view, null);
			page.setAdapter(new EmojiGridAdapter(context, start, Math.min(count, start + FACES_PER_PAGE)));
			page.setOnItemClickListener(this);
			pages.add(page);
		}
	}

	public void setFaceClickListener(MessageListCallback listener) {
		this.listener = listener;
	}

	/** id is the face's index, or -1 for the delete key. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (listener == null) {
			return;
		}
		int index = (int) id;
		if (index < 0) {
			listener.refreshItems();
		} else {
			SpannableStringBuilder face = PinyinUtils.buildEmojiSpan(0, index,
					new SpannableStringBuilder(EmojiResources.getCodes()[index]), false);
			listener.showSpan(index, new SpannableString(face));
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
