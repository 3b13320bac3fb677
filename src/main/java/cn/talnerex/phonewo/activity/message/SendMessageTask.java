/*
 * Sends feedback typed in the assistant chat. It stores the user's message, notifies the
 * conversation list and submits the feedback; on a reply of "1" it stores a local acknowledgement
 * message and notifies again. The activity is held weakly and the task quits if it is gone; any
 * exception is printed and ends the run.
 */
package cn.talnerex.phonewo.activity.message;

import android.os.Bundle;

import org.json.JSONObject;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.setting.FeedbackAct;
import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.model.FeedbackInfo;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.ServiceClient;

class SendMessageTask extends WeakRunnable<AssistantMessageDetailAct>{

    final AssistantMessageDetailAct activity;
    final JSONObject json;
    final String content;
    final PNMessage message;

    SendMessageTask(AssistantMessageDetailAct act, AssistantMessageDetailAct thiz, JSONObject json, String content, PNMessage message) {
        super(thiz);
        activity = act;
        this.json = json;
        this.content = content;
        this.message = message;
    }

    @Override
    public void run() {
        AssistantMessageDetailAct thiz = get();
        if (thiz == null) return;

        try {
            // The content is put under key "c" in the caller's JSON object.
            json.put("c", content);

            message.setContent(content);
            message.setState((short) 1);
            ServiceClient.getInstance().loadTableInto(
                    "TPNMessage", new SaveMessageCallback(this));
            //更新会话列表
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_CLASS", SingleMessageDetailBaseAct.class);
            MessageDispatcher.getInstance().dispatch(2045,
                    bundle);
            FeedbackInfo feedbackInfo = new FeedbackInfo(thiz);
            feedbackInfo.setContent(content);
            // The submit result is stored in the activity's draft field and compared with "1"
            // below.
            thiz.draft = FeedbackAct.submitFeedback(feedbackInfo);
            if ("1".equals(thiz.draft)) {
                //处理发送成功的情况，模拟发送成功的消息
                String ff = activity.getString(StringRes2.ni_fan_kui_yi_jin_sd);
                message.setContent(ff);
                message.setState((short) 1);
                // The same message object is reused for the acknowledgement, given direction 0 and
                // a new sequence id from the data service.
                message.setDirection((short) 0);
                message.setSeqId(ServiceClient.getInstance().getDataService().nextSeqId());
                ServiceClient.getInstance().loadTableInto(
                        "TPNMessage", new SaveFeedbackMessageCallback(this));
                // The bundle from the first dispatch is reused; putting the same key again leaves
                // it unchanged.
                bundle.putSerializable("KEY_CLASS", SingleMessageDetailBaseAct.class);
                MessageDispatcher.getInstance().dispatch(2045,
                        bundle);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
