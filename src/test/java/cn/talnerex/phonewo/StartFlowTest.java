package cn.talnerex.phonewo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.talnerex.phonewo.activity.other.TabHostAct;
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
