/*
 * Inserts a message whose assist data is set and, only after a successful insert, starts its file
 * upload and refreshes the chat list; the last upload argument is 0 for from type 102 and -1 for
 * any other.
 */
package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageDao;

class SaveAssistCallback implements Loadable {

    private final SaveAssistRunnable task;

    SaveAssistCallback(SaveAssistRunnable task) {
        this.task = task;
    }

    @Override
    public void load(DatabaseTableAdapter result) {
        // Nothing is uploaded or refreshed unless the message is stored.
        if (((MessageDao) result).insertMessage(task.message)) {
            // 辅助数据保存后再上传文件
            AlbumService.getInstance().uploadFile(task.activity.sendCallback, task.message.getSeqId(),
                    task.message.getLargeFilePath(), task.message.getMediaType(),
                    task.activity.userConfig.getFromType() == 102 ? 0 : -1);
            task.activity.refreshMessages(true);
        }
    }

    @Override
    public void load() {}

}
