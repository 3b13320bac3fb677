/*
 * Opens a detail screen for the tapped row of the friend list, reading the row from whichever
 * cursor the contact toggle selects; header rows and a missing cursor open nothing.
 */
package cn.talnerex.phonewo.activity.friends;

import android.view.View;
import android.widget.AdapterView;

import cn.talnerex.phonewo.model.Friend;
import cn.talnerex.phonewo.model.PNContact;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.data.db.ContactDao;
import cn.talnerex.phonewo.service.data.db.FriendTable;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
    final FriendAct activity;

    FriendItemClickListener(FriendAct act) {
        this.activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int headerCount = activity.friendList.getHeaderViewsCount();
        // With the contact tab checked, rows come from contactCursor; list positions are offset by
        // the header views, so with 1 header, position 3 reads cursor row 2.
        if (activity.contactBtn.isChecked())
        {
            if (activity.contactCursor != null && position >= headerCount && position <= activity.contactCursor.getCount() + headerCount &&
                    activity.contactCursor.moveToPosition(position - headerCount))
            {
                PNContact contact = ContactDao.fromCursor(activity.contactCursor);
                // Contacts with pid 3 open the friend detail by user id; all others open the
                // contact detail with the whole record.
                if (contact.getPid() == 3)
                {
                    FriendDetailAct.start(activity.getActivityContext(), contact.getUserId());
                }
                else
                {
                    ContactDetailAct.start(activity.getActivityContext(), contact);
                }
            }
        }
        else
        {
            if (activity.friendCursor != null && position >= headerCount && position <= activity.friendCursor.getCount() + headerCount &&
                    activity.friendCursor.moveToPosition(position - headerCount))
            {
                Friend friend = FriendTable.fromCursor(activity.friendCursor);
                // Tapping the signed-in user's own row opens nothing.
                if (friend.getUserId() != LoginUserManager.getInstance().getCurrentUser().getUserId()) {
                    FriendDetailAct.start(activity.getActivityContext(), friend, true);
                }
            }
        }
    }
}
