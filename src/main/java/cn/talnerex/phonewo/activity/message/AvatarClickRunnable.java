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
        // Only logged-in users reach the profile. The event is recorded and the keyboard hidden
        // either way.
        if (listener.activity.getLoginState().isLoggedIn()) {
            listener.activity.openUserProfile();
        }
    }

}
