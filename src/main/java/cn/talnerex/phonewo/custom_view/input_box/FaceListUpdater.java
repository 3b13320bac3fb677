/*
 * Runnable posted by FaceListLoader that delivers the built tab list, together with the loader's
 * selectDefault flag, to MessageInputBoxFace.onFaceListLoaded.
 */
package cn.talnerex.phonewo.custom_view.input_box;

import java.util.List;

class FaceListUpdater implements Runnable {
    final FaceListLoader loader;
    final MessageInputBoxFace face;
    /**
     * Raw list of FaceItemView, passed on unchanged.
     */
    final List faces;

    FaceListUpdater(FaceListLoader faceListLoader, MessageInputBoxFace messageInputBoxFace, List faces) {
        this.loader = faceListLoader;
        this.face = messageInputBoxFace;
        this.faces = faces;
    }

    @Override
    public void run() {
        face.onFaceListLoaded(loader.selectDefault, faces);
    }
}
