/*
 * Robolectric tests for the launcher flows: sign-up with an SMS code and profile, code resend,
 * birthday limits, restart, password reset, third-party sign-in, log-in, the tab bar and a session
 * ended by another device. Each test starts from AppFlows.startSignedOut and drives the screens
 * through AppHost, with PCPServer giving the SMS codes. Listeners from AppHarness count server
 * events where the number of requests matters. Dialogs are read through Robolectric's shadows and
 * confirmed by their positive button.
 */
package cn.talnerex.phonewo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.support.v4.app.FragmentTabHost;
import android.widget.Button;
import android.widget.TextView;

import com.pcp.jni.PCPServer;
import com.pcp.jni.STRU_FRIEND_INFO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cn.talnerex.phonewo.activity.call.CallFragment;
import cn.talnerex.phonewo.activity.friends.FriendAct;
import cn.talnerex.phonewo.activity.group.GroupAct;
import cn.talnerex.phonewo.activity.message.MessageAct;
import cn.talnerex.phonewo.activity.other.CompleteUserDetailAct;
import cn.talnerex.phonewo.activity.other.ForgetPasswordAct;
import cn.talnerex.phonewo.activity.other.LoginAct;
import cn.talnerex.phonewo.activity.other.MainAct;
import cn.talnerex.phonewo.activity.other.RegisterVerifyAct;
import cn.talnerex.phonewo.activity.other.TabHostAct;
import cn.talnerex.phonewo.activity.setting.MineAct;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.UserDetailManager;

