/*
 * Handles a choice in a NewFriendsAct dialog; only which == 0 reloads the data.
 */
package cn.talnerex.phonewo.activity.friends;

import android.content.DialogInterface;

class NewFriendsDialogClick implements android.content.DialogInterface.OnClickListener {
    final NewFriendsAct activity;

    NewFriendsDialogClick(NewFriendsAct newfriendsact) {
        activity = newfriendsact;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        switch(i) {
            case 0:
                activity.reloadData();
                break;
            // DialogInterface button constants are negative, so a button press, or any item index
            // other than 0, does nothing.
            default:
                break;
        }
    }
}
