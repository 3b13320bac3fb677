/*
 * Handles group setting changes (command -10007). handleMessage parses the content JSON and passes
 * its "ct" code, with the numeric group id, to dispatchGroupChange. That method posts a rename
 * (101) or an admin change (102) as a push event carrying the new value. Every path through both
 * methods returns true.
 */
package cn.talnerex.phonewo.service.group.command;

import android.os.Bundle;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.push.PushManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupSettingSmsHandler extends GroupSmsHandlerBase {

    /**
     * Compile-time constants, which lets them serve as case labels below; dropping final would
     * stop the switch compiling.
     */
    private final int groupNameType = 101;
    private final int groupAdminType = 102;

    @Override
    public int getCommandType() {
        return -10007;
    }

    @Override
    public int getFileKind() {
        return 0;
    }

    @Override
    public boolean storeText(PNMessage msg, String text)
    {
        msg.setContent(text);
        return true;
    }

    @Override
    public boolean handleMessage(PNMessage msg) {

        JSONObject jMsg = null;
        try {
            jMsg = new JSONObject(msg.getContent());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jMsg != null) {

            // A missing "ct" gives -1 and skips dispatch, as does content that fails to parse.
            int commandType = jMsg.optInt("ct", -1);
            if (commandType != -1) {

                try {
                    // A non-numeric or null group id is logged and the change is dropped.
                    return dispatchGroupChange(commandType, Integer.parseInt(msg.getGroupId()), jMsg);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }

        }

        return true;
    }

    protected boolean dispatchGroupChange(int commandType, int groupId, JSONObject jMsg)
    {
        // Ids of 0 or less, and codes other than 101 and 102, post nothing.
        if (groupId > 0) {

            switch (commandType) {
                case groupNameType:
                    String groupName = jMsg.optString("gn");
                    Bundle b = new Bundle();
                    b.putString("gn", groupName);
                    // A missing "gn" yields an empty string; event 1000042 carries it under the
                    // same key.
                    PushManager.getInstance().sendMessage(1000042, b);
                    break;
                case groupAdminType:
                    // A missing "ga" yields 0, posted with event 1000043.
                    int groupAdmin = jMsg.optInt("ga");
                    Bundle b2 = new Bundle();
                    b2.putInt("ga", groupAdmin);
                    PushManager.getInstance().sendMessage(1000043, b2);
                    break;
            }

        }

        return true;
    }

    @Override
    public boolean parseMessage(PNMessage msg, JSONObject jsonMsg) {
        return true;
    }
}
