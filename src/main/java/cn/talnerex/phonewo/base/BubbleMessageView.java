package cn.talnerex.phonewo.base;

import android.view.View;

import cn.talnerex.phonewo.custom_view.bubble.BubbleStyle;
import cn.talnerex.phonewo.model.PNMessage;

/**
 * One kind of chat bubble, chosen by BubbleView from the message's short message type and media
 * type.
 */
public interface BubbleMessageView extends Releasable {

    int getShortMessageType();

    int getMediaType();

    void refreshView(View parent, PNMessage message);

    void show();

    void hide();

    void setBubbleStyle(BubbleStyle style);
}
