/*
 * Routes a tap on an extra-function button of the MessageInputBox. An external
 * functionItemClickListener gets the first chance, and the built-in VOICE, PHOTO or ALBUM action
 * runs only when that listener is absent or returns false.
 */
package cn.talnerex.phonewo.custom_view.input_box;

import android.app.Activity;
import android.view.View;

import cn.talnerex.phonewo.activity.media.ImageSelectAct;
import cn.talnerex.phonewo.utils.KeyboardUtils;

class ExtraFunctionClickListener implements View.OnClickListener {
    final MessageInputBox box;
    private EMsgExtraFunctions extraFunctions;
    private View view;

    public ExtraFunctionClickListener(MessageInputBox messageInputBox, EMsgExtraFunctions type, View v) {
        this.box = messageInputBox;
        this.extraFunctions = type;
        this.view = v;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored entirely while the face panel is visible.
        if (box.face.getVisibility() == View.VISIBLE) {
            return;
        }
        // A listener that returns true claims the tap and suppresses the switch below.
        if (box.functionItemClickListener == null || !box.functionItemClickListener.onClick(extraFunctions, view)) {
            switch (extraFunctions) {
                case VOICE:
                    // 语音
                    box.resetToDefault();
                    // After the box is reset, the keyboard is hidden and the soft-pad listener is
                    // told the input is hidden, and only then does the box switch to record mode.
                    KeyboardUtils.hideKeyboard((Activity) box.getContext());
                    if (box.softPadShowListener != null) {
                        box.softPadShowListener.onInputHide();
                    }
                    box.showRecordMode();
                    break;
                // PHOTO and ALBUM both open ImageSelectAct with the same value 100 and differ only
                // in the Purpose they pass.
                case PHOTO:
                    // 相机
                    ImageSelectAct.startForPurpose((Activity) box.getContext(), 100, ImageSelectAct.Purpose.CAMERA);
                    break;
                case ALBUM:
                    // 相册
                    ImageSelectAct.startForPurpose((Activity) box.getContext(), 100, ImageSelectAct.Purpose.ALBUM);
                    break;
            }
        }
    }
}
