/*
 * Click handler for the assistant message detail screen: each click starts PhoneNestAssistantAct
 * through an explicit intent, using the held activity as the context.
 */
package cn.talnerex.phonewo.activity.message;

import android.content.Intent;
import android.view.View;

import cn.talnerex.phonewo.activity.other.PhoneNestAssistantAct;

class AssistantOpenListener implements View.OnClickListener
{
    final AssistantMessageDetailAct act;

    AssistantOpenListener(AssistantMessageDetailAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(act, PhoneNestAssistantAct.class);
        act.startActivity(intent);
    }
}
