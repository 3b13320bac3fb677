/*
 * Picks the chat background on a worker thread and posts the result to the main handler. The image
 * view is held weakly, so once it is collected the task posts nothing. The path comes from the
 * per-user config first, then from the user's shared storage, and "DEFAULT" selects the bundled
 * drawable.
 */
package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.UserConfigManager;
import cn.talnerex.phonewo.utils.PinyinUtils;

class LoadBackgroundTask extends WeakRunnable<SimpleAsyncImageView> {

    private final SingleMessageDetailBaseAct activity;
    private final int userId;

    LoadBackgroundTask(SingleMessageDetailBaseAct act, SimpleAsyncImageView imageView, int userId) {
        super(imageView);
        activity = act;
        this.userId = userId;
    }

    @Override
    public void run() {
        SimpleAsyncImageView imageView = get();
        if (imageView != null) {
            String path = null;
            final UserConfig uc = UserConfigManager.getInstance().getConfig(userId);
            if (uc != null) {
                path = uc.getMessageBgPath();
            }
            // A blank or missing per-user path falls back to the SDKEY_CHAT_BACKGROUND setting,
            // itself defaulting to "DEFAULT"; e.g. no config and no stored setting gives "DEFAULT"
            // and so DefaultBackgroundRunnable.
            boolean checkAll = PinyinUtils.isBlank(path);
            if (checkAll) {
                path = SharedStorageManager.getInstance().getUserStorage().getString("SDKEY_CHAT_BACKGROUND", "DEFAULT");
            }
            if ("DEFAULT".equals(path)) {
                MessageDispatcher.getHandler().post(new DefaultBackgroundRunnable(this, imageView));
            } else {
                MessageDispatcher.getHandler().post(new CustomBackgroundRunnable(this, imageView, path));
            }
        }
    }
}
