package cn.talnerex.phonewo.adapter;

import android.widget.TextView;

import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;

/**
 * Views of one face shop row, stored as the row's tag by GoodsListAdapter.newView.
 */
final class GoodsListHolder {

    SimpleAsyncImageView thumbnail;
    TextView name;
    TextView description;
    TextView price;
}
