/*
 * Posted by VoiceRecordCallbackImpl through the box to show a short toast when a recording lasts
 * less than 1000 ms.
 */
package cn.talnerex.phonewo.custom_view.input_box;

import android.widget.Toast;

import cn.talnerex.phonewo.R;

class ShortVoiceToastRunnable implements Runnable {
    final VoiceRecordCallbackImpl callback;

    ShortVoiceToastRunnable(VoiceRecordCallbackImpl voiceRecordCallbackImpl) {
        this.callback = voiceRecordCallbackImpl;
    }

    @Override
    public void run() {
        // The 0 here is Toast.LENGTH_SHORT.
        Toast.makeText(callback.box.getContext(),
                R.string.lu_yin_shi_jian_tai_duan, 0).show();
    }
}
