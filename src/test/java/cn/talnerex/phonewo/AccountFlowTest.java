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

@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {
    @Test
    public void registersWithTheSmsCodeAndLogsIn() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        AppHarness.startServices();
        AppHarness.Events events = AppHarness.listen(2032, 2034, 2001);
        String phone = "+8613800138001";
        ServiceClient.getInstance().setAccountType(phone, (byte) 2);
        Bundle checked = events.next(2032);
        System.out.println("2032 " + checked);
        ServiceClient.getInstance().registerAccount(phone, "", (byte) 2);
        Bundle registered = events.next(2034);
        System.out.println("2034 " + registered);
        String code = PCPServer.lastSmsCode(phone);
        System.out.println("code " + code);
        ServiceClient.getInstance().loginWithPassword(HashUtils.hash(code));
        Bundle login = events.next(2001);
        System.out.println("2001 " + login + " user " + LoginUserManager.getInstance().getCurrentUser().getUserId());
        events.stop();
    }
}
