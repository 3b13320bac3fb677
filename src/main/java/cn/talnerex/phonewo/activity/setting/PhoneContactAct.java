/*
 * Lists the phone's address-book numbers that normalize to 11-digit numbers starting with 1,
 * leaving out the logged-in user's own number. onCreate reads the group id, binds the views,
 * queries the contacts provider once into allContacts and hands that list with the group id to
 * ContactsInviteAdapter. Searching never queries again: initViews rebuilds a filtered list from
 * allContacts using the search text and swaps it into the adapter, while the search field's
 * watcher and the clear button are the UI hooks.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.adapter.ContactsInviteAdapter;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.utils.PinyinUtils;

import java.util.ArrayList;

/**
 * 手机通讯录
 *
 */
public class PhoneContactAct extends BaseAct{
    private ListView listView;
    private String[] projection = new String[] {
            ContactsContract.CommonDataKinds.Phone._ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER
    };
    private ArrayList<InviteContact> allContacts;
    private ArrayList<InviteContact> filteredContacts;
    private ContactsInviteAdapter adapter;
    EditText searchEdit;
    ImageButton deleteButton;
    /**
     * -1 when launched without KEY_GROUP_ID; passed unchanged to the adapter.
     */
    private int groupId = -1;

    public static void launch(Context context, int groupId) {
        Intent intent = new Intent(context, PhoneContactAct.class);
        intent.putExtra("KEY_GROUP_ID", groupId);
        context.startActivity(intent);
    }
    @Override
    protected boolean handleMessage(Message msg) {
        // No message ids are handled by this screen.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_phone_contacts);
        Intent intent = getIntent();
        groupId = intent.getIntExtra("KEY_GROUP_ID", -1);
        // Views must be bound before the query, because listView receives the adapter at the end
        // of onCreate.
        initRootViews();
        Uri conUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String number = LoginUserManager.getInstance().getCurrentUser().getPhoneNumber();

        String selection = null;
        String[] selectionArgs = null;
        // With a non-blank own number, rows whose NUMBER contains it anywhere are excluded by LIKE
        // %number%; a blank number leaves the query unfiltered.
        if(!PinyinUtils.isBlank(number)) {// 排除当前登录账号
            selection = ContactsContract.CommonDataKinds.Phone.NUMBER + " NOT LIKE ?";
            selectionArgs = new String[] {"%" + number + "%"};
        }
        Context context = PNApplication.getAppContext();
        Cursor cursor = context.getContentResolver().query(conUri,
                projection,
                selection,
                selectionArgs,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME+" "+ " COLLATE LOCALIZED ASC ");
        allContacts = new ArrayList<InviteContact>();
        if (cursor != null) {

            try{
                while (cursor.moveToNext()) {
                    int index = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    String contactName = cursor.getString(index);
                    String nr = cursor.getString(phoneIndex);
                    // Strips whitespace, every "+86" and every dash before validation; for example
                    // "+86 139-0000-0000" becomes "13900000000".
                    String format = nr.replaceAll("\\s", "").replaceAll("\\+86", "").replaceAll("\\-", "");
                    // 空号不处理
                    if (!format.startsWith("1") || format.length() != 11) {
                        continue;
                    }

                    // Reaching here means the normalized number has 11 characters starting with 1;
                    // the entry still stores the raw nr, not the normalized form.
                    InviteContact entry = new InviteContact(this, contactName, nr);

                    allContacts.add(entry);

                }
            }finally {
                // Closed in finally so an exception while reading rows still releases the cursor.
                cursor.close();
            }
        }
        adapter = new ContactsInviteAdapter(this, allContacts, groupId);
        listView.setAdapter(adapter);
    }

    private void initRootViews() {
        getHeader().textView.setText(StringRes2.tian_jia_shou_ji_lian_xr);
        listView = (ListView) findViewById(ViewIds.contacts_list);
        searchEdit = (EditText) findViewById(ViewIds.search_edit_text);
        deleteButton = (ImageButton) findViewById(ViewIds.search_delete);
        searchEdit.addTextChangedListener(searchWatcher);
        deleteButton.setOnClickListener(new ClearSearchClickListener(this));
    }

    /**
     * Created during field initialization, before onCreate runs, holding this activity; it is
     * attached to searchEdit in initRootViews.
     */
    private TextWatcher searchWatcher = new ContactSearchWatcher(this);

    /**
     * Starts from a full copy and removes each contact whose search text lacks the trimmed query.
     * The length check uses the untrimmed text, so a query of only spaces trims to "", which every
     * search text contains, and nothing is removed. A new list is built on each call.
     */
    final void initViews() {
        filteredContacts = new ArrayList<InviteContact>();
        filteredContacts.addAll(allContacts);
        if(searchEdit.getText().length() > 0) {
            for (InviteContact contact : allContacts) {
                if (!contact.getSearchText().contains(searchEdit.getText().toString().trim())) {
                    filteredContacts.remove(contact);
                }
            }
        }
        adapter.swapItems(filteredContacts);
    }

}
