/*
 * Opens an SMS draft to one contact with invite text chosen from the adapter's invitedCount. The
 * contact and the adapter are fixed when the listener is created during bindView.
 */
package cn.talnerex.phonewo.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.setting.InviteContact;

class InviteSmsClickListener implements View.OnClickListener {
    final ContactsInviteAdapter owner;
    final InviteContact contact;
    InviteSmsClickListener(ContactsInviteAdapter adapter, InviteContact c){
        owner = adapter;
        contact = c;
    }
    @Override
    public void onClick(View view) {
        // An smsto: URI with ACTION_SENDTO targets messaging apps and fills in the recipient
        // number.
        Uri smsToUri = Uri.parse("smsto:" + contact.getNumber());
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        // -1 picks the plain invite string; any other count is passed as the format argument of
        // the other string.
        String inviteText = owner.invitedCount != -1 ?
                owner.getContext().getResources().getString(StringRes2.wo_gang_chuang_jian_le_yi_gqz, owner.invitedCount) : owner.getContext().getResources().getString(StringRes2.he_wo_yi_qi_wan_fmbfmsyk);
        // sms_body is the extra messaging apps read to prefill the message text.
        intent.putExtra("sms_body", inviteText);
        owner.getContext().startActivity(intent);
    }
}
