/*
 * On an avatar click, posts AvatarClickRunnable to the input's edit text, so hiding the keyboard
 * and opening the menu run on a later UI pass.
 */
package cn.talnerex.phonewo.activity.message;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {

    final SingleMessageDetailAct activity;

    AvatarClickListener(SingleMessageDetailAct act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.messageInputBox.getViewHolder().editText.post(new AvatarClickRunnable(this));
    }
}
