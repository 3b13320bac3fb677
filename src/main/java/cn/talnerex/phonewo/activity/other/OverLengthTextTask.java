package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.utils.KeyboardUtils;
import cn.talnerex.phonewo.utils.PinyinUtils;

class OverLengthTextTask implements Runnable {
    final SmsOverLengthTextDetailAct activity;
    final String text;

    OverLengthTextTask(SmsOverLengthTextDetailAct smsOverLengthTextDetailAct, String text) {
        this.activity = smsOverLengthTextDetailAct;
        this.text = text;
    }

    public void run() {
        // Reading the file and emoji conversion run on the thread running this task; only setText is moved
        // to the UI thread.
        this.activity.runOnUiThread(new OverLengthTextUpdateTask(this, PinyinUtils.toEmojiSpannable(KeyboardUtils.readTextFile(this.text, -1), false)));
    }
}
