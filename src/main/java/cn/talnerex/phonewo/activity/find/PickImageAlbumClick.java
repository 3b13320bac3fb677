package cn.talnerex.phonewo.activity.find;

import android.view.View;

import cn.talnerex.phonewo.activity.media.ImageSelectAct;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener;

/**
 * Album button that opens ImageSelectAct to pick and crop an image at 640x1136.
 */
class PickImageAlbumClick extends ExtendOnClickListener {
    final PublishPrivateTalkAct activity;

    PickImageAlbumClick(PublishPrivateTalkAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean innerClick, boolean shouldRestoreActivity, final boolean foo, View view) {
        if (foo) return;
        // Disabled before starting, so a second tap cannot open the picker twice; it returns early
        // when foo is true.
        view.setEnabled(false);
        ImageSelectAct.startCropForPurpose(activity, 1, ImageSelectAct.Purpose.ALBUM, 640, 1136);
    }
}
