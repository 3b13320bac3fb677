/*
 * Receives group-message callbacks and moves every received batch onto a single-thread executor,
 * so batches are stored one after another off the callback thread. Storing first reports a reply
 * for every message. It then converts each message and keeps only those whose ap type has bit 2
 * set, that a command handler accepts, and that are not already in the group table; these go to
 * the temp table, and a successful insert starts the PushManager2 worker. Send results take a
 * separate path through ThreadManager, and release shuts the executor down.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.base.Releasable;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.data.db.DBManager;
import cn.talnerex.phonewo.service.group.GroupCommandHandlerBase;
import cn.talnerex.phonewo.service.push.ExpireTaskCtrl;
import cn.talnerex.phonewo.service.push.PushManager2;
import cn.talnerex.phonewo.service.push.command.PushGroupManager;
import cn.talnerex.phonewo.utils.Logger;

import com.pcp.jni.STRU_GROUP_SMS_INFO;
import com.pcp.jni.STRU_GROUP_SMS_REPLY_INFO;
import com.pcp.listeners.PCGroupSmsStateListener;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GroupSmsListener implements PCGroupSmsStateListener, Releasable {


    /**
     * Single worker thread from GroupSmsThreadFactory, created in the constructor and shut down by
     * release.
     */
    private ExecutorService executor;

    public GroupSmsListener() {
        executor = Executors.newSingleThreadExecutor(
                new GroupSmsThreadFactory(this));
    }


    @Override
    public void onGroupGetSmsHistory(int err, int groupId, ArrayList<STRU_GROUP_SMS_INFO> smsList) {
        // History batches are submitted as they are; storeGroupSms drops null or empty lists.
        submitGroupSms(smsList);
    }

    @Override
    public void onGroupGetCmdSms(int err, int groupId, ArrayList<STRU_GROUP_SMS_INFO> smsList) {

        if (smsList != null && !smsList.isEmpty()) {
            submitGroupSms(smsList);
        }

        // GroupCommand2.getGroupCmdSms is called again for the same group whenever err is 0, even
        // when this batch was empty.
        if (err == 0) {
            cn.talnerex.phonewo.service.push.command.GroupCommand2.getGroupCmdSms(groupId);
        }

    }

    @Override
    public void onGroupGetCacheSms(int err, int groupId, ArrayList<STRU_GROUP_SMS_INFO> smsList) {

        Logger.log(
                "PNGroupSmsStateListener",
                "获取群离线消息" + err + "消息数量:" + smsList.size()
                        + "groupId: " + groupId);

        submitGroupSms(smsList);

        // 更新消息列表最后一个消息的seq号
        if (err == 0) {
            // The sms id of the final list entry becomes the stored last id; for a batch with ids
            // 7, 8, 9 the stored value is 9.
            PushGroupManager.updateLastSmsId(
                    groupId, smsList.get(smsList.size() - 1)._smsID);
        }
    }

    @Override
    public void onGroupRecvSms(ArrayList<STRU_GROUP_SMS_INFO> smsList) {
        submitGroupSms(smsList);
    }

    private void submitGroupSms(ArrayList<STRU_GROUP_SMS_INFO> smsList) {
        // Returns at once; storage runs later on the executor thread, in submission order.
        executor.submit(new GroupSmsDispatchTask(this, smsList));
    }

    /**
     * 存储群消息
     */
    final void storeGroupSms(ArrayList<STRU_GROUP_SMS_INFO> smsList) {

        // Null or empty batches are dropped before any replies are reported.
        if (smsList == null || smsList.size() == 0) {
            return;
        }

        // 确认消息接收结果
        reportGroupSmsReplies(smsList);

        // 保存到临时表
        ArrayList<PNMessage> temps = new ArrayList<PNMessage>(smsList.size());
        for (STRU_GROUP_SMS_INFO sms : smsList) {

            // 消息类型转换
            final PNMessage message = GroupCommandHandlerBase.fromGroupSms(sms);

            // Bit test on the ap type: values such as 2, 3 or 6 pass, while 1 or 4 do not. A
            // message that fails is still replied to but never saved.
            if ((message.getApType() & 2)
                    == 2) {
                GroupCommandHandlerBase commandHandler = GroupCommandHandlerBase
                        .forMessage(message);
                // A message with no handler, or one its handler does not accept, is not saved.
                if (commandHandler != null) {
                    boolean accepted = commandHandler.handle(message, sms._smsContent);
                    if (accepted) {
                        // The duplicate check against "TPNMessageGroup" runs once per accepted
                        // message and starts from false.
                        boolean exists = (Boolean)
                                DBManager.getInstance().loadTypedTable("TPNMessageGroup",
                                        new GroupSmsExistsQuery(this, false, message)).getCurrentValue();
                        if (!exists) {
                            temps.add(message);
                        }
                    }
                }
            }
        }

        // 保存TempMessage
        if (temps.size() != 0) {

            boolean inserted = (Boolean)
                    DBManager.getInstance().loadTypedTable("TPNMessageTemp",
                            new TempMessageInsert(this, false, temps)).getCurrentValue();

            // inserted is true only when TempMessageInsert newly inserted at least one message.
            if (inserted) {
                PushManager2.getInstance().startWorker();
            }
        }
    }

    /**
     * 处理群消息回复
     */
    private static final void reportGroupSmsReplies(ArrayList<STRU_GROUP_SMS_INFO> smsList) {
        // One reply per received message, copying its group id, sms id and type, is sent as a
        // single batch before any conversion or filtering.
        ArrayList<STRU_GROUP_SMS_REPLY_INFO> replies = new ArrayList<>(smsList.size());
        for (STRU_GROUP_SMS_INFO message : smsList) {
            STRU_GROUP_SMS_REPLY_INFO replyInfo = new STRU_GROUP_SMS_REPLY_INFO();
            replyInfo._groupID = message._groupID;
            replyInfo._smsID = message._smsID;
            replyInfo._smsType = message._smsType;
            replies.add(replyInfo);
        }
        PushGroupManager.reportReplies(replies);
    }


    @Override
    public void onGroupSendSms(int state, long messageId, int groupId, long seq, int timestamp) {

        // The expiry key is "3000089_" followed by the message id, e.g. "3000089_42" for message
        // 42.
        ExpireTaskCtrl.getInstance().removeTask(
                "3000089_" + messageId);

        // The database update runs on ThreadManager, not on this listener's executor, so it has no
        // ordering with stored batches.
        ThreadManager.getInstance().submit(new GroupSmsSendTask(this, groupId, messageId, state, seq, timestamp));


    }

    @Override
    public void release() {
        if (executor != null) {
            // shutdown lets queued batches finish but rejects new submissions.
            executor.shutdown();
        }
    }
}
