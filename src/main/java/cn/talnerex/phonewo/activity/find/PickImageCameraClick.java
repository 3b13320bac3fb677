package cn.talnerex.phonewo.activity.find;

import android.view.View;

import cn.talnerex.phonewo.activity.media.ImageSelectAct;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener;

/**
 * Camera button that opens ImageSelectAct to capture and crop an image at 640x1136. It returns
 * early when foo is true.
 */
class PickImageCameraClick extends ExtendOnClickListener {
    final PublishPrivateTalkAct activity;

    PickImageCameraClick(PublishPrivateTalkAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean innerClick, boolean shouldRestoreActivity, final boolean foo, View view) {
        if (foo) return;
        // Unlike the album button, this one does not disable its view.
        ImageSelectAct.startCropForPurpose(activity, 1, ImageSelectAct.Purpose.CAMERA, 640, 1136);
    }
}
