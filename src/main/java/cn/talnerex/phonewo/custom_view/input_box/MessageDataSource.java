/*
 * Operations the input box needs from its message backend. They add file, text, JSON, flagged and
 * endpoint-based messages, each optionally as a reply to an earlier PNMessage, and report a send
 * status. They also read messages, JSON and strings by index, and text by key or resource id.
 */
package cn.talnerex.phonewo.custom_view.input_box;

import cn.talnerex.phonewo.model.EndpointPair;
import cn.talnerex.phonewo.model.PNMessage;

import org.json.JSONObject;

public interface MessageDataSource {

    void addFileMessage(String filename, int len, boolean isVoice,
                        boolean encrypt, JSONObject xtraJSON, PNMessage replyTo);

    void addTextMessage(String text, boolean encrypt,
                        JSONObject xtraJSON, PNMessage replyTo);

    void addJsonMessage(JSONObject json,
                        PNMessage replyTo);

    void notifyStatus(boolean result, String status, int msgType,
                      String replyTo);

    void addFlaggedMessage(boolean encrypt, boolean isVoice,
                           JSONObject xtraJSON, PNMessage replyTo);

    String getTextForKey(String key, int defVal);

    PNMessage getMessageAt(int currentIndex);

    JSONObject getJsonAt(int currentIndex);

    String getStringAt(int currentIndex);

    void addMessage(EndpointPair endpoint,
                    JSONObject fileMsg, PNMessage replyTo);

    String getTextResource(int resId);

}
