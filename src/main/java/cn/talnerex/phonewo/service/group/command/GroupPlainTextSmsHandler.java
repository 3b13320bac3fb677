/*
 * Plain group text (command 101, file kind 0): parseMessage reads nothing and accepts every
 * payload, so the content stays as received.
 */
package cn.talnerex.phonewo.service.group.command;

import cn.talnerex.phonewo.model.PNMessage;

import org.json.JSONObject;

public class GroupPlainTextSmsHandler extends GroupSmsHandlerBase
{

    @Override
    public int getCommandType() {
        return 101;
    }

    @Override
    public int getFileKind() {
        return 0;
    }


    @Override
    public boolean parseMessage(PNMessage msg, JSONObject content)
    {
        return true;
    }

}
