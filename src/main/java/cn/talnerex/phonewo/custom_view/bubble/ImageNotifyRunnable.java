/*
 * Retries an image send by running ImageNotifyCallback through DbRunner for the message's sms
 * type, and on a true result tells the bubble to notify for that type. The callback reads the
 * message through this runnable's field.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.utils.DbRunner;

class ImageNotifyRunnable implements Runnable {

    final PNMessage message;
    final BubbleImage bubble;

    ImageNotifyRunnable(BubbleImage bubbleimage, PNMessage pnmessage) {
        super();
        bubble = bubbleimage;
        message = pnmessage;
    }

    public void run() {
        if ((Boolean) DbRunner.run(message.getSmsType(), new ImageNotifyCallback(this, false)).getResult())
            bubble.SendMsgToNotiFy(message.getSmsType());
    }
}
