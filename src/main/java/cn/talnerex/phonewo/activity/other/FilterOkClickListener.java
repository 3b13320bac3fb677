/*
 * OK button handler for ResentFilterPopup: it closes the popup first, then notifies the confirm
 * listener if one was set.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

class FilterOkClickListener implements View.OnClickListener {
    final ResentFilterPopup popup;

    FilterOkClickListener(ResentFilterPopup resentFilterPopup) {
        this.popup = resentFilterPopup;
    }

    public void onClick(View v) {
        this.popup.popupWindow.dismiss();
        if (this.popup.confirmListener != null) {
            this.popup.confirmListener.onConfirm(v);
        }
    }
}
