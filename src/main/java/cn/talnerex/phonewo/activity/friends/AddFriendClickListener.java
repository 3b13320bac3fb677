/*
 * Handles a tap on a new-friend row's action button. It shows a loading dialog, picks a display
 * name, and passes that name with the request's user id to ServiceClient.updateUserName.
 */
package cn.talnerex.phonewo.activity.friends;

import android.view.View;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.model.FriendRequest;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.utils.PinyinUtils;

class AddFriendClickListener implements View.OnClickListener {
    final NewFriendsAdapter adapter;
    final NewFriendViewHolder holder;
    final FriendRequest contact;

    AddFriendClickListener(NewFriendsAdapter newfriendsadapter, NewFriendViewHolder newfriendviewholder, FriendRequest friendrequest) {
        adapter = newfriendsadapter;
        holder = newfriendviewholder;
        contact = friendrequest;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.tian_jia_zhong);
        // fall back from the shown name to the request's name, then the contact name
        String s = holder.name.getText().toString();
        if (PinyinUtils.isBlank(s)) {
            s = contact.getName();
            if (PinyinUtils.isBlank(s)) {
                s = contact.getFromName();
                // If all three sources are blank, the empty string is sent, so updateUserName
                // never receives null from this listener.
                if (PinyinUtils.isBlank(s))
                    s = "";
            }
        }
        // contact is the request captured when the row was bound. bindView replaces this listener
        // on every bind, so the id always matches the row's current data.
        ServiceClient.getInstance().updateUserName(contact.getUserId(), s);
    }
}
