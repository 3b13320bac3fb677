/*
 * Uploads the phone book's contacts to the server when they differ from what the server holds.
 * startSync compares the server's hash with the one stored after the last confirmed sync, copies
 * the phone book into the contact table, hashes the stored rows and sends the first batch of 20
 * through ContactsCommand; further uploadBatch calls send later batches. onSyncConfirmed stores
 * the hash once the server echoes it and ends the run. The syncing flag blocks a second run until
 * resetSync clears it.
 */
package cn.talnerex.phonewo.service.push;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.model.PNContact;
import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.ContactDao;
import cn.talnerex.phonewo.service.data.db.DBManager;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.push.command.ContactsCommand;
import cn.talnerex.phonewo.utils.HashUtils;
import cn.talnerex.phonewo.utils.PinyinUtils;

import com.pcp.jni.STRU_CONTACTS_UPDATE_INFO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContactSyncManager {
	private static ContactSyncManager instance;

	private String contactsHash;
	/**
	 * Sent with every batch: 0 when the server hash differs from the stored one, 1 when they
	 * match.
	 */
	private byte syncType = 0;
	/**
	 * Zero-based batch number; batch n covers contacts n*20 to n*20+19.
	 */
	private short batchIndex;
	private long lastSyncTime;
	List<PNContact> contacts = new ArrayList<PNContact>();

	private boolean syncing = false;
	private ContactSyncManager()
	{

	}

	public static ContactSyncManager getInstance()
	{
		if (instance == null) {
			instance = new ContactSyncManager();
		}
		return instance;
	}

	public void setSyncing(boolean syncing)
	{
		this.syncing = syncing;
	}

	/**
	 * serverMd5 must be non-null, since equals is called on it. A mismatch with the stored hash
	 * selects type 0, which also marks the contact table. Every early exit calls resetSync;
	 * otherwise syncing stays true until onSyncConfirmed or an upload error ends the run.
	 */
	public synchronized void startSync(String serverMd5)
	{
		if (syncing) {
			return;
		}
		lastSyncTime = System.currentTimeMillis();
		syncing = true;
		contacts.clear();
		ResultHolder localSuccess = new ResultHolder();
		localSuccess.success = true;
		String localContactsMD5 = SharedStorageManager.getInstance()
				.getUserStorage()
				.getString("SDKEY_SYNC_CONTACTS_MD5");
		if (!serverMd5.equals(localContactsMD5)) {
			syncType = 0;
			DBManager.getInstance().loadTable("TPNContact",new ContactSyncCallback(this,localSuccess));
		} else {
			syncType = 1;
		}
		// Only ContactSyncCallback can clear localSuccess, so this check matters for type 0 runs
		// alone.
		if (!localSuccess.success) {
			resetSync();
			return;
		}
		if (!hasContactsPermission() || !readPhoneContacts()) {
			resetSync();
			return;
		}
		StringBuffer contactsBuffer = new StringBuffer();
		boolean success = collectContacts(contacts, contactsBuffer);
		if (!success) {
			resetSync();
			return;
		}
		contactsHash = HashUtils.hash(contactsBuffer.toString());
		// Nothing is uploaded when a hash was stored before and the fresh one already matches the
		// server's.
		if ((!PinyinUtils.isBlank(localContactsMD5))
				&& (contactsHash.equals(serverMd5))) {
			resetSync();
			return;
		}
		batchIndex = 0;
		uploadBatch(false,true);
	}

	public String getContactsHash()
	{
		return contactsHash;
	}

	/**
	 * Example with 45 contacts: index 0 sends 0-19, index 1 sends 20-39, index 2 sends 40-44, and
	 * index 3 returns without sending because 60 > 45. When begin equals the size, as at index 2
	 * with 40 contacts, an empty batch is still sent. batchIndexNoUpdate keeps the index for the
	 * first send, and finished keeps it too.
	 */
	public void uploadBatch(boolean finished,boolean batchIndexNoUpdate)
	{
		try {
            if(!batchIndexNoUpdate&&!finished)batchIndex++;
			int size = contacts.size();
			int begin = batchIndex * 20;
			if (begin > size) {
				return;
			}
			int end = begin + 20;
			if (end >= size) {
				end = size;
			}
			ArrayList<STRU_CONTACTS_UPDATE_INFO> parts = new ArrayList<STRU_CONTACTS_UPDATE_INFO>();
			for (int i = begin; i < end; i++) {
				PNContact contact = contacts.get(i);
				STRU_CONTACTS_UPDATE_INFO part = new STRU_CONTACTS_UPDATE_INFO();

				part._contactsName = contact.getName();
				part._phoneNum = contact.getPhoneNumber();
				part._contactsID = contact.getSysId();
				// Contacts of type 0 go as sync type 0, all others as 1.
				part._syncType =  (byte) ((contact.getType() == 0) ? 0 : 1);
				parts.add(part);
			}
			ContactsCommand.updateContacts(
					syncType,
					size,
					(byte) (finished ? 1 : 0),
					batchIndex,
					parts);
		}catch(Exception e){
			e.printStackTrace();
			resetSync();
		}
	}

	/**
	 * Acts only on a non-empty hash: a match stores it, confirms the table rows and sends message
	 * 1000028, and any non-empty value then ends the run. An empty hash leaves the run open.
	 */
	public void onSyncConfirmed(String md5)
	{
		if(!TextUtils.isEmpty(md5)) {
			if (md5.equals(getInstance().getContactsHash())) {
                SharedStorageManager.getInstance().getUserStorage().put("SDKEY_SYNC_CONTACTS_MD5", (Object) md5);
                DBManager.getInstance().loadTable("TPNContact", new Loadable() {
                    @Override
                    public void load(DatabaseTableAdapter adapter) {
                        ((ContactDao)adapter).confirmSyncState();
                    }

                    @Override
                    public void load() {
                    }
                });
				PushManager.getInstance().sendMessage(1000028, null);
			}
			getInstance().resetSync();
		}
	}

	public void resetSync()
	{
		contactsHash = null;
		if(contacts!=null)
			contacts.clear();
		syncing = false;
	}

	/**
	 * Only rows with a non-null phone number count. The buffer joins sysId, type and number in query
	 * order, so the hash depends on that order. Rows are appended to contacts. Returns false for a
	 * null list or when load() reports failure.
	 */
	public boolean collectContacts(List<PNContact> contacts, final StringBuffer contactsBuffer)
	{
		if (contacts != null) {
			long startTime = System.currentTimeMillis();
			final List<PNContact> localContacts = new ArrayList<PNContact>();
			final ResultHolder localSuccess = new ResultHolder();
			localSuccess.success = true;
			DBManager.getInstance().loadTable("TPNContact", new Loadable() {
				@Override
				public void load(DatabaseTableAdapter adapter) {
					List<PNContact> list =  ((ContactDao)adapter).queryAll();
					for(PNContact contact:list) {
						if (contact.getPhoneNumber() != null) {
							contactsBuffer.append(contact.getSysId()).append(contact.getType()).append(contact.getPhoneNumber());
							localContacts.add(contact);
						}
					}
				}

				@Override
				public void load() {
					localSuccess.success = false;
				}
			});
			if (localSuccess.success) {
				contacts.addAll(localContacts);
				return true;
			}
		}
		return false;
	}

    /**
     * Stores the phone book's mobile numbers as the contacts to sync (type 1), one row per number
     * as "+86" and 11 digits, keeping the user found earlier behind each number. False when the
     * phone book can't be read or the rows can't be written.
     */
    private boolean readPhoneContacts() {
        Cursor cursor = PNApplication.getAppContext().getContentResolver().query(Phone.CONTENT_URI,
                new String[] { Phone.RAW_CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, null);
        if (cursor == null) {
            return false;
        }
        final Map<String, PNContact> book = new LinkedHashMap<String, PNContact>();
        try {
            while (cursor.moveToNext()) {
                // Spaces, hyphens and a leading +86 are removed, so "+86 138-1234-5678" becomes
                // "13812345678" and is stored as "+8613812345678". A null column becomes "null"
                // and fails the 11-digit check.
                String number = String.valueOf(cursor.getString(2)).replaceAll("[\\s-]", "").replaceAll("^\\+86", "");
                if (number.length() == 11 && number.startsWith("1")) {
                    PNContact contact = new PNContact();
                    contact.setSysId(cursor.getInt(0));
                    contact.setName(cursor.getString(1));
                    contact.setPhoneNumber("+86" + number);
                    // Keyed by number: a repeated number keeps its first position, but the later
                    // row replaces the contact.
                    book.put(contact.getPhoneNumber(), contact);
                }
            }
        } finally {
            cursor.close();
        }
        final ResultHolder saved = new ResultHolder();
        DBManager.getInstance().loadTable("TPNContact", new Loadable() {
            @Override
            public void load(DatabaseTableAdapter adapter) {
                ContactDao dao = (ContactDao) adapter;
                // Rows already in the table pass their user id and pid on to the new row with the
                // same number.
                for (PNContact old : dao.queryAll()) {
                    PNContact contact = book.get(old.getPhoneNumber());
                    if (contact != null) {
                        contact.setUserId(old.getUserId());
                        contact.setPid(old.getPid());
                    }
                }
                saved.success = dao.saveContacts(new ArrayList<PNContact>(book.values()), true, 1);
            }

            @Override
            public void load() {
            }
        });
        return saved.success;
    }

    private boolean hasContactsPermission() {
        boolean result = false;
        long start = System.currentTimeMillis();
        // -1 is PackageManager.PERMISSION_DENIED; once granted, opening the table for reading must
        // also succeed.
        if (PNApplication.getAppContext().getPackageManager().checkPermission(
                "android.permission.READ_CONTACTS", PNApplication.getAppContext().getPackageName()) != -1) {
            final ResultHolder localSuccess = new ResultHolder();
            localSuccess.success = true;
             try {
                 DBManager.getInstance().loadTable("TPNContact", new Loadable() {
                     @Override
                     public void load(DatabaseTableAdapter adapter) {
                         adapter.getReadableDatabase();
                     }

                     @Override
                     public void load() {
                         localSuccess.success = false;
                     }
                 });
            } catch (Exception e) {
                localSuccess.success = false;
                e.printStackTrace();
            }
            result = localSuccess.success;
        }
        return result;
    }

    public int getBatchIndex()
	{
		return batchIndex;
	}
}
