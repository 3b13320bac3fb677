/*
 * Click listener for pager images that hides the soft keyboard of the adapter's activity.
 */
package cn.talnerex.phonewo.activity.find;

import android.view.View;

import cn.talnerex.phonewo.utils.KeyboardUtils;

class ImageClickListener implements View.OnClickListener {
    final ImagePagerAdapter adapter;

    ImageClickListener(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(adapter.activity);
    }
}
