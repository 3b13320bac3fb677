/*
 * Inside a ContactDao transaction, updates each changed contact's phone record. The contact id is
 * parsed from _contactsID, and the phone number and its id come from the JSON in _phoneNum.
 */
package cn.talnerex.phonewo.service.push.callback;

import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.phonewo.service.data.db.ContactDao;
import cn.talnerex.phonewo.service.data.db.DatabaseCreateCallback;

import com.pcp.jni.STRU_CONTACTS_ONLINE_INFO;

import org.json.JSONException;
import org.json.JSONObject;

class ContactsInsertCallback implements DatabaseCreateCallback {

    final ContactsDbTask task;
    final ContactDao db;

    ContactsInsertCallback(ContactsDbTask task, ContactDao db){
        this.task = task;
        this.db = db;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        for (Object object : task.contacts) {
            STRU_CONTACTS_ONLINE_INFO user = (STRU_CONTACTS_ONLINE_INFO) object;
            try {
                int contactsId = Integer.valueOf(user._contactsID);
                // For _phoneNum {"pn":"x","pdi":2} this calls updateContactByPhone(id, 2, "x"). A
                // missing key or malformed JSON throws JSONException, which skips only that
                // contact.
                JSONObject obj = new JSONObject(user._phoneNum);
                String phone = obj.getString("pn");
                int phoneId = obj.getInt("pdi");
                db.updateContactByPhone(contactsId, phoneId, phone);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
