/*
 * Deletes the avatar files of each contact in a property-cache batch, then broadcasts all of their
 * ids at once as message 1000018 under KEY_INT_ARRAY.
 */
package cn.talnerex.phonewo.service.push.callback;

import android.os.Bundle;

import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.push.PushManager;

import com.pcp.jni.STRU_CONTACTS_PROPERTY_INFO;

import java.util.ArrayList;

class ContactIdsTask implements Runnable {

    final ContactsStateHandler handler;
    final ArrayList contacts;

    ContactIdsTask(ContactsStateHandler handler, ArrayList contacts){
        this.handler = handler;
        this.contacts = contacts;
    }

    @Override
    public void run() {
        int index = 0;
        // The array is sized from the list and filled in list order, so ids keep their input
        // positions. Every element must be a STRU_CONTACTS_PROPERTY_INFO or the cast throws.
        int[] contactIds = new int[contacts.size()];
        for (Object object : contacts) {
            STRU_CONTACTS_PROPERTY_INFO contact = (STRU_CONTACTS_PROPERTY_INFO) object;
            SdCardManager.deleteAvatarFiles(contact.GetContactsID());
            contactIds[index++] = contact.GetContactsID();
        }
        Bundle bundle = new Bundle();
        bundle.putIntArray("KEY_INT_ARRAY", contactIds);
        PushManager.getInstance().sendMessage(1000018, bundle);
    }
}
