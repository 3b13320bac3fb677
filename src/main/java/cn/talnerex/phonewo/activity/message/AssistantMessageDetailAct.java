/*
 * Chat screen for a fixed assistant conversation, built on SingleMessageDetailBaseAct. It strips
 * the input box down to plain private text and sets a header with the chat user's name and a menu
 * button. It adds a hint and a length watcher to the edit field, and sends each text message
 * through SendMessageTask on ThreadManager.
 */
package cn.talnerex.phonewo.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.talnerex.phonewo.DimenRes;
import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.custom_view.input_box.InputViewHolder;
import cn.talnerex.phonewo.custom_view.input_box.MessageInputBox;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.ThreadManager;

import org.json.JSONObject;

public class AssistantMessageDetailAct extends SingleMessageDetailBaseAct {
    String draft;
    private final String assistantId = "1";

    public AssistantMessageDetailAct() {
        draft = null;
    }


    @Override
    public String getTextForKey(String originContent, int messageType) {
        return null;
    }

    @Override
    public String getStringAt(int time) {
        return null;
    }

    @Override
    protected void onInputBoxReady(MessageInputBox inputBox) {
        inputBox.setRecordable(false);
        inputBox.setEnter(false);
        inputBox.setPrivateMode(true);
        InputViewHolder holder = inputBox.getViewHolder();
        holder.voiceButton.setVisibility(View.GONE);
        holder.extraButton.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with a null parent drops the XML root's layout params, so the lines that
        // follow set a full-width, title-bar-high size explicitly.
        View header = getLayoutInflater().inflate(LayoutIds.sys_header, null);
        setHeaderView(header);
        LayoutHolder header_holder = getHeader();
        header_holder.layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(DimenRes.title_bar_height)));

        header_holder.textView.setText(chatUser.getName());
        header_holder.imageView2.setVisibility(View.VISIBLE);
        header_holder.imageView2.setImageResource(DrawableResources.ic_menu_selector);
        header_holder.imageView2.setOnClickListener(new AssistantOpenListener(this));

        // Posting to the field runs the runnable later on the UI thread instead of inside
        // onCreate.
        messageInputBox.getViewHolder().editText.post(new AssistantDetailRunnable(this));

        messageInputBox.getViewHolder().editText.setHint(StringRes2.shu_ru_ni_de_yi_jian_yu_jian_yi);

        messageInputBox.getViewHolder().editText.addTextChangedListener(new MaxLengthTextWatcher(this));

    }


    public static void start(Context context) {
        Intent intent = new Intent(context, AssistantMessageDetailAct.class);
        // The user id is an int extra but the group id is a String, so readers must use the
        // matching getters.
        intent.putExtra("KEY_USER_ID",  10000);
        intent.putExtra("KEY_GROUP_ID", String.valueOf(10000));
        context.startActivity(intent);
    }

    @Override
    public void addTextMessage(String content, boolean secure, JSONObject extra, PNMessage message) {
        // Sending is handed to ThreadManager instead of running on the calling thread.
        ThreadManager.getInstance().submit(new SendMessageTask(this, this, extra, content, message));
    }

}
