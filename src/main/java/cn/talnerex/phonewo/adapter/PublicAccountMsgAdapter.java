/*
 * Lists public-account message groups, each shown as a top article with an image followed by up to
 * ten article rows. newView builds each row with ten sub-rows, and createSubItemView registers
 * their views in the holder's parallel lists. bindView fills or hides those sub-rows for the
 * current group and attaches ArticleClickListener and TopMsgClickListener to open the pages. The
 * list is sorted by top-article time when the adapter is built and again before each refresh.
 */
package cn.talnerex.phonewo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.model.PublicAccountArticle;
import cn.talnerex.phonewo.model.PublicAccountMessageGroup;
import cn.talnerex.phonewo.service.image_loader.UrlImageLoadTask;
import cn.talnerex.phonewo.utils.KeyboardUtils;
import cn.talnerex.phonewo.utils.TimeUtils;

import java.util.Collections;
import java.util.List;

public class PublicAccountMsgAdapter extends BaseListAdapter<PublicAccountMessageGroup> {


	public PublicAccountMsgAdapter(Context context, List<PublicAccountMessageGroup> items) {
		super(context, items);
		// Sorts the caller's list in place, with older top articles first.
		Collections.sort(items,new PublicMsgComparator());
	}

	@Override
	public void notifyDataSetChanged() {
		// Sorting here means every refresh redraws the groups in time order.
		Collections.sort(getItems() ,new PublicMsgTimeComparator());
		super.notifyDataSetChanged();
	}

	@Override
	public View newView(LayoutInflater inflater, int position,
						   PublicAccountMessageGroup group, ViewGroup parent) {
		View view = View.inflate(getContext(), LayoutIds.view_public_account_msg_item, null);
		PublicMsgViewHolder holder = new PublicMsgViewHolder();
		holder.container=(LinearLayout)view.findViewById(ViewIds.publish_msg__container);
		holder.dateView=(TextView) view.findViewById(ViewIds.publish_msg__rowdate);
		holder.topImage=(SimpleAsyncImageView) view.findViewById(ViewIds.top_iv);
		holder.topContainer=(RelativeLayout) view.findViewById(ViewIds.top_rl);
		holder.topTitle=(TextView) view.findViewById(ViewIds.top_tv);
		// Ten sub-rows are made once per view and then reused; a group with more articles shows
		// only its first ten.
		for (int i = 0; i < 10; i++) {
			View subView = createSubItemView(i,holder);
			subView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, KeyboardUtils.dpToPx(getContext(), 62.66f)));
			holder.container.addView(subView);
		}
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(View view, int position, PublicAccountMessageGroup group) {
		PublicMsgViewHolder holder = (PublicMsgViewHolder) view.getTag();
		// The padding of 13.30 dp on the left and right is reapplied on every bind.
		holder.container.setPadding(KeyboardUtils.dpToPx(getContext(), 13.30f),0,KeyboardUtils.dpToPx(getContext(), 13.30f),0);
		holder.topTitle.setText(group.getTopArticle().getTitle());
		// The drawable is cleared before the new load task, because the row view may be a recycled
		// one still showing another group's picture.
		holder.topImage.reset();
		holder.topImage.setImageDrawable(null);
		holder.topImage.setImageLoadTask(new UrlImageLoadTask(group.getTopArticle().getImageUrl(),group.getTopArticle().getFileName(),group.getTopArticle().getInsertDt()));

		holder.dateView.setText(TimeUtils.formatDate(group.getTopArticle().getInsertDt()));

		// With no further articles, the top item takes the single-item background; otherwise it
		// takes the regular top background.
		if (group.getArticles().size()==0){
			holder.topContainer.setBackgroundResource(DrawableResources.public_account_msg_top_item_only_one_bg);
		}else{
			holder.topContainer.setBackgroundResource(DrawableResources.public_account_msg_top_item_bg);
		}

			for (int i=0;i<holder.itemLayouts.size();i++) {
				// Every sub-row is made visible first because a recycled view may have hidden some
				// for a shorter group. Rows past the article count are then hidden, so three
				// articles leave rows 3 to 9 gone.
				holder.itemLayouts.get(i).setVisibility(View.VISIBLE);
				if (i >= group.getArticles().size()) {
					holder.itemLayouts.get(i).setVisibility(View.GONE);
				} else {
					PublicAccountArticle article = (PublicAccountArticle) group.getArticles().get(i);
					holder.itemImages.get(i).setImageBitmap(null);
					holder.itemImages.get(i).reset();
					holder.itemImages.get(i).setImageLoadTask(new UrlImageLoadTask(article.getImageUrl(),article.getFileName(),article.getInsertDt()));
					holder.itemTitles.get(i).setText(article.getTitle());

					// Only the last shown article gets the bottom background; earlier ones get the
					// middle background.
					if (i==group.getArticles().size()-1){
						holder.itemLayouts.get(i).setBackgroundResource(DrawableResources.public_account_msg_bottom_item_bg);
					}else{
						holder.itemLayouts.get(i).setBackgroundResource(DrawableResources.public_account_msg_middle_item_bg);
					}

					holder.itemLayouts.get(i).setOnClickListener(new ArticleClickListener(this, article));
				}

				holder.topContainer.setOnClickListener(new TopMsgClickListener(this, group));
		}
	}


	private View createSubItemView(int i,PublicMsgViewHolder holder){
		View view = View.inflate(getContext(), LayoutIds.view_public_account_msg_layout, null);
		RelativeLayout itemRl = (RelativeLayout) view.findViewById(ViewIds.item_rl);
		TextView itemTv = (TextView) view.findViewById(ViewIds.item_tv);
		SimpleAsyncImageView imageView = (SimpleAsyncImageView) view.findViewById(ViewIds.item_iv);
		// The three lists are filled in step, so index i names the same sub-row in each.
		holder.itemLayouts.add(itemRl);
		holder.itemTitles.add(itemTv);
		holder.itemImages.add(imageView);
		return view;
	}

}
