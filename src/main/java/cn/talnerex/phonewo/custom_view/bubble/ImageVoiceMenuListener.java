/*
 * Handles the menu of an image-with-voice bubble; item 0 deletes the captured message through the
 * bubble, and no other index has an action.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.content.DialogInterface;

import cn.talnerex.phonewo.model.PNMessage;

class ImageVoiceMenuListener implements DialogInterface.OnClickListener {

    final PNMessage message;
    final BubbleImageVoice bubble;

    ImageVoiceMenuListener(BubbleImageVoice bubbleimagevoice, PNMessage pnmessage) {
        super();
        bubble = bubbleimagevoice;
        message = pnmessage;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        switch (i) {
            case 0:
                bubble.deleteMessageFromSmsType(message);
                break;
        }
    }
}
