package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.utils.KeyboardUtils;

class AvatarClickRunnable implements Runnable {

    private final AvatarClickListener listener;

    AvatarClickRunnable(AvatarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        PNApplication.recordEvent("11", "聊天界面用户头像点击");
        KeyboardUtils.hideKeyboard(listener.activity);
        // The user menu opens only once sliding is enabled, i.e. the user's detail is known. The
        // event is recorded and the keyboard hidden either way.
        if (listener.activity.getSlidingMenu().isSlidingEnabled()) {
            listener.activity.getSlidingMenu().showMenu();
        }
    }

}
