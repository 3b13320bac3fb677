/*
 * Tests drive ServiceClient's account calls and wait on the event bus for each answer: the
 * registration event and the login event both carry KEY_RESULT, and login also carries
 * KEY_USER_ID. Each test starts the services first and signs out any user an earlier test left in,
 * since the app's singletons outlive a test. Phone numbers come from a shared counter, so each
 * test uses a fresh one.
 */
package cn.talnerex.phonewo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.Bundle;

import com.pcp.jni.PCPServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.utils.HashUtils;
import cn.talnerex.phonewo.utils.KeyboardUtils;

/** Accounts on the IM server through ServiceClient, as RegisterAct, RegisterVerifyAct and LoginAct drive it. */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {
    /**
     * Shared by every test in the class; it only grows, so newPhone never repeats within a run.
     */
    private static int lastPhone;

    /**
     * Example: the first call gives +8613900000001, because %08d pads the count to eight digits.
     */
    static String newPhone() {
        return String.format("+86139%08d", ++lastPhone);
    }

    /**
     * 0 means no user is signed in, which logOut checks.
     */
    static int currentUserId() {
        return LoginUserManager.getInstance().getCurrentUser().getUserId();
    }

    /** Logs the app out if a user is in, then registers the phone and logs in with its SMS code; returns the login event. */
    static Bundle registerAndLogIn(String phone) {
        AppHarness.startServices();
        // Listening starts before any call, so an event that arrives early is still recorded.
        AppHarness.Events events = AppHarness.listen(2025, 2034, 2001);
        try {
            logOut(events);
            ServiceClient.getInstance().registerAccount(phone, "", (byte) 2);
            assertEquals(0, events.next(2034).getInt("KEY_RESULT"));
            // The password is the hash of the SMS code the server recorded for this phone, so this
            // must follow a successful registration.
            ServiceClient.getInstance().loginWithPassword(HashUtils.hash(PCPServer.lastSmsCode(phone)));
            return events.next(2001);
        } finally {
            // Unregisters even when an assertion fails.
            events.stop();
        }
    }

    private static void logOut(AppHarness.Events events) {
        if (currentUserId() != 0) {
            ServiceClient.getInstance().logout();
            // Waits for the logout event, so the next call starts with no user.
            events.next(2025);
        }
    }

    @Test
    public void registersWithTheSmsCodeAndLogsIn() {
        Bundle login = registerAndLogIn(newPhone());
        assertEquals(0, login.getInt("KEY_RESULT"));
        assertNotEquals(0, currentUserId());
        assertEquals(login.getInt("KEY_USER_ID"), currentUserId());
    }

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneLogsIn() {
        String phone = newPhone();
        ImPeer user = new ImPeer(phone);
        PCPServer.setPassword(user.userId, HashUtils.hash("secret"));
        AppHarness.startServices();
        AppHarness.Events events = AppHarness.listen(2025, 2001);
        logOut(events);
        ServiceClient.getInstance().loginAccount(phone, HashUtils.hash("wrong"), KeyboardUtils.getAccountType(phone));
        // The wrong password and the right one both answer with the same event id; only KEY_RESULT
        // differs.
        assertEquals(-1, events.next(2001).getInt("KEY_RESULT"));
        ServiceClient.getInstance().loginAccount(phone, HashUtils.hash("secret"), KeyboardUtils.getAccountType(phone));
        assertEquals(0, events.next(2001).getInt("KEY_RESULT"));
        assertEquals(user.userId, currentUserId());
        events.stop();
    }
}
