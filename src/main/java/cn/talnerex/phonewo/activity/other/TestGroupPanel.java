/*
 * The constructor registers message ids 2118 and 2123 with TestAct so that handleMessage receives
 * those replies. createView builds the panel once, with a numeric input and four request buttons.
 * Each button's listener is given this panel and can read groupIdInput and groupId from it.
 */
package cn.talnerex.phonewo.activity.other;

import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * TestAct's circle panel: a circle id field and buttons that send circle requests for it. The
 * circle named by the last join or invitation reply (2118, 2123) is kept in groupId.
 */
class TestGroupPanel implements ItemViewHandler {
    final TestAct act;
    EditText groupIdInput;
    int groupId;

    TestGroupPanel(TestAct act) {
        this.act = act;
        // The registration is done here, before any view exists, so replies that come before
        // createView still reach handleMessage.
        act.registerMessageIds(2118, 2123);
    }

    @Override
    public View createView(ViewGroup parentView) {
        LinearLayout panel = new LinearLayout(act);
        panel.setOrientation(LinearLayout.VERTICAL);
        groupIdInput = new EditText(act);
        // Only digits can be typed, because the field holds a numeric circle id.
        groupIdInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        groupIdInput.setHint("群号");
        panel.addView(groupIdInput);
        addButton(panel, "申请入群", new OnJoinClickListener(this));
        addButton(panel, "群资料", new OnSendClickListener(this));
        addButton(panel, "发送群消息", new OnSendTestMessageClickListener(this));
        addButton(panel, "接受入群邀请", new OnSetCountClickListener(this));
        return panel;
    }

    /**
     * Buttons are appended in call order, so their order on screen follows the order of the calls
     * in createView.
     */
    private void addButton(LinearLayout panel, String text, View.OnClickListener listener) {
        Button button = new Button(act);
        button.setText(text);
        button.setOnClickListener(listener);
        panel.addView(button);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2118 || msg.what == 2123) {
            // A reply without KEY_GROUP_ID keeps the previous value as the default, for example 0
            // if no reply has carried an id yet.
            groupId = msg.getData().getInt("KEY_GROUP_ID", groupId);
        }
    }
}
