/*
 * Finishes the download of a long group text. It puts a shortened copy of the text into the
 * message content and saves the message to the temporary message table through TempMessageWriter.
 * It then ends the handler's work.
 */
package cn.talnerex.phonewo.service.group.command;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.data.db.DBManager;
import cn.talnerex.phonewo.service.http.HttpCallback;
import cn.talnerex.phonewo.utils.KeyboardUtils;
import cn.talnerex.phonewo.utils.PinyinUtils;

class GroupOverLengthTextSmsCallback implements HttpCallback
{

    final GroupOverLengthTextSmsHandler handler;
    final PNMessage message;

    GroupOverLengthTextSmsCallback(GroupOverLengthTextSmsHandler handler, PNMessage message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void onResult(String statusTag, int saveStatus, String saveDir)
    {
        // A status of -1 skips reading and saving; the work is still ended below.
        if (saveStatus != -1) {
            // Reads with a limit of 200, then keeps at most the first 140 characters as content.
            String txt = KeyboardUtils.readTextFile(message.getLargeFilePath(), 200);
            if(!PinyinUtils.isBlank(txt)) {
                // Math.min keeps the end index inside the string, so a 90-character text is kept
                // whole. A blank file leaves the content as it was, but the message is still
                // saved.
                String shortTxt = txt.substring(0, Math.min(140, txt.length()));
                message.setContent(shortTxt);
            }
            DBManager.getInstance().loadTable("TPNMessageTemp", new TempMessageWriter(this));
        }
        handler.endWork();
    }
}
