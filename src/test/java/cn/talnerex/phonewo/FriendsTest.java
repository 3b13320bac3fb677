/*
 * Exercises the contacts tab and its friend, new-friend, phone-contact and blacklist screens
 * through AppHost, starting from a signed-out launch. Each test signs a user up with AppFlows and
 * opens the friends tab. ImPeer clients on the in-process server act as the other users, and their
 * events (onBeAddedFriendStateChanged, onAddTwoWayFriend, onFriendChgStateChanged) confirm what
 * the app sent. PhoneBook is registered under the contacts authority, so the app reads phone
 * contacts from an in-memory SQLite table. tapRow, shows and rowShows locate list rows by their
 * visible text, and chooseItem picks from the latest dialog. Every asynchronous step is covered by
 * polling with host.waitFor.
 */
package cn.talnerex.phonewo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.pcp.jni.STRU_FRIEND_INFO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.talnerex.phonewo.activity.friends.ContactDetailAct;
import cn.talnerex.phonewo.activity.friends.FindAct;
import cn.talnerex.phonewo.activity.friends.FriendDetailAct;
import cn.talnerex.phonewo.activity.friends.NewFriendsAct;
import cn.talnerex.phonewo.activity.friends.RemarkEditAct;
import cn.talnerex.phonewo.activity.other.BlacklistAct;
import cn.talnerex.phonewo.activity.other.TabHostAct;
import cn.talnerex.phonewo.activity.setting.PhoneContactAct;
import cn.talnerex.phonewo.custom_view.QuickLocateListView;
import cn.talnerex.phonewo.service.ServiceClient;

