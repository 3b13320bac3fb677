/*
 * Avatar loader for the switch-account screen, built for one user id. It targets that user's
 * avatar directory, falls back to the large default avatar and passes the fixed maxSize
 * 2.14748365E9f to AvatarLoadTask.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask;

class SwitchAccountAvatarTask extends AvatarLoadTask {
    final SwitchAccountAct activity;

    public SwitchAccountAvatarTask(SwitchAccountAct activity2, int userId) {
        this(activity2, SdCardManager.getAvatarDir(userId), userId, getDefaultAvatarRes(userId, AvatarLoadTask.DefaultAvatar.LARGE), 2.14748365E9f);
    }

    protected SwitchAccountAvatarTask(SwitchAccountAct activity2, String targetDir, int userId, int defaultResId, float maxSize) {
        super(targetDir, userId, defaultResId, maxSize);
        this.activity = activity2;
    }
}
