/*
 * Reacts to a tap on an emoji-category tab by acting on the tab's tag. A tag of -2 clears the
 * items on the face click listener, -3 loads the default adapter, -1 loads the emoji adapter, and
 * any other tag loads a downloaded pack from the tab's folder.
 */
package cn.talnerex.phonewo.custom_view.input_box;

import android.app.Activity;
import android.view.View;

import cn.talnerex.phonewo.activity.other.FaceDownloadAct;
import cn.talnerex.phonewo.service.SdCardManager;

import java.io.File;

class FaceItemClickListener implements View.OnClickListener {
    final MessageInputBoxFace face;

    FaceItemClickListener(MessageInputBoxFace messageInputBoxFace) {
        this.face = messageInputBoxFace;
    }

    @Override
    public void onClick(View v) {
        // Keeps the tag of the currently selected tab, so that tapping the tab that is already
        // selected does nothing.
        Object oldTag = face.selectedFaceView != null ? face.selectedFaceView
                .getTag() : null;
        FaceItemView faceItemView = (FaceItemView) v;
        // Tag -2 is tested before the equality check, so it acts on every tap, including repeated
        // ones.
        if (v.getTag().equals(-2)) {
            // 开启表情商城
            if (face.faceClickListener != null) {
                face.faceClickListener.clearItems();
            }
        } else if (!v.getTag().equals(oldTag)) {
            if (v.getTag().equals(-3)) {
                // 使用默认的表情库去加载，上面放最近使用的表情, 默认图标
                face.setFaceViewState(faceItemView);
                face.setDefaultFaceAdapter();
            } else if (v.getTag().equals(-1)) {
                // 使用默认的表情库去加载，用默认的使用方法，即表情符号
                face.setFaceViewState(faceItemView);
                face.setEmojiFaceAdapter();
            } else {
                File emojiInfoFile = new File(SdCardManager.dynamicEmojiDir
                        + faceItemView.folder + SdCardManager.fileSeparator
                        + "emojiinfo.xml");
                // A pack counts as present only if its emojiinfo.xml exists as a regular file.
                // Otherwise FaceDownloadAct starts with the tab's faceId, and the selected tab
                // stays as it was.
                if (emojiInfoFile.exists() && emojiInfoFile.isFile()) {
                    face.setDynamicFaceAdapter(faceItemView.folder);
                    face.setFaceViewState(faceItemView);
                } else {
                    FaceDownloadAct.startWithGoodsId((Activity) face.getContext(), faceItemView.faceId);
                }
            }
        }
    }
}
