/*
 * Runs the retry of a failed image send inside DbRunner, reading the message through the
 * ImageNotifyRunnable that created it. Each path writes the database state before handing the
 * large file to AlbumService, so the stored state changes before the upload starts. Both paths
 * return true, which tells the runnable to notify the bubble.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.UserConfigManager;
import cn.talnerex.phonewo.service.data.db.GroupMessageDao;
import cn.talnerex.phonewo.service.data.db.MessageDao;
import cn.talnerex.phonewo.service.request.GroupMessageTask;
import cn.talnerex.phonewo.utils.DbCallback;

/**
 * Retries an image send. It resets the stored send state to 0 and then queues the large file for
 * upload again. DbRunner chooses runOnSms or runOnGroup.
 */
class ImageNotifyCallback extends DbCallback {

    final ImageNotifyRunnable runnable;

    /**
     * boolean1 is passed to DbCallback unchanged; ImageNotifyRunnable passes false.
     */
    ImageNotifyCallback(ImageNotifyRunnable imagenotifyrunnable, Boolean boolean1) {
        super(boolean1);
        runnable = imagenotifyrunnable;
    }

    @Override
    protected Object runOnSms(MessageDao messagedao) {
        return uploadImage(messagedao);
    }

    @Override
    protected Object runOnGroup(GroupMessageDao groupmessagedao) {
        return uploadGroupImage(groupmessagedao);
    }

    /**
     * Group path: clears the send state keyed by group id, seq id and int id, then requests the
     * file server with a GroupMessageTask built for the same message.
     */
    protected Boolean uploadGroupImage(GroupMessageDao groupmessagedao) {
        groupmessagedao.updateSendState(runnable.message.getGroupId(), runnable.message.getSeqId(), runnable.message.getIntId(), (short) 0);
        AlbumService.getInstance().requestFileServer(runnable.message.getLargeFilePath(), new GroupMessageTask(runnable.message));
        return Boolean.valueOf(true);
    }

    protected Boolean uploadImage(MessageDao messagedao) {
        messagedao.updateStateBySeq(runnable.message.getSeqId(), runnable.message.getIntId(), (short) 0);
        UserConfig userconfig = UserConfigManager.getInstance().getConfig(runnable.message.getIntId());
        int i;
        // The last uploadFile argument is 0 when the contact's config has from type 102 and -1
        // otherwise; getConfig must return non-null here, because its from type is read without a
        // check.
        if (userconfig.getFromType() == 102)
            i = 0;
        else
            i = -1;
        AlbumService.getInstance().uploadFile("", runnable.message.getSeqId(), runnable.message.getLargeFilePath(), runnable.message.getMediaType(), i);
        return Boolean.valueOf(true);
    }
}
