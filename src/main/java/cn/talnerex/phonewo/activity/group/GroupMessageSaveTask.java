/*
 * Background job that stores a group message and starts its file request: it writes the assist
 * JSON into the message, inserts it through GroupMessageSaveCheck, and only on a true result asks
 * the file server to handle the large file, then refreshes the screen if still held.
 */
package cn.talnerex.phonewo.activity.group;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.request.GroupMessageTask;
import cn.talnerex.phonewo.base.WeakRunnable;

import org.json.JSONObject;

class GroupMessageSaveTask extends WeakRunnable<GroupMessageDetailAct> {

    final PNMessage message;

    final JSONObject assistJson;

    final GroupMessageDetailAct activity;

    GroupMessageSaveTask(GroupMessageDetailAct activity, GroupMessageDetailAct target, PNMessage message, JSONObject assistJson) {
        super(target);
        this.activity = activity;
        this.message = message;
        this.assistJson = assistJson;
    }

    @Override
    public void run() {
        // The assist must be set before loadTable, since the insert saves the message as it is at
        // that moment.
        message.setAssist(assistJson.toString());
        Boolean isMessageSaved = (Boolean) ServiceClient.getInstance().loadTable("TPNMessageGroup", new GroupMessageSaveCheck(this, false)).getCurrentValue();
        if (isMessageSaved.booleanValue()) {
            AlbumService.getInstance().requestFileServer(message.getLargeFilePath(), new GroupMessageTask(message));
            // get() may return null, so the menu is set up only when the screen is still returned.
            GroupMessageDetailAct botcatcher = get();
            if (botcatcher != null) {
                botcatcher.setupSlidingMenu();
            }
        }
    }
}