/** Start, sign-up, log-in and the tabs, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Test
    public void newUserSignsUpCompletesTheProfileAndLandsOnTheTabs() {
        AppHost host = AppFlows.startSignedOut();
        // signUp returns the new user's id, and the nickname typed during sign-up is what the user
        // details hold.
        int userId = AppFlows.signUp(host, AppFlows.newPhone(), "Ann", "secret1");
        assertNotEquals(0, userId);
        assertEquals("Ann", UserDetailManager.getInstance().getUserDetail(userId).getName());
    }

    @Test
    public void theCodeCanBeResentOnceTheCountdownEnds() {
        AppHost host = AppFlows.startSignedOut();
        String phone = AppFlows.newPhone();
        AppFlows.requestCode(host, phone);
        final Button resend = (Button) host.top().findViewById(ViewIds.verify_code_resend);
        // Right after the code is requested the resend button stays disabled while the countdown
        // runs.
        assertFalse(resend.isEnabled());
        // 61000 ms of app time passes, past the countdown, so the button is enabled again.
        host.run(61000);
        assertTrue(resend.isEnabled());
        // The server keys codes by the full number, so +86 is added to the phone.
        String first = PCPServer.lastSmsCode("+86" + phone);
        host.click(ViewIds.verify_code_resend);
        // Resending is only proven once the server holds a different code from the first.
        host.waitFor(() -> !PCPServer.lastSmsCode("+86" + phone).equals(first));
        // The newest code is the one typed, and submitting it reaches the profile screen.
        host.type(ViewIds.verify_code, PCPServer.lastSmsCode("+86" + phone));
        host.click(ViewIds.submit);
        host.await(CompleteUserDetailAct.class);
    }

    @Test
    public void theProfileTakesGenderAndABirthdayOfAnAgeFrom12To90() {
        AppHost host = AppFlows.startSignedOut();
        String phone = AppFlows.newPhone();
        AppFlows.requestCode(host, phone);
        host.type(ViewIds.verify_code, PCPServer.lastSmsCode("+86" + phone));
        host.click(ViewIds.submit);
        host.await(CompleteUserDetailAct.class);
        host.type(ViewIds.complete_nickname, "Dan");
        host.type(ViewIds.complete_password, "secret4");
        host.click(ViewIds.select_sex_male);
        // A birthday in 2020 is under the minimum age, so the app shows its age-range message.
        pickBirthday(host, 2020);
        assertTrue(host.visibleText().contains(host.top().getString(StringRes2.nian_ling_ying_zai_shi_edjsuzj)));
        // The message dialog is dismissed, or the next date picker would not be the latest dialog.
        ShadowDialog.getLatestDialog().dismiss();
        pickBirthday(host, 2000);
        host.click(ViewIds.register_btn_ok);
        host.await(TabHostAct.class);
        UserDetail detail = UserDetailManager.getInstance().getUserDetail(LoginUserManager.getInstance().getCurrentUser().getUserId());
        // Choosing male is stored as gender 0.
        assertEquals(0, detail.getGender());
        // The picker gets month 4, which DatePicker counts from 0, so 2000, May 6 is stored as
        // 20000506.
        assertEquals(20000506, detail.getBirthday());
    }

    private static void pickBirthday(AppHost host, int year) {
        host.click(ViewIds.select_birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 4 is May.
        picker.updateDate(year, 4, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pumping lets the date callback and any validation dialog run before the caller checks.
        host.pump();
    }

    @Test
    public void aRestartRestoresTheSignedInUser() {
        AppHost host = AppFlows.startSignedOut();
        int userId = AppFlows.signUp(host);
        // A second start without signing in lands on the tabs, so the session was restored from
        // storage.
        AppHost.start().await(TabHostAct.class);
        assertEquals(userId, LoginUserManager.getInstance().getCurrentUser().getUserId());
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        AppHost host = AppFlows.startSignedOut();
        String phone = AppFlows.newPhone();
        int userId = AppFlows.signUp(host, phone, "Cid", "secret3");
        ServiceClient.getInstance().logout();
        // Logging out returns the app to the start screen.
        host.await(MainAct.class);
        host.click(ViewIds.login);
        host.await(LoginAct.class);
        host.click(ViewIds.forget_password_tips);
        host.await(ForgetPasswordAct.class);
        // Choosing China sets the +86 prefix under which the server keeps this number's codes.
        AppFlows.pickChina(host);
        host.await(ForgetPasswordAct.class);
        host.type(ViewIds.phone_number, phone);
        host.click(ViewIds.submit);
        host.await(RegisterVerifyAct.class);
        host.type(ViewIds.verify_code, PCPServer.lastSmsCode("+86" + phone));
        host.click(ViewIds.submit);
        // A correct reset code signs the user straight in to the tabs.
        host.await(TabHostAct.class);
    }

    @Test
    public void sinaSignInThroughTheSignInStandInCreatesAThirdPartyUser() {
        AppHost host = AppFlows.startSignedOut();
        host.await(MainAct.class);
        host.click(ViewIds.login);
        host.await(LoginAct.class);
        host.click(ViewIds.sina_account);
        host.await(CompleteUserDetailAct.class);
        // Third-party users set no password, so the password field is hidden.
        assertEquals(View.GONE, host.top().findViewById(ViewIds.complete_password).getVisibility());
        host.type(ViewIds.complete_nickname, "Sina fan");
        host.click(ViewIds.register_btn_ok);
        host.await(TabHostAct.class);
        // The current user's account type must be 5.
        assertEquals(5, LoginUserManager.getInstance().getCurrentUser().getAccountType());
    }

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneLogsBackIn() {
        AppHost host = AppFlows.startSignedOut();
        String phone = AppFlows.newPhone();
        int userId = AppFlows.signUp(host, phone, "Bob", "secret2");
        ServiceClient.getInstance().logout();
        AppFlows.logIn(host, "+86" + phone, "wrong");
        // The failed log-in shows the invalid account or password message.
        host.waitFor(() -> host.visibleText().contains(host.top().getString(StringRes2.wu_xiao_de_zhang_hao_mi_ma)));
        host.run(3000);
        host.type(ViewIds.account_password_view, "secret2");
        host.click(ViewIds.login);
        host.await(TabHostAct.class);
        // The right password logs the same user back in.
        assertEquals(userId, LoginUserManager.getInstance().getCurrentUser().getUserId());
    }

    @Test
    public void oneEnterOnThePasswordSendsOneLogin() {
        AppHost host = AppFlows.startSignedOut();
        String phone = AppFlows.newPhone();
        AppFlows.signUp(host, phone, "Fay", "secret6");
        ServiceClient.getInstance().logout();
        host.await(MainAct.class);
        host.click(ViewIds.login);
        host.await(LoginAct.class);
        host.type(ViewIds.account_edit_view, "+86" + phone);
        host.type(ViewIds.account_password_view, "wrong");
        // The listener starts before the key presses so the log-in event they cause is caught.
        AppHarness.Events logins = AppHarness.listen(2001);
        host.top().findViewById(ViewIds.account_password_view).findViewById(ViewIds.edit_text).requestFocus();
        // Enter is sent as a down and an up event; the test checks that the pair causes only one
        // log-in.
        host.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        host.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The first log-in event fails with -1, as the password is wrong.
        assertEquals(-1, logins.next(2001).getInt("KEY_RESULT"));
        host.run(2000);
        logins.stop();
        // After 2000 ms more no further log-in event has come, so Enter sent only one.
        assertEquals(0, logins.received.size());
    }

    @Test
    public void eachTabOpensAndTheMessageAndContactTabsCountWhatCameIn() {
        AppHost host = AppFlows.startSignedOut();
        int me = AppFlows.signUp(host);
        FragmentTabHost tabs = (FragmentTabHost) host.top().findViewById(ViewIds.tab_host);
        // The two arrays are parallel: each tab button must show a fragment of the class at the
        // same index, whose simple name is the tab's tag.
        int[] buttons = {ViewIds.call, ViewIds.friends, ViewIds.group, ViewIds.message, ViewIds.mine};
        Class<?>[] shown = {CallFragment.class, FriendAct.class, GroupAct.class, MessageAct.class, MineAct.class};
        for (int i = 0; i < buttons.length; i++) {
            host.click(buttons[i]);
            assertEquals(shown[i].getSimpleName(), tabs.getCurrentTabTag());
            assertTrue(shown[i].isInstance(((TabHostAct) host.top()).getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag())));
        }
        // Every new user's first unread is the welcome notice.
        TextView messages = (TextView) host.top().findViewById(ViewIds.message).findViewById(ViewIds.count);
        // The message badge starts at 1 for the welcome notice.
        host.waitFor(() -> "1".contentEquals(messages.getText()) && messages.getVisibility() == View.VISIBLE);
        ImPeer peer = new ImPeer("+86" + AppFlows.newPhone());
        peer.sendText(me, 1, "hello");
        peer.sendText(me, 2, "there");
        // Two texts from a new peer raise the message badge from 1 to 3.
        host.waitFor(() -> "3".contentEquals(messages.getText()));
        STRU_FRIEND_INFO request = new STRU_FRIEND_INFO();
        request._friendID = me;
        request._friendName = "";
        peer.pcp.addFriend(request);
        TextView contacts = (TextView) host.top().findViewById(ViewIds.friends).findViewById(ViewIds.count);
        // A friend request from the peer shows 1 on the contacts tab.
        host.waitFor(() -> "1".contentEquals(contacts.getText()) && contacts.getVisibility() == View.VISIBLE);
    }

    @Test
    public void anAccountSignedInElsewhereIsAskedToLogInAgainAndGoesBackToTheStart() {
        AppHost host = AppFlows.startSignedOut();
        String phone = AppFlows.newPhone();
        AppFlows.signUp(host, phone, "Eve", "secret5");
        // The same number signs in on another phone with a new SMS code; its old key is void.
        new ImPeer("+86" + phone, "-1");
        // The network changes, and the app signs in again with the key it holds.
        host.top().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The session check runs after the broadcast, so this waits until the dialog is showing,
        // not just created.
        host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(host.top().getString(StringRes2.ni_de_feng_mi_zhang_hao_zqtdf),
                shadowOf(dialog).getMessage().toString());
        // Confirming the dialog logs out and returns to the start screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.await(MainAct.class);
        // After that no user is signed in, so the current user id is 0.
        assertEquals(0, LoginUserManager.getInstance().getCurrentUser().getUserId());
    }
}
