package cn.talnerex.phonewo.service.group.command;

import cn.talnerex.phonewo.model.PNMessage;

import org.json.JSONObject;

/**
 * A secret letter: short type 1000, or 1001 when it is also burnt after reading. "c" is the text
 * encrypted with a key from the reader's PIN (AESCryption), "v" the MD5 of the plain text that
 * EcryptedLetterExamine checks the decryption against, "t" the seconds a 1001 letter shows.
 */
public class GroupEncryptedTextSmsHandler extends GroupSmsHandlerBase {

    private final int commandType;

    public GroupEncryptedTextSmsHandler(int commandType) {
        this.commandType = commandType;
    }

    @Override
    public int getCommandType() {
        return commandType;
    }

    @Override
    public int getFileKind() {
        return 0;
    }

    @Override
    public boolean parseMessage(PNMessage msg, JSONObject content) {
        msg.setAssist(content.optString("v"));
        msg.setTime(content.optInt("t"));
        return true;
    }
}
