/*
 * Hides the soft keyboard of the given assistant detail activity when run; the activity is held
 * strongly until then.
 */
package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.utils.KeyboardUtils;

class AssistantDetailRunnable implements Runnable {

    private final AssistantMessageDetailAct activity;

    AssistantDetailRunnable(AssistantMessageDetailAct act) {
        activity = act;
    }

    @Override
    public void run() {
        KeyboardUtils.hideKeyboard(activity);
    }
}
