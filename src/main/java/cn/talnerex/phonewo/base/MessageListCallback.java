package cn.talnerex.phonewo.base;

import android.text.SpannableString;

import cn.talnerex.phonewo.model.EndpointPair;

/**
 * Listener of the face (emoji) panel of the input box.
 */
public interface MessageListCallback {

    void refreshItems();

    void showSpan(int index, SpannableString span);

    void clearItems();

    void addItem(EndpointPair item);

    void removeItem(EndpointPair item);
}
