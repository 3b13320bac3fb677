/*
 * Exercises the app's broadcast receivers under Robolectric. Each test starts from a freshly
 * signed-up user, sends a system or app broadcast through the real application, and pumps the
 * AppHost until the app reacts. It then checks the IM server through PCPServer, app events heard
 * through AppHarness.listen, or the shadowed started services and activities. setNetwork fakes the
 * network on the shadow ConnectivityManager. lastConnect records the last session change, so
 * goOffline and the keep-alive test can wait out CONNECT_THROTTLE before the next connect or
 * disconnect.
 */
package cn.talnerex.phonewo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.ContactsContract;

import com.google.gson.Gson;
import com.pcp.jni.PCPServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

import cn.talnerex.phonewo.activity.chatroom.ChatroomInviteAct;
import cn.talnerex.phonewo.activity.other.TabHostAct;
import cn.talnerex.phonewo.activity.other.VoiceCallDetailAct;
import cn.talnerex.phonewo.model.CallInfo;
import cn.talnerex.phonewo.model.ChatroomInviteMessage;
import cn.talnerex.phonewo.model.PNContact;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.ContactDao;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.PNDataService;
import cn.talnerex.phonewo.service.push.PNPushService;
import cn.talnerex.phonewo.service.push.PushManager;
import cn.talnerex.phonewo.service.receiver.AlarmReceiver;
import cn.talnerex.phonewo.service.upload.UploadService;
import cn.talnerex.phonewo.utils.TimeUtils2;

