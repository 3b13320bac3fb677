/*
 * Handles a choice in the voice bubble's dialog: index 0 deletes the message and index 1 resends
 * it.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.content.DialogInterface;

import cn.talnerex.phonewo.model.PNMessage;

final class ResendDialogListener implements DialogInterface.OnClickListener {

    final BubbleVoice voice;
    final PNMessage message;

    ResendDialogListener(BubbleVoice voice, PNMessage message) {
        this.voice = voice;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                voice.deleteMessageFromSmsType(message);
                break;
            case 1:
                // Resending happens only for a message in state -1. For any other state, choosing
                // index 1 does nothing.
                if(message.getState() == -1){
                    voice.resend(message);
                }
                break;
        }
    }
}
