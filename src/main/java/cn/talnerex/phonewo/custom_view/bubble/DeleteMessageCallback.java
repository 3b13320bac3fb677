/*
 * Deletes the bubble's message from storage. DbCallback picks runOnSms for single-chat data or
 * runOnGroup for group data, and each path returns the DAO's Boolean result.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import cn.talnerex.phonewo.service.data.db.GroupMessageDao;
import cn.talnerex.phonewo.service.data.db.MessageDao;
import cn.talnerex.phonewo.utils.DbCallback;

final class DeleteMessageCallback extends DbCallback {

    final BubbleBaseSmsTypeTask bubble;

    DeleteMessageCallback(BubbleBaseSmsTypeTask bubble, Boolean while_loading) {
        super(while_loading);
        this.bubble = bubble;
    }

    @Override
    protected Object runOnSms(MessageDao tableDao) {
        return deleteFromSms(tableDao);
    }

    @Override
    protected Object runOnGroup(GroupMessageDao tableDao) {
        return deleteFromGroup(tableDao);
    }

    protected Boolean deleteFromSms(MessageDao tableDao) {
        // The sms id is the preferred key. A message with sms id 0 falls back to its sequence id
        // plus direction, and one where both are 0 deletes nothing and yields false.
        if(bubble.message.getSmsId() != 0){
           return tableDao.deleteBySmsId(bubble.message.getSmsId());
        } else if(bubble.message.getSeqId() != 0){
           return tableDao.deleteBySeqAndDirection(bubble.message.getSeqId() , bubble.message.getDirection());
        }
        return false;
    }

    protected Boolean deleteFromGroup(GroupMessageDao tableDao) {
        // Group deletion passes the whole message to the DAO rather than a single id.
        return tableDao.deleteBySmsId(bubble.message);
    }
}
