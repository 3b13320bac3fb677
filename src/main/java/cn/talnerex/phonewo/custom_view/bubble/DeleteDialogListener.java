/*
 * Handles a choice in the video bubble's dialog. Only index 0 acts, deleting the stored message
 * through the bubble. Any other index is ignored.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.content.DialogInterface;

import cn.talnerex.phonewo.model.PNMessage;

final class DeleteDialogListener implements DialogInterface.OnClickListener {

    final BubbleVideo bubble;
    final PNMessage message;

    DeleteDialogListener(BubbleVideo bubble, PNMessage message) {
        this.bubble = bubble;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            case 0:
                bubble.deleteMessageFromSmsType(message);
                break;
        }
    }
}
