/*
 * Callback for a click on an extra-function item and its view, returning a boolean result.
 */
package cn.talnerex.phonewo.custom_view.input_box;

import android.view.View;

public interface ExtraFunctionClickListener2 {
    boolean onClick(EMsgExtraFunctions clickedItem, View view);
}
