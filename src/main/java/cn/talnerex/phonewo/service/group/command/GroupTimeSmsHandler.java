/*
 * Timed group text (file kind 0): parsing only copies the "t" time onto the message, storing 0
 * when "t" is absent.
 */
package cn.talnerex.phonewo.service.group.command;

import cn.talnerex.phonewo.model.PNMessage;

import org.json.JSONObject;

public class GroupTimeSmsHandler extends GroupTimedHandlerBase {


    @Override
    public int getFileKind() {
        return 0;
    }

    @Override
    public boolean parseMessage(PNMessage msg, JSONObject content)
    {
        msg.setTime(content.optInt("t"));
        return true;
    }

}
