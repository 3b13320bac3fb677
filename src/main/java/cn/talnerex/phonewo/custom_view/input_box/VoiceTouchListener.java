/*
 * Press-and-hold handler for the voice button of a MessageInputBox. ACTION_DOWN refuses to start
 * during a call; otherwise it stores the touch point, clears pending and recordCancelled, sets
 * recording, and starts through sendVoiceMessage. ACTION_MOVE marks the recording cancelled while
 * the finger is inside the rect from recordCallback, and ACTION_UP or ACTION_CANCEL ends it with
 * onRecordFinished(false). The touched view must be a ViewGroup whose first child is a TextView.
 */
package cn.talnerex.phonewo.custom_view.input_box;

import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.utils.CallStateUtils;

class VoiceTouchListener implements View.OnTouchListener {
    /**
     * Raw screen coordinates of the press, written into the PointF that the creator passed in.
     */
    final PointF startPoint;
    final MessageInputBox box;

    VoiceTouchListener(MessageInputBox messageInputBox, PointF pointF) {
        this.box = messageInputBox;
        this.startPoint = pointF;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Once pending is set, RecordStartListener has already called onRecordFinished, so
                // the release is left unconsumed here.
                if (box.pending)
                    return false;
                box.onRecordFinished(false);
                ViewGroup vp = (ViewGroup) v;
                TextView tv = (TextView) vp.getChildAt(0);
                tv.setText(StringRes2.an_zhu_shuo_hua);
                break;
            case MotionEvent.ACTION_DOWN:
                try {
                    // A call is detected only while the data service is connected. A
                    // RemoteException or a missing resource is printed, and recording starts
                    // anyway.
                    if (ServiceClient.getInstance().getDataService() != null && CallStateUtils.isInCall()) {
                        Toast.makeText(box.getContext(), StringRes2.ni_zheng_zai_yu_liao_bu_yxly, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                // Resets the flags before starting, so that a previous pending or cancelled state
                // does not carry over.
                box.pending = false;
                startPoint.x = event.getRawX();
                startPoint.y = event.getRawY();
                box.recording = true;
                box.recordCancelled = false;
                ViewGroup vg = (ViewGroup) v;
                vg.setBackgroundResource(DrawableResources.bg_input_press_recorder_press);
                tv = (TextView) vg.getChildAt(0);
                tv.setText(StringRes2.song_kai_fa_song);
                box.sendVoiceMessage();//包装Msg开始录音
                break;
            case MotionEvent.ACTION_MOVE:
                if (box.pending)
                    return false;
                // Moves are checked only while a recordCallback exists and the recorder reports
                // that it is recording.
                if (box.recordCallback != null && box.recorder.isRecording()) {
                    Rect rect = box.recordCallback.getLocationRect(); //获取上滑区域
                    float x = event.getRawX();
                    float y = event.getRawY();
                    // A null rect leaves recordCancelled unchanged.
                    if (rect != null) {
                        // The bounds are strict, so a point on the edge counts as outside. For
                        // example, y equal to rect.top does not cancel.
                        box.recordCancelled = x > rect.left && x < rect.right && y < rect.bottom && y > rect.top;
                        box.recordCallback.setCancle(box.recordCancelled);
                    }//从而让界面上的文字放生改变
                }
                break;
        }
        // Every action that doesn't return early is consumed, including actions not handled above.
        return true;
    }
}
