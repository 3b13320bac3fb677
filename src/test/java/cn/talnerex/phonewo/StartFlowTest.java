package cn.talnerex.phonewo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.pcp.jni.PCPServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.talnerex.phonewo.activity.other.CompleteUserDetailAct;
import cn.talnerex.phonewo.activity.other.ForgetPasswordAct;
import cn.talnerex.phonewo.activity.other.LoginAct;
import cn.talnerex.phonewo.activity.other.MainAct;
import cn.talnerex.phonewo.activity.other.RegisterVerifyAct;
import cn.talnerex.phonewo.activity.other.TabHostAct;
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
        assertFalse(resend.isEnabled());
        host.run(61000);
        assertTrue(resend.isEnabled());
        String first = PCPServer.lastSmsCode("+86" + phone);
        host.click(ViewIds.verify_code_resend);
        host.waitFor(() -> !PCPServer.lastSmsCode("+86" + phone).equals(first));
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
        pickBirthday(host, 2020);
        assertTrue(host.visibleText().contains(host.top().getString(StringRes2.nian_ling_ying_zai_shi_edjsuzj)));
        ShadowDialog.getLatestDialog().dismiss();
        pickBirthday(host, 2000);
        host.click(ViewIds.register_btn_ok);
        host.await(TabHostAct.class);
        UserDetail detail = UserDetailManager.getInstance().getUserDetail(LoginUserManager.getInstance().getCurrentUser().getUserId());
        assertEquals(0, detail.getGender());
        assertEquals(20000506, detail.getBirthday());
    }

    private static void pickBirthday(AppHost host, int year) {
        host.click(ViewIds.select_birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, 4, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.pump();
    }

    @Test
    public void aRestartRestoresTheSignedInUser() {
        AppHost host = AppFlows.startSignedOut();
        int userId = AppFlows.signUp(host);
        AppHost.start().await(TabHostAct.class);
        assertEquals(userId, LoginUserManager.getInstance().getCurrentUser().getUserId());
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        AppHost host = AppFlows.startSignedOut();
        String phone = AppFlows.newPhone();
        int userId = AppFlows.signUp(host, phone, "Cid", "secret3");
        ServiceClient.getInstance().logout();
        host.await(MainAct.class);
        host.click(ViewIds.login);
        host.await(LoginAct.class);
        host.click(ViewIds.forget_password_tips);
        host.await(ForgetPasswordAct.class);
        AppFlows.pickChina(host);
        host.await(ForgetPasswordAct.class);
        host.type(ViewIds.phone_number, phone);
        host.click(ViewIds.submit);
        host.await(RegisterVerifyAct.class);
        host.type(ViewIds.verify_code, PCPServer.lastSmsCode("+86" + phone));
        host.click(ViewIds.submit);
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
        assertEquals(View.GONE, host.top().findViewById(ViewIds.complete_password).getVisibility());
        host.type(ViewIds.complete_nickname, "Sina fan");
        host.click(ViewIds.register_btn_ok);
        host.await(TabHostAct.class);
        assertEquals(5, LoginUserManager.getInstance().getCurrentUser().getAccountType());
    }

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneLogsBackIn() {
        AppHost host = AppFlows.startSignedOut();
        String phone = AppFlows.newPhone();
        int userId = AppFlows.signUp(host, phone, "Bob", "secret2");
        ServiceClient.getInstance().logout();
        AppFlows.logIn(host, "+86" + phone, "wrong");
        host.waitFor(() -> host.visibleText().contains(host.top().getString(StringRes2.wu_xiao_de_zhang_hao_mi_ma)));
        host.run(3000);
        host.type(ViewIds.account_password_view, "secret2");
        host.click(ViewIds.login);
        host.await(TabHostAct.class);
        assertEquals(userId, LoginUserManager.getInstance().getCurrentUser().getUserId());
    }
}
