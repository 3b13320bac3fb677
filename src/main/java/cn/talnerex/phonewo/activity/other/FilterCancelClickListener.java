/*
 * Cancel button handler for ResentFilterPopup: it closes the popup window without calling the
 * confirm listener.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

class FilterCancelClickListener implements View.OnClickListener {
    final ResentFilterPopup popup;

    FilterCancelClickListener(ResentFilterPopup resentFilterPopup) {
        this.popup = resentFilterPopup;
    }

    public void onClick(View v) {
        this.popup.popupWindow.dismiss();
    }
}
