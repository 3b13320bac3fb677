/*
 * Builds a test chat message for the group id typed into the test panel and sends it through
 * ServiceClient. The message carries direction 1, media type 0, short message type 101, sms type
 * 2, a new sequence id and the server time in seconds. Its JSON body repeats media type, sender
 * name, type and content under short keys.
 */
package cn.talnerex.phonewo.activity.other;

import android.os.RemoteException;
import android.view.View;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.ServiceClient;

import org.json.JSONObject;

class OnSendTestMessageClickListener implements View.OnClickListener {

    final TestGroupPanel panel;

    OnSendTestMessageClickListener(TestGroupPanel panel) {
        this.panel = panel;
    }


    @Override
    public void onClick(View v) {

        PNMessage message = new PNMessage();
        message.setDirection((short) 1);
        message.setMediaType(0);
        message.setShortMessageType(101);

        message.setSenderName("发送消息");

        try {
            // If the data service call fails, the error is printed and sending continues without a
            // sequence id being set.
            message.setSeqId(ServiceClient.getInstance().getDataService().nextSeqId());
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        message.setGroupId(panel.groupIdInput.getText().toString());
        message.setSmsType((short) 2);

        // Server time is divided by 1000 and truncated, so 5500 ms becomes 5 s.
        message.setTimeStamp(ServiceClient.getInstance().getServerTime() / 1000L);

        JSONObject object = new JSONObject();

        // Any failure while building the JSON or sending is printed and the click ends.
        try {
            object.put("mt", message.getMediaType());
            object.put("sn", message.getSenderName());
            object.put("st", message.getShortMessageType());
            object.put("c", "你妹");

            message.setContent("你妹");
            message.setSmsJson(object.toString());

            ServiceClient.getInstance().sendChatMessage("", message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
