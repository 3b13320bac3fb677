/*
 * Reacts to the input box's pager switching pages. Page 0 means normal mode and any other page
 * does not. Both edit texts are cleared, the face icon is shown only in normal mode, and the
 * private-mode listener, if one is set, is told the new mode.
 */
package cn.talnerex.phonewo.custom_view.input_box;

import android.support.v4.view.ViewPager;


class FacePageChangeListener implements ViewPager.OnPageChangeListener {



    final MessageInputBox inputBox;

    FacePageChangeListener(MessageInputBox inputBox) {
        this.inputBox = inputBox;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        inputBox.normalMode = i == 0;
        inputBox.normalHolder.editText.setText("");
        inputBox.tracelessHolder.editText.setText("");
        inputBox.face.setFaceIconVisibility(inputBox.normalMode);
        if (inputBox.privateModeListener != null)
            inputBox.privateModeListener.onPanelToggle(inputBox.normalMode);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
