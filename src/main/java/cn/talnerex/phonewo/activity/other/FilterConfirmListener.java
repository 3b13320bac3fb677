/*
 * Called by the filter popup's OK button after the popup closes, with the clicked view.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

public interface FilterConfirmListener {
    void onConfirm(View view);
}
