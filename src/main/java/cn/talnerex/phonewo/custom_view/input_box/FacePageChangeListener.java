package cn.talnerex.phonewo.custom_view.input_box;

import android.support.v4.view.cc;

class FacePageChangeListener implements cc {



    final MessageInputBox inputBox;

    FacePageChangeListener(MessageInputBox inputBox) {
        this.inputBox = inputBox;
    }

    @Override
    public void a(int i, float v, int i1) {

    }

    @Override
    public void a(int i) {
        // Page 0 is normal mode and any other page is traceless. Both edit texts are cleared so
        // typed text never carries across a mode switch.
        inputBox.normalMode = i == 0;
        inputBox.normalHolder.editText.setText("");
        inputBox.tracelessHolder.editText.setText("");
        inputBox.face.setFaceIconVisibility(inputBox.normalMode);
        if (inputBox.privateModeListener != null)
            inputBox.privateModeListener.onNormalModeChanged(inputBox.normalMode);
    }

    @Override
    public void b(int i) {

    }
}
