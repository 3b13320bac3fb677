/*
 * Shows a chatroom invitation as styled text in the left bubble. On each refresh the invite is
 * decoded from the message's assist field, and a join listener carrying it is attached to the
 * bubble content.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.model.ChatroomInviteMessage;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class ChatroomInviteBubble extends BubbleBase {
    private TextView mText;
    public ChatroomInviteBubble(Context context) {
        this(context, null);
    }
    
    public ChatroomInviteBubble(Context context, BubbleStyle style) {
        super(context, style);
        // The layout goes only into the left content. The text view is then looked up inside that
        // content.
        inflate(context, LayoutIds.bubble_chatroom_invite, mBubbleLeft.content);
        mText = (TextView) ViewAnimUtils.findView(mBubbleLeft.content, ViewIds.text);
        // Called from both the constructor and setBubbleStyle, so the receiver color follows any
        // later style. A null style leaves the color unchanged.
        applyStyle(style);
    }
    
    @Override
    public void setBubbleStyle(BubbleStyle style) {
        super.setBubbleStyle(style);
        applyStyle(style);
    }
    
    private void applyStyle(BubbleStyle style) {
        if (style != null) {
            mText.setTextColor(style.receiverTextColor);
        }
    }
    
    /**
     * The invite is parsed from assist with Gson on every refresh. Malformed JSON is swallowed,
     * clearing any click listener set by an earlier refresh.
     */
    @Override
    protected void onLeftViewRefresh(View pool, PNMessage pnMsg) {
        super.onLeftViewRefresh(pool, pnMsg);
        try {
            final String json = pnMsg.getAssist();
            Gson gson = new Gson();
            // Gson returns null for a null assist string, so that case still attaches a listener,
            // with a null message, instead of reaching the catch branch.
            ChatroomInviteMessage message = gson.fromJson(json, ChatroomInviteMessage.class);
            mBubbleLeft.content.setOnClickListener(new ChatroomJoinClickListener(this, message));
        } catch (JsonSyntaxException e) {
            mBubbleLeft.content.setOnClickListener(null);
        }
    }

    @Override
    public int getShortMessageType() {
        // Together with media type 0 this is the "1002_0" key that BubbleView maps to this class.
        return 1002;
    }

    @Override
    public int getMediaType() {
        return 0;
    }

}
