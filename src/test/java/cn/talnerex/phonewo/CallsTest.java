/*
 * Drives the call screens end to end under Robolectric. Each test signs a fresh user up through
 * openCallTab, then has other IM users ring, answer or hang up through their own call objects
 * while the test taps the app's views. An incoming call goes through ring, which opens a listener
 * for event 2098 before the peer dials. It then goes through callEnded, which drains that listener
 * until a CallInfo with state 0 arrives, so the next call can come in. Results are checked on
 * visible text, on the app's TCallLog table through CircleFlowTest.count, and on Android's audio
 * and telephony services.
 */
package cn.talnerex.phonewo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import com.pcp.jni.CallUnit;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.talnerex.phonewo.activity.call.CallRecardDetailAct;
import cn.talnerex.phonewo.activity.call.CalllandAct;
import cn.talnerex.phonewo.activity.message.VoiceChatAct;
import cn.talnerex.phonewo.activity.other.TabHostAct;
import cn.talnerex.phonewo.activity.other.VoiceCallDetailAct;
import cn.talnerex.phonewo.adapter.CallLogAdapter;
import cn.talnerex.phonewo.model.CallInfo;
import cn.talnerex.phonewo.model.Friend;
import cn.talnerex.phonewo.model.PNContact;
import cn.talnerex.phonewo.service.FriendManager;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.ContactDao;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

