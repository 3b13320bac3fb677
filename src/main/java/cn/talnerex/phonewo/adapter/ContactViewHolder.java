/*
 * Caches the name, number and invite views of one contact row and the adapter owning it.
 */
package cn.talnerex.phonewo.adapter;

import android.widget.Button;
import android.widget.TextView;

class ContactViewHolder{
    final ContactsInviteAdapter owner;
    TextView nameView;
    TextView numberView;
    Button inviteButton;
    ContactViewHolder(ContactsInviteAdapter adapter){
        owner = adapter;
    }
}
