/*
 * Handler on the popup's background area: a tap there closes the filter popup and skips the
 * confirm callback.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

class FilterDismissClickListener implements View.OnClickListener {
    final ResentFilterPopup popup;

    FilterDismissClickListener(ResentFilterPopup resentFilterPopup) {
        this.popup = resentFilterPopup;
    }

    public void onClick(View v) {
        this.popup.popupWindow.dismiss();
    }
}
