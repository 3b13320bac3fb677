/*
 * Handles group command messages (type -10006). handleMessage decodes the content JSON into a
 * GroupCommand with Gson and stamps it with the message's group id, message id, sender and send
 * time. It then hands the command to a handler chosen by createHandler. When that handler
 * succeeds, the command and the message are posted together in a bundle as push event 1000039.
 */
package cn.talnerex.phonewo.service.group.command;

import android.os.Bundle;

import cn.talnerex.phonewo.model.GroupCommand;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.push.PushManager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONObject;

public class GroupCommandHandler extends GroupSmsHandlerBase {

    @Override
    public int getCommandType() {
        return -10006;
    }

    @Override
    public int getFileKind() {
        return 0;
    }

    @Override
    public final boolean parseMessage(PNMessage msg, JSONObject content)
    {
        // Final and accepts every payload: no decoding happens here, it all waits for
        // handleMessage.
        return true;
    }

    @Override
    public boolean handleMessage(PNMessage msg)
    {
        Gson gson = new Gson();

        GroupCommand command;
        // A malformed body, or a null result from empty content, ends handling quietly; every exit
        // of this method returns true.
        try {
            command = gson.fromJson(msg.getContent(), GroupCommand.class);
        } catch (JsonParseException e) {
            return true;
        }
        if (command == null) {
            return true;
        }

        try {
            // The group id must parse as a decimal int; a null or non-numeric id such as "g12"
            // throws, and the command is dropped.
            command.setGroupId(Integer.parseInt(msg.getGroupId()));
        } catch (NumberFormatException e) {
            return true;
        }

        command.setId(msg.getSmsId());
        command.setSenderId(msg.getIntId());
        command.setSendDT(msg.getTimeStamp());

        // Fully qualified because this class has the same simple name. A null from createHandler
        // skips the post, as does a false from handle.
        cn.talnerex.phonewo.service.group.command.handler.GroupCommandHandler gch =
                cn.talnerex.phonewo.service.group.command.handler.GroupCommandHandler.createHandler(command);

        if (gch != null && gch.handle(command))
        {
            Bundle b = new Bundle();
            b.putSerializable("KEY_GROUP_COMMAND", command);
            b.putSerializable("KEY_GROUP_PNMESSAGE", msg);
            // Receivers of event 1000039 look up these two keys, so renaming either breaks them.
            PushManager.getInstance().sendMessage(1000039, b);
        }


        return true;
    }
}
