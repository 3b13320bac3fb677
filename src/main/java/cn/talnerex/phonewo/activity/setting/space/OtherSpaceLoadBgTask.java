/*
 * Shows the activity's current bgBitmap in bgImageView through ImageDisplayer, with the same 500
 * argument that MySpaceAvatarUiTask uses.
 */
package cn.talnerex.phonewo.activity.setting.space;

import cn.talnerex.phonewo.service.image_loader.ImageDisplayer;

class OtherSpaceLoadBgTask implements Runnable {
    final TZoneBackgroundLoader parent;

    @Override
    public void run() {
        ImageDisplayer.display(activity.bgImageView, activity.bgBitmap, 500);
    }

    OtherSpaceLoadBgTask(TZoneBackgroundLoader loader, OtherSpaceAct act) {
        parent = loader;
        activity = act;
    }

    final OtherSpaceAct activity;
}