/** The contacts tab and the friend, phone-contact and blacklist screens, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    /** The phone's contacts as the system's contacts provider serves them: one data row per number. */
    public static final class PhoneBook extends ContentProvider {
        /**
         * This database is created in onCreate, so add and query need onCreate to have run, which
         * Robolectric.setupContentProvider arranges.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // SQLiteDatabase.create(null) gives an in-memory database, so the contacts last only
            // as long as this provider.
            db = SQLiteDatabase.create(null);
            // One table serves every query. Its columns carry the contacts provider's names
            // (raw_contact_id, display_name, data1), so projections and selections written against
            // those names resolve here.
            db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, display_name TEXT, data1 TEXT)");
            return true;
        }

        /**
         * Adds one number to a contact. Calling it twice with the same rawContactId gives that
         * contact two rows, matching the one-row-per-number layout.
         */
        void add(int rawContactId, String name, String number) {
            ContentValues row = new ContentValues();
            row.put("raw_contact_id", rawContactId);
            row.put("display_name", name);
            row.put("data1", number);
            db.insert("data", null, row);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The Uri is ignored and every query reads the data table. COLLATE LOCALIZED is cut
            // out of the sort order before it reaches this database, e.g. "display_name COLLATE
            // LOCALIZED ASC" becomes "display_name  ASC".
            return db.query("data", projection, selection, args, null, null,
                    order == null ? null : order.replace("COLLATE LOCALIZED", ""));
        }

        /** Deletes a raw contact (the only delete the app makes) and tells the observers. */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Whatever the selection says, rows are matched on raw_contact_id against args, so
            // args must hold that id; args {"2"} removes every number of contact 2.
            int rows = db.delete("data", "raw_contact_id = ?", args);
            // Notifying Contacts.CONTENT_URI lets observers of the contacts reload. The delete
            // test relies on this when it waits for Hal's row to disappear.
            getContext().getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
            return rows;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /** Another user, with a name, on the IM server. */
    private static ImPeer peer(String name) {
        // Each call takes a new phone number, so every peer is a distinct user. The name goes into
        // a JSON property built by concatenation, so it must not contain quotes or backslashes.
        ImPeer peer = new ImPeer(AccountFlowTest.newPhone());
        peer.pcp.setUserProperty("{\"name\":\"" + name + "\"}");
        return peer;
    }

    /**
     * Sends the peer's friend request to userId with an empty friend name.
     */
    private static void addFriend(ImPeer peer, int userId) {
        STRU_FRIEND_INFO info = new STRU_FRIEND_INFO();
        info._friendID = userId;
        info._friendName = "";
        peer.pcp.addFriend(info);
    }

    /**
     * Polls until host.visibleText() contains the text.
     */
    private static void waitForText(final AppHost host, final String text) {
        host.waitFor(() -> host.visibleText().contains(text));
    }

    /**
     * Taps (or long-presses) the row of this list that shows the text, as a finger does: a row with
     * its own click listener (a list header) takes the tap, any other goes to the list's listener.
     */
    static void tapRow(final AppHost host, int listId, final String text, boolean longPress) {
        // Waiting first ensures the row has been laid out before the list's children are scanned.
        waitForText(host, text);
        ListView list = (ListView) host.top().findViewById(listId);
        // Only laid-out children are scanned, so the row must be on screen. A child index becomes
        // an adapter position by adding getFirstVisiblePosition; child 2 with first visible
        // position 5 is position 7.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shows(row, text)) {
                int position = list.getFirstVisiblePosition() + i;
                if (longPress) {
                    // A long press goes straight to the list's long-click listener, which must be
                    // set; a null listener throws NullPointerException here.
                    list.getOnItemLongClickListener().onItemLongClick(list, row, position, row.getId());
                } else if (row.hasOnClickListeners()) {
                    row.performClick();
                } else {
                    list.performItemClick(row, position, row.getId());
                }
                // Only the first matching row is tapped, and pump runs before the method returns.
                host.pump();
                return;
            }
        }
        // The test fails when no visible row shows exactly that text.
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Searches depth-first. A TextView matches only on equal text, a group matches when any
     * descendant does, and any other view does not match.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().equals(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Signs a new user up and opens the contacts tab on its friends; returns the user id. */
    private static int friendsTab(AppHost host) {
        // Peers address their requests to the new user id that signUp returns.
        int me = AppFlows.signUp(host);
        host.click(ViewIds.friends);
        // Seeing this string confirms the friends tab has loaded before the title button is
        // clicked.
        waitForText(host, host.top().getString(StringRes2.xin_jian_lian_xi_ren));
        host.click(ViewIds.friend_btn_title);
        return me;
    }

    /** Makes the peer and the signed-in user friends of each other, as the app's add-friend does. */
    private static void befriend(ImPeer peer, int me) {
        // The peer asks first. updateUserName with an empty name then completes the pairing from
        // the app's side. The peer's onAddTwoWayFriend event confirms both sides are friends
        // before the test continues.
        addFriend(peer, me);
        ServiceClient.getInstance().updateUserName(peer.userId, "");
        peer.next("onAddTwoWayFriend");
    }

    @Test
    public void findsAUserByIdAndListsTheFriendOnceTheRequestIsAccepted() {
        // Bob is created before the app starts, so his user id already exists to search for.
        ImPeer bob = peer("Bob");
        AppHost host = AppFlows.startSignedOut();
        int me = friendsTab(host);
        tapRow(host, ViewIds.friend_list, host.top().getString(StringRes2.tian_jia_hao_you), false);
        host.await(FindAct.class);
        host.type(ViewIds.friend_search_edit, String.valueOf(bob.userId));
        host.click(ViewIds.friend_search_btn);
        host.await(FriendDetailAct.class);
        host.click(ViewIds.guide_btn);
        host.click(ViewIds.add_friend);
        // The app's request has reached Bob; the event's first argument is the requester's id.
        assertEquals(me, bob.next("onBeAddedFriendStateChanged")[0]);
        // Bob's own request back completes the friendship, after which the friend list should show
        // his name.
        addFriend(bob, me);
        // Two back clicks return through the detail screen and the search screen to the tab host.
        host.click(ViewIds.sys_header_btn_left);
        host.click(ViewIds.sys_header_btn_left);
        host.await(TabHostAct.class);
        waitForText(host, "Bob");
    }

    @Test
    public void acceptsARequestFromTheNewFriendsRowThatCountsIt() {
        AppHost host = AppFlows.startSignedOut();
        int me = friendsTab(host);
        ImPeer carol = peer("Carol");
        addFriend(carol, me);
        // The test waits for the new-friends row to show its unread badge before checking the
        // count.
        host.waitFor(() -> rowShows(host, host.top().getString(StringRes2.xin_de_hao_you), ViewIds.header_unread));
        // Carol's single request must show as the count "1" somewhere in the friend list.
        assertTrue(shows(host.top().findViewById(ViewIds.friend_list), "1"));
        tapRow(host, ViewIds.friend_list, host.top().getString(StringRes2.xin_de_hao_you), false);
        host.await(NewFriendsAct.class);
        waitForText(host, "Carol");
        // btn_ok accepts the request, and the peer's onAddTwoWayFriend confirms the server
        // completed it.
        host.click(ViewIds.btn_ok);
        carol.next("onAddTwoWayFriend");
        host.click(ViewIds.sys_header_btn_left);
        host.await(TabHostAct.class);
        waitForText(host, "Carol");
    }

    @Test
    public void deletesTheLongPressedRequest() {
        AppHost host = AppFlows.startSignedOut();
        int me = friendsTab(host);
        // Two requests are made so that deleting one can be checked against the other, which must
        // stay.
        addFriend(peer("Jay"), me);
        addFriend(peer("Kim"), me);
        tapRow(host, ViewIds.friend_list, host.top().getString(StringRes2.xin_de_hao_you), false);
        host.await(NewFriendsAct.class);
        waitForText(host, "Jay");
        tapRow(host, ViewIds.list_view, "Kim", true);
        // Item 0 of the long-press dialog is the delete that this test expects.
        chooseItem(0);
        host.waitFor(() -> !host.visibleText().contains("Kim"));
        assertTrue(host.visibleText().contains("Jay"));
    }

    @Test
    public void searchesTheFriendsByLetterAndDeletesOneByLongPress() {
        AppHost host = AppFlows.startSignedOut();
        int me = friendsTab(host);
        ImPeer dan = peer("Dan");
        // Both peers become friends so that the search below has one name to hide and one to keep.
        befriend(dan, me);
        befriend(peer("Erin"), me);
        waitForText(host, "Erin");
        // A touch on the letter bar at "E" (the fifth of 27 letters) shows the letter once the
        // friends' index has it.
        final QuickLocateListView letters = (QuickLocateListView) host.top().findViewById(ViewIds.friend_list_quicklistview);
        final TextView letter = (TextView) host.top().findViewById(ViewIds.tv_key);
        // The touch is retried inside waitFor because the letter shows only once the index
        // includes Erin. Each try lifts the finger with ACTION_UP before the check is returned.
        host.waitFor(() -> {
            // This is the middle of the fifth of 27 equal bands: height times 4.5 / 27, so a 540
            // px bar gives y = 90.
            float y = letters.getHeight() * 4.5f / 27;
            letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
            boolean shown = letter.isShown() && letter.getText().toString().equals("E");
            letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, y, 0));
            return shown;
        });
        // Filtering by "er" must hide Dan and keep Erin.
        host.type(ViewIds.friend_list_search_edit, "er");
        host.waitFor(() -> !host.visibleText().contains("Dan"));
        assertTrue(host.visibleText().contains("Erin"));
        // Clearing the filter brings Dan back so his row can be long-pressed.
        host.type(ViewIds.friend_list_search_edit, "");
        tapRow(host, ViewIds.friend_list, "Dan", true);
        chooseItem(0);
        // Dan's peer is told of the change, which confirms the deletion reached the server before
        // his row is expected to vanish.
        dan.next("onFriendChgStateChanged");
        host.waitFor(() -> !host.visibleText().contains("Dan"));
    }

    @Test
    public void showsAFriendsDetailAndSetsARemark() {
        AppHost host = AppFlows.startSignedOut();
        int me = friendsTab(host);
        ImPeer fay = peer("Fay");
        befriend(fay, me);
        tapRow(host, ViewIds.friend_list, "Fay", false);
        host.await(FriendDetailAct.class);
        host.click(ViewIds.guide_btn);
        // The feng_jia_hao string, formatted with Fay's user id, must appear on the detail screen.
        waitForText(host, host.top().getString(StringRes2.feng_jia_hao, fay.userId));
        // Fay's peer logged in when it was created, and the online indicator is expected to be
        // visible.
        assertTrue(host.top().findViewById(ViewIds.wifi_or_3g_online).isShown());
        // The header's right image opens a menu whose first item leads to RemarkEditAct.
        host.click(ViewIds.sys_header_img_right);
        chooseItem(0);
        host.await(RemarkEditAct.class);
        host.type(ViewIds.edit_text, "Fifi");
        ((TextView) host.top().findViewById(ViewIds.edit_text)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        host.await(FriendDetailAct.class);
        waitForText(host, "Fifi");
        host.click(ViewIds.sys_header_btn_left);
        host.await(TabHostAct.class);
        waitForText(host, "Fifi");
    }

    @Test
    public void listsPhoneContactsWithTheUsersAmongThemAndDeletesOne() {
        // Registering under ContactsContract.AUTHORITY routes the app's contacts queries to this
        // PhoneBook.
        PhoneBook book = Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        String gusPhone = AccountFlowTest.newPhone();
        ImPeer gus = new ImPeer(gusPhone);
        // Gus is stored without the first three characters of his number, and the app still has to
        // match him to his account.
        book.add(1, "Gus", gusPhone.substring(3));
        // Hal has no account here, so his row must lack the account sign.
        book.add(2, "Hal", "137 1234 5678");
        AppHost host = AppFlows.startSignedOut();
        AppFlows.signUp(host);
        host.click(ViewIds.friends);
        waitForText(host, "Hal");
        // account_sign is the mark of a contact who is a user. The test polls for it because
        // matching can finish after the list first shows.
        host.waitFor(() -> rowShows(host, "Gus", ViewIds.account_sign));
        assertFalse(rowShows(host, "Hal", ViewIds.account_sign));
        tapRow(host, ViewIds.friend_list, "Hal", false);
        host.await(ContactDetailAct.class);
        host.click(ViewIds.invite_to_join_phoneplus);
        // host.external records launched intents, and the last one is the invite SMS. Its address
        // expects the spaces dropped and +86 put in front, so "137 1234 5678" becomes
        // "+8613712345678".
        assertEquals("smsto:+8613712345678", host.external.get(host.external.size() - 1).intent.getDataString());
        host.click(ViewIds.sys_header_img_right);
        // Menu item 1 followed by the dialog's positive button deletes the contact.
        chooseItem(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.await(TabHostAct.class);
        host.waitFor(() -> !host.visibleText().contains("Hal"));
        // Querying the provider directly confirms that contact 2's rows left the data table.
        assertEquals(0, book.query(null, null, "raw_contact_id = 2", null, null).getCount());
        tapRow(host, ViewIds.friend_list, "Gus", false);
        // Tapping Gus opens the friend detail for his user id, which is passed as KEY_USER_ID with
        // 0 when absent.
        assertEquals(gus.userId, host.await(FriendDetailAct.class).getIntent().getIntExtra("KEY_USER_ID", 0));
    }

    @Test
    public void invitesAPhoneContactBySms() {
        // Ida's number is stored as typed, with spaces and dashes.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY).add(1, "Ida", "+86 136-1234-5678");
        AppHost host = AppFlows.startSignedOut();
        friendsTab(host);
        tapRow(host, ViewIds.friend_list, host.top().getString(StringRes2.tian_jia_hao_you), false);
        host.click(ViewIds.add_contact_rl);
        host.await(PhoneContactAct.class);
        waitForText(host, "Ida");
        host.click(ViewIds.invite);
        Intent sms = host.external.get(host.external.size() - 1).intent;
        // Unlike the contact-detail invite, this screen's SMS address is the number exactly as
        // stored.
        assertEquals("smsto:+86 136-1234-5678", sms.getDataString());
        // The invite text travels in the sms_body extra.
        assertEquals(host.top().getString(StringRes2.he_wo_yi_qi_wan_fmbfmsyk), sms.getStringExtra("sms_body"));
    }

    @Test
    public void blacklistedUserIsListedAndHisMessagesStayOutUntilRemoved() {
        AppHost host = AppFlows.startSignedOut();
        int me = AppFlows.signUp(host);
        host.click(ViewIds.friends);
        ImPeer ivy = peer("Ivy");
        // What the user detail menu's "add to blacklist" sends.
        ServiceClient.getInstance().deleteUser(ivy.userId);
        host.click(ViewIds.blacklist);
        host.await(BlacklistAct.class);
        waitForText(host, "Ivy");
        // This message is sent while Ivy is still blacklisted. Only the later one is expected as
        // the chat's last message.
        ivy.sendText(me, 1, "spam");
        host.click(ViewIds.remove);
        host.waitFor(() -> !host.visibleText().contains("Ivy"));
        // Sequence id 2 is sent after remove has cleared Ivy from the list.
        ivy.sendText(me, 2, "hello");
        host.waitFor(() -> FriendChatFlowTest.lastMessage(ivy.userId) != null);
        // The stored chat ends with "hello", not the "spam" sent during the block.
        assertEquals("hello", FriendChatFlowTest.lastMessage(ivy.userId).getContent());
    }

    /**
     * Clicks an item of the most recent alert dialog by zero-based index.
     */
    private static void chooseItem(int index) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    /** Whether the list row that shows the text shows the view with this id too. */
    private static boolean rowShows(AppHost host, String text, int viewId) {
        // The method reads friend_list whatever screen is on top.
        ListView list = (ListView) host.top().findViewById(ViewIds.friend_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shows(row, text)) {
                // Only the first row showing the text is checked. Its view with viewId must exist,
                // or findViewById returns null and this throws.
                return row.findViewById(viewId).getVisibility() == View.VISIBLE;
            }
        }
        return false;
    }
}
