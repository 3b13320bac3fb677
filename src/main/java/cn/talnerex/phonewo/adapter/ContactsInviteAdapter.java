/*
 * Lists InviteContact rows, each with a name, a number and an invite button that opens an SMS
 * draft. newView inflates the row and stores a ContactViewHolder as its tag, and bindView fills
 * it. invitedCount is read by InviteSmsClickListener to choose the message text.
 */
package cn.talnerex.phonewo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.setting.InviteContact;

import java.util.List;

public class ContactsInviteAdapter extends BaseListAdapter<InviteContact> {
    /**
     * -1 makes the listener send the generic invite text; any other value is formatted into the
     * count message.
     */
    int invitedCount;
    public ContactsInviteAdapter(Context context, List<InviteContact> items, int invitedCount) {
        super(context, items);
        this.invitedCount = invitedCount;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, InviteContact contact, ViewGroup parent) {
        // Passing parent with false applies the parent's layout params without attaching the row.
        View view = inflater.inflate(LayoutIds.view_contacts_list_item, parent, false);
        ContactViewHolder holder = new ContactViewHolder(this);
        holder.nameView = (TextView) view.findViewById(ViewIds.contact_name);
        holder.numberView = (TextView) view.findViewById(ViewIds.contact_number);
        holder.inviteButton = (Button) view.findViewById(ViewIds.invite);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, InviteContact contact) {
        ContactViewHolder holder = (ContactViewHolder) view.getTag();
        holder.nameView.setText(contact.getName());
        holder.numberView.setText(contact.getNumber());
        // A fresh listener per bind replaces the one left by the row's previous contact.
        holder.inviteButton.setOnClickListener(new InviteSmsClickListener(this,contact));
    }
}
