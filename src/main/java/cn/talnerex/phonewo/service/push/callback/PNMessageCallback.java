/*
 * Applies a message status change from an UpdateStatusRunnable to the message table, then reports
 * it. For status 7, the state is written through updateReceivedState and the message is reloaded
 * with direction 0. Any other status goes through updateMessageState and reloads with direction 1,
 * both keyed by the task's userId. A found message is put in a Bundle and sent through
 * SyncStatusNotifier with code 17; status 1 first records a first chat. If no message is found and
 * the status is 7, the task's time is added to PushManager2's pending ids.
 */
package cn.talnerex.phonewo.service.push.callback;

import android.os.Bundle;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageDao;
import cn.talnerex.phonewo.service.push.LocationTracker;
import cn.talnerex.phonewo.service.push.PesUserDetailManager;
import cn.talnerex.phonewo.service.push.PushManager2;
import cn.talnerex.phonewo.service.push.SyncStatusNotifier;
import cn.talnerex.phonewo.utils.TimeUtils2;

import org.json.JSONException;
import org.json.JSONObject;

class PNMessageCallback implements Loadable {

    private final UpdateStatusRunnable task;

    PNMessageCallback(UpdateStatusRunnable task){
        this.task = task;
    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        // update message status
        MessageDao messageDao = (MessageDao)adapter;
        PNMessage message;
        if(task.status == 7){
            messageDao.updateReceivedState(task.intId,(short) 7,task.time,task.extra);
            message = messageDao.getBySeqAndDirection(task.userId,0);
        }else {
            messageDao.updateMessageState(task.userId, task.time, task.intId, task.status, task.extra);
            message = messageDao.getBySeqAndDirection(task.userId,1);
        }

        if(message != null) {
            // Type 102 with status 3 also copies extra into the message's time, both in memory and
            // in the table via updateSentTime. This happens before the Bundle is filled, so the
            // notification carries the new time.
            if(message.getShortMessageType() == 102 && task.status == 3) {
                message.setTime(task.extra);
                messageDao.updateSentTime(task.intId,(short) 7,task.time,task.extra);
            }
            Bundle diary  = new Bundle();
            diary.putSerializable("KEY_PN_MESSAGE",message);
            if(task.status == 1){
                try {
                    // Status 1 only. If the SMS JSON does not parse, both the first-chat mark and
                    // the record below are skipped, but the broadcast still runs.
                    JSONObject jsonObject = new JSONObject(message.getSmsJson());
                    task.owner.saveFirstChat(message);
                    // A missing ns gives -1, so only an explicit 0 sends the record. tid is
                    // required: a missing one throws a JSONException, caught below, after
                    // saveFirstChat has already run.
                    if(jsonObject.optInt("ns", -1) == 0){
                        String eventName = "FIRST_BLOOD";
                        String desc = PNMessage.getTipContent(message);
                        String currTime = TimeUtils2.formatLocation(LocationTracker.getInstance().getCurrentLocation());
                        int sex = PesUserDetailManager.getInstance().getUserDetail(LoginUserManager.getInstance().getCurrentUser().getUserId()).getGender();
                        AlbumService.getInstance().sendMsgRecord(eventName, currTime, sex,jsonObject.getString("tid"),1 , LoginUserManager.getInstance().getCurrentUser().getUserId(), task.intId, "", desc);
                    }
                }catch (JSONException e){
                    // do nothing
                }
            }
            SyncStatusNotifier.getInstance().notifyStatus(17,diary);
        }else if(task.status == 7){
            PushManager2.getInstance().addPendingId(task.time);
        }
    }

    @Override
    public void load() {
        // no work now
    }
}