/** The app's broadcast receivers and background work, each sent its broadcast after sign-up from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    /** PushManager connects and disconnects at most once in this many milliseconds. */
    private static final long CONNECT_THROTTLE = 5100;

    /**
     * The Robolectric application: every broadcast, shadow lookup and started-service check goes
     * through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The running app under test; some tests replace it with a freshly started AppHost.
     */
    private AppHost host;
    /**
     * IM user id of the user created in signUp; online() asks the server about this id.
     */
    private int userId;
    /** When the IM session last connected or disconnected. */
    private long lastConnect;

    @Before
    public void signUp() {
        // The shadow network is up before the app starts, so the sign-up flow has an active
        // network to reach the server.
        setNetwork(true);
        host = AppFlows.startSignedOut();
        userId = AppFlows.signUp(host);
        // Sign-up connected the IM session, so the connect throttle counts from this moment.
        lastConnect = System.currentTimeMillis();
        // Forgets services started during sign-up, so assertServicesStarted only sees those
        // started after this point.
        shadowOf(app).clearStartedServices();
    }

    @Test
    public void withoutANetworkTheSessionEndsAndUploadsWaitUntilItReturns() {
        // Opened again, the app's tabs start the transfer queue.
        host = AppHost.start();
        // The tab screen must be up before the network goes, since it is what starts the transfer
        // queue.
        host.await(TabHostAct.class);
        goOffline();
        // Listens before the upload is queued, so neither the login result (2001) nor the upload
        // event (2036) can be missed.
        AppHarness.Events events = AppHarness.listen(2001, 2036);
        // Queued while offline with flag 65537; the later 2036 event must carry this same flag
        // back.
        UploadService.getInstance().addTask(true, 65537, AlbumService.buildChannelUrl(null, new int[] {4, 5}), null, null);
        // Runs the app for one second of wall time; with no network, nothing may be sent yet.
        waitUntil(System.currentTimeMillis(), 1000);
        assertTrue(events.received.isEmpty());

        setNetwork(true);
        // The connectivity broadcast is what tells the app the network returned: it logs in
        // (KEY_RESULT 0) and then runs the waiting upload.
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(0, events.next(2001).getInt("KEY_RESULT"));
        assertEquals(65537, events.next(2036).getInt("KEY_FLAG"));
        events.stop();
        assertTrue(online());
        // Reconnecting must also have started the push and data services again.
        assertServicesStarted();
    }

    @Test
    public void theKeepAliveAlarmLogsBackInWhenNoBroadcastToldOfTheNetwork() {
        goOffline();
        // The network returns silently (no broadcast), so only the alarm can notice it.
        setNetwork(true);
        // Without this wait the login could fall inside the throttle window opened by goOffline's
        // disconnect.
        waitUntil(lastConnect, CONNECT_THROTTLE);
        AppHarness.Events events = AppHarness.listen(2001);
        // An explicit intent to AlarmReceiver, as the keep-alive alarm would deliver it.
        broadcast(new Intent(app, AlarmReceiver.class));
        assertEquals(0, events.next(2001).getInt("KEY_RESULT"));
        assertTrue(online());
        assertServicesStarted();
        // A late network event tells the push service of the network; it logs in again on a new session.
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(0, events.next(2001).getInt("KEY_RESULT"));
        events.stop();
    }

    @Test
    public void aDateChangeRestartsTheServicesAndResyncsTheServerTime() {
        // The server time the push service last learnt is from long ago.
        PushManager.getInstance().setServerTime(1500000000L);
        broadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        // Passes once the client's server time is within 60000 ms (one minute) of the local clock,
        // i.e. it was fetched again rather than left at the old value.
        host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Math.abs(ServiceClient.getInstance().getServerTime() - System.currentTimeMillis()) < 60000;
            }
        });
        assertServicesStarted();
        assertTrue(online());
    }

    @Test
    public void aLocaleChangeClosesEveryScreenAndEndsTheProcess() {
        broadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        // No top screen means every activity was finished.
        assertNull(host.top());
        // ShadowProcess records the kill of the test's own pid instead of ending the JVM.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // The recorded kill is cleared before the app is opened again below.
        ShadowProcess.clearKilledProcesses();
        assertServicesStarted();
        // Opened again, the app finds its user signed in.
        AppHost.start().await(TabHostAct.class);
    }

    @Test
    public void anIncomingCallAndAVoiceRoomInviteOpenTheirScreens() {
        CallInfo call = new CallInfo();
        // The caller is another user, so userId + 1 must arrive as KEY_USER_ID.
        call.setUserId(userId + 1);
        call.setCallType(1);
        // The CALL broadcast carries a CallInfo; the started screen's intent must copy its user id
        // and call type (1).
        Intent started = sendAndCatchScreen(new Intent("cn.talnerex.phonewo.CALL").putExtra("KEY_CALL_INFO", call));
        assertEquals(VoiceCallDetailAct.class.getName(), started.getComponent().getClassName());
        assertEquals(userId + 1, started.getIntExtra("KEY_USER_ID", 0));
        assertEquals(1, started.getIntExtra("KEY_TYPE", 0));

        // The invite is built from short JSON keys; the assertions below show gi reaching
        // KEY_GROUP_ID (7), gn KEY_GROUP_NAME ("Hikers") and ri KEY_CHATROOM_ID (9).
        ChatroomInviteMessage invite = new Gson().fromJson("{\"gi\":7,\"gn\":\"Hikers\",\"ri\":9}",
                ChatroomInviteMessage.class);
        invite.setSenderId(userId + 2);
        started = sendAndCatchScreen(new Intent("cn.talnerex.phonewo.CHATROOM_INVITE").putExtra("KEY_ASSIST", invite));
        assertEquals(ChatroomInviteAct.class.getName(), started.getComponent().getClassName());
        assertEquals(userId + 2, started.getIntExtra("KEY_USER_ID", 0));
        assertEquals(9, started.getIntExtra("KEY_CHATROOM_ID", 0));
        assertEquals(7, started.getIntExtra("KEY_GROUP_ID", 0));
        assertEquals("Hikers", started.getStringExtra("KEY_GROUP_NAME"));
    }

    @Test
    public void theSetPositionReachesTheLocationTheFilterSends() {
        // The position is fed through system properties; the finally block clears them so later
        // tests start without a set position.
        System.setProperty("phonewo.latitude", "31.2304");
        System.setProperty("phonewo.longitude", "121.4737");
        try {
            // The fix the tracker holds from earlier runs grows old.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
            // Passes once the formatted location equals the two properties joined by a comma.
            host.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "31.2304,121.4737".equals(TimeUtils2.formatLocation(TimeUtils2.getLocation()));
                }
            });
        } finally {
            System.clearProperty("phonewo.latitude");
            System.clearProperty("phonewo.longitude");
        }
    }

    @Test
    public void aContactAddedToThePhoneBookReachesTheImServer() {
        String number = AccountFlowTest.newPhone();
        // Creates an IM user holding the new number; its userId is what the contact table is
        // searched for below.
        final ImPeer friend = new ImPeer(number);
        // Listens for 2155 before the contact is added, so the event cannot be missed.
        AppHarness.Events events = AppHarness.listen(2155);
        // Registers a phone book provider holding one contact, "Li Lei", with the peer's number.
        Robolectric.setupContentProvider(FriendsTest.PhoneBook.class, ContactsContract.AUTHORITY).add(1, "Li Lei", number);
        // The contacts provider tells its observers of the change.
        app.getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
        // Waits for the app's 2155 event, raised after it handled the change.
        events.next(2155);
        events.stop();
        // One-element array so the anonymous Loadable can hand its result out.
        final PNContact[] found = new PNContact[1];
        // The assertion reads found[0] right after this call, so it relies on load(table) having
        // run by then.
        ServiceClient.getInstance().loadTableInto("TPNContact", new Loadable() {
            @Override
            public void load(DatabaseTableAdapter table) {
                found[0] = ((ContactDao) table).getContactByUserId(friend.userId);
            }

            @Override
            public void load() {
            }
        });
        assertEquals("Li Lei", found[0].getName());
    }

    /** Waits out the connect throttle, then takes the network away: the IM session ends. */
    private void goOffline() {
        // A disconnect right after the last connect could be throttled and leave the session up.
        waitUntil(lastConnect, CONNECT_THROTTLE);
        setNetwork(false);
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Both the server's online flag and the push manager must show the session ended.
        assertFalse(online());
        assertFalse(PushManager.getInstance().isReady());
        lastConnect = System.currentTimeMillis();
        // Both receivers drop a network event that follows the last one within 500 ms.
        waitUntil(lastConnect, 600);
    }

    private boolean online() {
        // Boolean.TRUE.equals treats a missing or null "online" entry as offline.
        return Boolean.TRUE.equals(PCPServer.userInfo(userId).get("online"));
    }

    /** Runs the app until this long after the given time. */
    private void waitUntil(final long from, final long millis) {
        // Waits through host.waitFor rather than sleeping, so the app's loopers keep running; e.g.
        // waitUntil(lastConnect, 5100) two seconds after lastConnect runs the app about 3.1 s
        // more.
        host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() - from >= millis;
            }
        });
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // Pumping runs the app until the receiver has acted, so the caller's asserts see its
        // effects.
        host.pump();
    }

    /** Sends the broadcast and returns the intent of the screen it starts, once the host has created that screen. */
    private Intent sendAndCatchScreen(Intent intent) {
        app.sendBroadcast(intent);
        // Idling the main looper delivers the broadcast, and the receiver records the activity
        // start.
        shadowOf(Looper.getMainLooper()).idle();
        // Peek leaves the intent queued for the host, which creates the screen on the next pump.
        Intent started = shadowOf(app).peekNextStartedActivity();
        assertTrue("no screen started", started != null);
        host.pump();
        // The created top screen must be the one the intent named.
        assertEquals(started.getComponent().getClassName(), host.top().getClass().getName());
        return started;
    }

    private void assertServicesStarted() {
        List<String> started = new ArrayList<String>();
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            // Collects class names so the assertion message lists every started service when one
            // is missing.
            started.add(intent.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(PNPushService.class.getName()));
        assertTrue(started.toString(), started.contains(PNDataService.class.getName()));
    }

    private void setNetwork(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Builds mobile network info, connected or disconnected to match up.
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info);
        // With the network down there is no active network, so code reading the active network
        // sees no connection.
        shadowOf(cm).setActiveNetworkInfo(up ? info : null);
    }
}
