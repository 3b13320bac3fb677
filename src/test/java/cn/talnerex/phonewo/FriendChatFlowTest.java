/*
 * Checks friend and one-to-one message handling end to end by driving the app's service layer
 * against ImPeer clients on the same server. Each test logs a fresh account in and creates peers
 * with new phone numbers. It then acts through ServiceClient or a peer and polls until the app's
 * tables show the outcome. The helpers conversation and lastMessage read TMessageItem and
 * TPNMessage through ServiceClient.loadTableInto, keyed by the peer's user id as a string.
 * waitForConversation repeats the first read until a row exists. Service calls are checked by
 * opening a listener for their result event before the call and stopping it once the result is
 * read.
 */
package cn.talnerex.phonewo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.talnerex.phonewo.model.ConversationItem;
import cn.talnerex.phonewo.model.Friend;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.FriendManager;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageDao;
import cn.talnerex.phonewo.service.data.db.MessageItemAdapter;
import cn.talnerex.phonewo.service.data.db.MessageTableAdapter;

/** Friends and one-to-one messages between the app's user and a plain client of the IM server. */
@RunWith(RobolectricTestRunner.class)
public class FriendChatFlowTest {

    /**
     * Registers a new phone number, logs it in and takes the user id from the KEY_USER_ID entry of
     * what registerAndLogIn returns.
     */
    private static int logIn() {
        return AccountFlowTest.registerAndLogIn(AccountFlowTest.newPhone()).getInt("KEY_USER_ID");
    }

    /** The conversation with that user as the conversation list reads it, or null. */
    private static ConversationItem conversation(final int userId) {
        // A one-element array lets the anonymous Loadable hand its result out. item[0] is returned
        // straight after loadTableInto, so the result is whatever the callback set before that
        // call returned, and null otherwise.
        final ConversationItem[] item = new ConversationItem[1];
        ServiceClient.getInstance().loadTableInto("TMessageItem", new Loadable() {
            @Override
            public void load(DatabaseTableAdapter table) {
                // A one-to-one conversation is looked up by the other user's id as a string. The
                // cast expects loadTableInto to pass the adapter for TMessageItem.
                item[0] = ((MessageItemAdapter) table).findByGroupId(String.valueOf(userId));
            }

            // The no-argument load does nothing here; only the table overload reads.
            @Override
            public void load() {
            }
        });
        return item[0];
    }

    /** The last message of the chat with that user as the chat screen reads it, or null. */
    static PNMessage lastMessage(final int userId) {
        final PNMessage[] message = new PNMessage[1];
        ServiceClient.getInstance().loadTableInto("TPNMessage", new Loadable() {
            @Override
            public void load(DatabaseTableAdapter table) {
                // Rows of that chat come from the message DAO. moveToLast picks the final row in
                // the cursor's order, and an empty cursor leaves message[0] null.
                Cursor cursor = ((MessageDao) table).queryByGroupId(String.valueOf(userId));
                if (cursor.moveToLast()) {
                    message[0] = MessageTableAdapter.fromCursor(cursor);
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }

            @Override
            public void load() {
            }
        });
        return message[0];
    }

    private static void waitForConversation(final int userId) {
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // AppHarness.waitFor polls this until the app has written a conversation row for
                // that user.
                return conversation(userId) != null;
            }
        });
    }

    @Test
    public void addedFriendIsStoredInTheFriendTable() {
        int me = logIn();
        final ImPeer bob = new ImPeer(AccountFlowTest.newPhone());
        // The listener is opened before updateUserName so that the call's result event 2015 is
        // captured. stop closes it once the result 0 has been checked.
        AppHarness.Events events = AppHarness.listen(2015);
        ServiceClient.getInstance().updateUserName(bob.userId, "Bob");
        assertEquals(0, events.next(2015).getInt("KEY_RESULT"));
        events.stop();
        // The friend reaches FriendManager asynchronously, so the test polls instead of reading it
        // right after the result event.
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return FriendManager.getFriend(bob.userId) != null;
            }
        });
        Friend friend = FriendManager.getFriend(bob.userId);
        assertEquals("Bob", friend.getRemark());
        // The peer must be told who added it; the first argument of that event is the adder's user
        // id.
        assertEquals(me, bob.next("onBeAddedFriendStateChanged")[0]);
    }

    @Test
    public void receivedMessageIsStoredWithAnUnreadConversation() {
        int me = logIn();
        ImPeer peer = new ImPeer(AccountFlowTest.newPhone());
        peer.sendText(me, 1, "hello");
        waitForConversation(peer.userId);
        // A single received message must give an unread count of exactly 1.
        assertEquals(1, conversation(peer.userId).getUnreadCount());
        PNMessage received = lastMessage(peer.userId);
        assertEquals("hello", received.getContent());
        // On a received message getIntId holds the sender, which here is the peer.
        assertEquals(peer.userId, received.getIntId());
    }

    @Test
    public void messageFromABlacklistedUserIsDropped() {
        int me = logIn();
        ImPeer blocked = new ImPeer(AccountFlowTest.newPhone());
        ImPeer other = new ImPeer(AccountFlowTest.newPhone());
        AppHarness.Events events = AppHarness.listen(2012);
        // deleteUser is the call that blacklists a user, and its result event 2012 must report 0
        // before the blocked peer sends.
        ServiceClient.getInstance().deleteUser(blocked.userId);
        assertEquals(0, events.next(2012).getInt("KEY_RESULT"));
        events.stop();
        blocked.sendText(me, 1, "spam");
        // The second peer's message gives the test something to wait on. Once its conversation
        // exists, the blocked message, sent just before it, has had its chance to arrive, so the
        // two null checks below mean something.
        other.sendText(me, 1, "hello");
        waitForConversation(other.userId);
        assertNull(lastMessage(blocked.userId));
        assertNull(conversation(blocked.userId));
    }
}