/** The call-log tab, free voice calls between friends, paid phone calls and GSM calls, from the app's screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CallsTest {

    /** Starts the app, signs a new user up and opens the call-log tab. */
    private static AppHost openCallTab() {
        // Starting signed out gives each test a user of its own. The empty-log text is the sign
        // that the call tab has loaded before the test goes on.
        AppHost host = AppFlows.startSignedOut();
        AppFlows.signUp(host);
        host.click(ViewIds.call);
        waitForText(host, "No calls yet");
        return host;
    }

    /**
     * A user of the IM server with this name, as another phone running the app would be, whom the
     * app's user adds as a friend (as the add-friend screen does).
     */
    private static ImPeer friend(String name) {
        final ImPeer peer = new ImPeer(AccountFlowTest.newPhone());
        peer.pcp.setUserProperty("{\"name\":\"" + name + "\"}");
        // Per this helper's contract, updateUserName with an empty name is the app-side add. The
        // wait ends only once FriendManager holds the peer with online status 1, so a call placed
        // right after reaches a friend the app already knows.
        ServiceClient.getInstance().updateUserName(peer.userId, "");
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Friend friend = FriendManager.getFriend(peer.userId);
                return friend != null && friend.getOnlineStatus() == 1;
            }
        });
        return peer;
    }

    /** The peer calls the app's user; returns the call's states once the incoming-call screen shows. */
    private static AppHarness.Events ring(AppHost host, ImPeer peer) {
        // The listener is opened before callOut, so this call's states are caught from the first
        // one. The caller gets it back and must hand it to callEnded.
        AppHarness.Events states = AppHarness.listen(2098);
        CallUnit unit = new CallUnit();
        unit.setUserID(AccountFlowTest.currentUserId());
        // The call goes out as a single unit aimed at the app's current user id.
        peer.calls.callOut(102, Arrays.asList(unit));
        host.await(VoiceCallDetailAct.class);
        return states;
    }

    /** Waits until the call's end is over and the next call can come in. */
    private static void callEnded(AppHarness.Events states) {
        // The loop body is empty: each check of the condition takes the next 2098 event. It keeps
        // consuming states until one's CallInfo has state 0, and only then stops the listener.
        while (((CallInfo) states.next(2098).getSerializable("KEY_CALL_INFO")).getState() != 0) {
        }
        states.stop();
    }

    private static void waitForText(final AppHost host, final String text) {
        host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // This is a substring test on all visible text, so a short word also matches
                // inside a longer one.
                return host.visibleText().contains(text);
            }
        });
    }

    private static String text(AppHost host, int viewId) {
        // Reads from the top screen; the id must be there as a TextView, or the cast or call
        // fails.
        return ((TextView) host.top().findViewById(viewId)).getText().toString();
    }

    private static void dial(AppHost host, String digits) {
        // The array is indexed by digit value, so '7' - '0' = 7 picks key_7. The string must hold
        // only 0–9; any other character gives an index outside the array.
        int[] keys = {ViewIds.key_0, ViewIds.key_1, ViewIds.key_2, ViewIds.key_3, ViewIds.key_4, ViewIds.key_5,
                ViewIds.key_6, ViewIds.key_7, ViewIds.key_8, ViewIds.key_9};
        for (char c : digits.toCharArray()) {
            host.click(keys[c - '0']);
        }
    }

    /** Long-presses the call-log row that shows this name and picks the menu item. */
    private static void menu(AppHost host, String name, int item) {
        // Rows are scanned from 0 through the adapter's call logs until a name matches exactly. A
        // row with that name must exist.
        ListView list = (ListView) host.top().findViewById(ViewIds.call_list);
        int row = 0;
        while (!name.equals(((CallLogAdapter) list.getAdapter()).getCallLog(row).getName())) {
            row++;
        }
        // The true flag makes this a long press, which opens the row's menu. The item is a menu
        // position: 1 opens the detail screen and 2 deletes, as the tests use them.
        host.clickItem(ViewIds.call_list, row, true);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        host.pump();
    }

    @Test
    public void callLogListsCallsSearchesContactsAndDeletesHistory() {
        final AppHost host = openCallTab();
        // Puts a saved contact into the app's own contact table before any search, so the dial-pad
        // filter has Carol's number to match.
        ServiceClient.getInstance().loadTableInto("TPNContact", new Loadable() {
            @Override
            public void load(DatabaseTableAdapter table) {
                PNContact carol = new PNContact();
                carol.setName("Carol");
                carol.setPhoneNumber("+8613800012345");
                carol.setType(1);
                carol.setSortKey("carol");
                ((ContactDao) table).insertContact(carol);
            }

            @Override
            public void load() {
            }
        });
        // Each caller rings and is refused. Waiting for the tabs and for callEnded before the next
        // ring keeps the two calls apart, and both land in the log as not answered.
        for (ImPeer caller : new ImPeer[] {friend("Bob"), friend("Ann")}) {
            AppHarness.Events states = ring(host, caller);
            host.click(ViewIds.chatroom_invite_refuse_btn);
            host.await(TabHostAct.class);
            callEnded(states);
        }
        waitForText(host, "Bob");
        waitForText(host, "Ann");
        assertTrue(host.visibleText().contains("Not answered"));

        // Typing 0012 filters the log. The header echoes the digits, Carol's +8613800012345
        // matches on the 0012 inside it, and Bob's row drops out.
        dial(host, "0012");
        waitForText(host, "13800012345");
        assertEquals("0012", text(host, ViewIds.sys_header_title));
        assertTrue(host.visibleText().contains("Carol"));
        assertFalse(host.visibleText().contains("Bob"));
        // After a long press on the delete key, the full log comes back, which the wait for Bob
        // confirms.
        host.top().findViewById(ViewIds.key_del).performLongClick();
        host.pump();
        waitForText(host, "Bob");

        // Menu item 1 on Bob's row opens the detail of his missed incoming call.
        menu(host, "Bob", 1);
        host.await(CallRecardDetailAct.class);
        waitForText(host, "Incoming");
        assertTrue(host.visibleText().contains("Not answered"));
        // The header's right button asks before deleting. After the positive button, the test
        // waits until that button is disabled before leaving the screen.
        host.click(ViewIds.sys_header_img_right);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !host.top().findViewById(ViewIds.sys_header_img_right).isEnabled();
            }
        });
        host.top().onBackPressed();
        host.await(TabHostAct.class);
        // Menu item 2 on Ann's row leaves the log empty, because Bob's history is already gone.
        menu(host, "Ann", 2);
        waitForText(host, "No calls yet");
    }

    @Test
    public void callDetailOfAPhoneContactShowsItsNameAndItsNumberWithoutTheCountryCode() {
        // Dora lives only in the phone-book provider, not in the app's tables. Dialing 54321
        // matches the end of her 13900054321.
        Robolectric.setupContentProvider(FriendsTest.PhoneBook.class, ContactsContract.AUTHORITY).add(1, "Dora", "13900054321");
        AppHost host = openCallTab();
        dial(host, "54321");
        waitForText(host, "Dora");
        menu(host, "Dora", 1);
        host.await(CallRecardDetailAct.class);
        // The detail screen shows the phone book's name as its title and the bare number as its
        // subtitle.
        assertEquals("Dora", text(host, ViewIds.title));
        assertEquals("13900054321", text(host, ViewIds.subtitle));
    }

    /** Waits until the call screen shows that the call is under way: its label shows a duration of a second or more. */
    private static void waitForTalk(final AppHost host) {
        host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The first pattern wants digits, a colon with optional spaces, then two digits;
                // the second wants any nonzero digit. So 00:00 keeps the wait going, while 00:01
                // or 00:10 ends it.
                String label = text(host, ViewIds.call_lable1);
                return label.matches("\\d+ ?: ?\\d\\d.*") && label.matches(".*[1-9].*");
            }
        });
    }

    @Test
    public void incomingFreeCallIsAnsweredAndLoggedOnBothSides() {
        AppHost host = openCallTab();
        ImPeer bob = friend("Bob");
        AppHarness.Events states = ring(host, bob);
        waitForText(host, "Bob");
        assertTrue(host.visibleText().contains("Incoming call"));
        host.click(ViewIds.chatroom_invite_accept_btn);
        host.await(VoiceChatAct.class);
        // Waits for the peer's own talk-begin callback before the app's timer is checked.
        bob.next("onTalkBegin");
        waitForTalk(host);
        // Speaker turns the speaker on, Mute mutes the microphone.
        AudioManager audio = (AudioManager) host.top().getSystemService(Context.AUDIO_SERVICE);
        host.click(ViewIds.call_pa);
        assertTrue(host.top().findViewById(ViewIds.call_pa).isSelected());
        assertTrue(audio.isSpeakerphoneOn());
        assertFalse(audio.isMicrophoneMute());
        host.click(ViewIds.call_mute);
        assertTrue(host.top().findViewById(ViewIds.call_mute).isSelected());
        assertTrue(audio.isMicrophoneMute());
        // The peer hangs up. The app must be back on the tabs and the call's states finished
        // before the log is read.
        bob.calls.callHangUp();
        host.await(TabHostAct.class);
        callEnded(states);
        // The peer's call-log callback must carry 1 as its second value.
        assertEquals(1, bob.next("onWriteCallLog")[1]);
        waitForText(host, "Incoming network call");
        assertTrue(host.visibleText().contains("Bob"));
    }

    @Test
    public void friendIsCalledFromTheCallLogAndTheCallMinimisesToTheStatusBar() {
        AppHost host = openCallTab();
        ImPeer ann = friend("Ann");
        AppHarness.Events states = ring(host, ann);
        host.click(ViewIds.chatroom_invite_refuse_btn);
        callEnded(states);
        // Takes the first call's end callback off Ann, so the check later in the test reads the
        // end of the second call.
        ann.next("onCallEnd");
        waitForText(host, "Ann");

        // A fresh listener for the callback, since callEnded stopped the previous one.
        states = AppHarness.listen(2098);
        // Tapping row 0, Ann's refused call, calls her back from the log.
        host.clickItem(ViewIds.call_list, 0, false);
        host.await(VoiceChatAct.class);
        ann.next("onCallIn");
        waitForText(host, "Waiting for the other person to answer");
        ann.calls.callAnswer();
        waitForTalk(host);
        // pack_up minimises the call to the tabs. The status bar's text then leads back to the
        // call screen.
        host.click(ViewIds.call_pack_up);
        host.await(TabHostAct.class);
        waitForText(host, "Tap to return to the call");
        host.click(ViewIds.base_activity_voice_status_bar);
        host.await(VoiceChatAct.class);
        host.click(ViewIds.call_hang);
        host.await(TabHostAct.class);
        assertEquals(0, ann.next("onCallEnd")[0]);
        callEnded(states);
        // Exactly one TCallLog row must exist for Ann with direction 0 and a duration of 0 or
        // more.
        assertEquals(1, CircleFlowTest.count("TCallLog", "user_id = ? and direction = 0 and duration >= 0",
                String.valueOf(ann.userId)));
        waitForText(host, "Outgoing network call");
    }

    /** Gives the user coins on the IM server through its daily sign-in, and waits for the app to hold the balance. */
    private static void earnCoins() {
        // Task 1000100 is cancelled, then the helper polls the stored coin count. Both the -1
        // default for a missing key and 0 keep it waiting until the count is above zero.
        ServiceClient.getInstance().cancelTask(1000100);
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SharedStorageManager.getInstance().getUserStorage().getInt("SDKEY_MY_HONEY_NUM", -1) > 0;
            }
        });
    }

    @Test
    public void paidCallReachesTheCallScreenAndEndsWithItsResult() {
        final AppHost host = openCallTab();
        // Coins come first; paidCallIsRefusedForOnesOwnNumberAndWithNoCoins shows a zero balance
        // refuses the call.
        earnCoins();
        dial(host, "13800012345");
        host.click(ViewIds.key_call);
        host.await(CalllandAct.class);
        // The call screen shows a place for the dialled number before the talk timer starts.
        assertEquals("Shanghai Shanghai", text(host, ViewIds.call_attribution));
        waitForTalk(host);
        // The in-call keypad is given a second to show before 5 is pressed, and the pressed digit
        // appears in call_number.
        host.click(ViewIds.call_keyboard);
        host.run(1000);
        host.click(ViewIds.call_dial_5);
        assertEquals("5", text(host, ViewIds.call_number));
        host.click(ViewIds.call_hang);
        host.await(TabHostAct.class);
        waitForText(host, "13800012345");
        // The call is logged once, with tel 13800012345 and direction 2.
        assertEquals(1, CircleFlowTest.count("TCallLog", "tel = ? and direction = 2", "13800012345"));
    }

    @Test
    public void paidCallIsRefusedForOnesOwnNumberAndWithNoCoins() {
        AppHost host = openCallTab();
        // Waits for a stored balance of exactly 0, not the -1 default, so the second refusal is
        // for lack of coins.
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SharedStorageManager.getInstance().getUserStorage().getInt("SDKEY_MY_HONEY_NUM", -1) == 0;
            }
        });
        // The user's number with its first three characters dropped is recognised as the user's
        // own.
        dial(host, LoginUserManager.getInstance().getCurrentUser().getPhoneNumber().substring(3));
        host.click(ViewIds.key_call);
        assertTrue(host.visibleText().contains("You can't call your own number"));
        dial(host, "13800012345");
        host.click(ViewIds.key_call);
        assertTrue(host.visibleText().contains("Your balance is too low."));
        // Half a second later the tabs are still on top, so neither refusal opened a call screen.
        host.run(500);
        assertTrue(host.top() instanceof TabHostAct);
    }

    @Test
    public void gsmCallLeavesTheVoiceRoomAndEndsTheFreeCall() throws Exception {
        AppHost host = openCallTab();
        Application app = RuntimeEnvironment.getApplication();
        // Both room events are listened for before the room is made, so the creation result and
        // the later leave are both caught.
        AppHarness.Events rooms = AppHarness.listen(2127, 2128);
        ServiceClient.getInstance().createChatroom("me", "me", "", 0, "");
        assertEquals(0, rooms.next(2127).getInt("KEY_RESULT"));
        // A phone-state broadcast is sent and pumped before the ringing state is set.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        host.pump();
        // A ringing GSM call makes the app leave the room. Event 2128 reports result 4, and the
        // service is then outside any chatroom.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        assertEquals(4, rooms.next(2128).getInt("KEY_RESULT"));
        rooms.stop();
        assertFalse(ServiceClient.getInstance().getDataService().isInChatroom());
        // The phone is set idle again before the free call below starts.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_IDLE, "");

        ImPeer bob = friend("Bob");
        AppHarness.Events states = ring(host, bob);
        host.click(ViewIds.chatroom_invite_accept_btn);
        host.await(VoiceChatAct.class);
        bob.next("onTalkBegin");
        // Lets the free call run 600 ms before the outgoing GSM call is announced.
        host.run(600);
        // An outgoing call to 10086 ends the free call: the app returns to the tabs and Bob's
        // onCallEnd starts with 0.
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "10086"));
        host.await(TabHostAct.class);
        assertEquals(0, bob.next("onCallEnd")[0]);
        callEnded(states);
        // Leaves the telephony state idle when the test ends.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
    }
}
