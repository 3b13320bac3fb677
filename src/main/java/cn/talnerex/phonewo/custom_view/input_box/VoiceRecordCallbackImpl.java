/*
 * Receives recorder results for a MessageInputBox and turns a finished recording into an outgoing
 * voice message through sendListener. onRecordComplete ends the record UI, skips cancelled
 * recordings, and shows a toast for recordings under 1000 ms; otherwise it builds and sends the
 * message. onRecordSuccess and onRecordFailure pass status to sendListener under the same cancel
 * and length checks. folder is appended to the path when a file is deleted and is stored in the
 * message JSON under key f.
 */
package cn.talnerex.phonewo.custom_view.input_box;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.record.RecordCallback;

import java.io.File;

import org.json.JSONObject;

class VoiceRecordCallbackImpl implements RecordCallback {
    final MessageInputBox box;
    final String folder;

    VoiceRecordCallbackImpl(MessageInputBox messageInputBox, String str) {
        this.box = messageInputBox;
        this.folder = str;
    }

    @Override
    public void onRecordComplete(String path, int duration, boolean trashed) { // 发送录音消息
        // Runs before any check, so it is called for cancelled and short recordings too.
        box.recordCallback.onRecordEnd();
        if (!box.recordCancelled) { // 是否上滑标记
            if (duration < 1000) {//判断时间是否太短
                // Posted to the box so that the toast runs from the view's message queue.
                box.post(new ShortVoiceToastRunnable(this));//短
            } else {
                if (trashed) {//是否删除文件
                    // The file deleted is the path plus folder, not the path alone. The message is
                    // still sent afterwards, with trashed passed on.
                    File file = new File(path + this.folder);
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                }
                // Index 1 is requested from sendListener for both the JSON and the message, and
                // those same objects are filled in and passed to addFileMessage.
                JSONObject jsonStr = box.sendListener.getJsonAt(1);//得到一个消息体格式需要的json
                PNMessage pnMessage = box.sendListener.getMessageAt(1);// 按发放默认方式保存在Message中
                try {
                    pnMessage.setVoiceFilePath(path);         //Message要保存
                    jsonStr.put("f", this.folder);//消息体json也要,数据和数据库要统一。
                } catch (Exception e) {
                    // A failure while filling them in is only printed, and the message is still
                    // sent.
                    e.printStackTrace();
                }
                box.sendListener.addFileMessage(path, duration, trashed,//真正发送操作，外部对象实现改方法。
                        box.normalMode,
                        jsonStr, pnMessage);
            }
        }

    }

    @Override
    public void onRecordSuccess(String path, int duration, String msg) {
        if (!box.recordCancelled && duration >= 1000) {
            // A pending recording is reported with the fixed value 300000 in place of its measured
            // duration.
            if (box.pending) {
                duration = 300000;
            }
            if (box.sendListener != null)
                box.sendListener.notifyStatus(true, path,
                        duration, msg);
        }
    }

    @Override
    public void onRecordFailure(String path, int duration) {
        // Failures that are shorter than 1000 ms or come after a cancel are not reported.
        if (!box.recordCancelled && duration >= 1000 && box.sendListener != null)
            box.sendListener.notifyStatus(false, path,
                    duration, null);
    }
}
