package cn.talnerex.phonewo;

import android.widget.ListView;

import com.pcp.jni.PCPServer;

import java.util.concurrent.Callable;

import cn.talnerex.phonewo.activity.other.CompleteUserDetailAct;
import cn.talnerex.phonewo.activity.other.ContryCodeAct;
import cn.talnerex.phonewo.activity.other.LoginAct;
import cn.talnerex.phonewo.activity.other.MainAct;
import cn.talnerex.phonewo.activity.other.RegisterAct;
import cn.talnerex.phonewo.activity.other.RegisterVerifyAct;
import cn.talnerex.phonewo.activity.other.TabHostAct;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.ServiceClient;

/** The ways into the app that most jobs start with, taken through its screens as a user does. */
public final class AppFlows {
    private static int lastPhone;

    private AppFlows() {
    }

    /** A phone number (national part, country code +86) that no user has yet. */
    public static String newPhone() {
        return String.format("138%08d", ++lastPhone);
    }

    /**
     * Starts the app with no user signed in. The app's singletons outlive a test here, so a user
     * that an earlier test left signed in is signed out first, as the app's log-out does.
     */
    public static AppHost startSignedOut() {
        if (ServiceClient.getInstance().isReady()
                && LoginUserManager.getInstance().getCurrentUser().getUserId() != 0) {
            AppHarness.Events events = AppHarness.listen(2025);
            ServiceClient.getInstance().logout();
            events.next(2025);
            events.stop();
        }
        return AppHost.start();
    }

    /**
     * Signs a new user up from the start screen: the phone number and its SMS code, then the
     * profile (nickname, password); ends on the tabs and returns the new user's id.
     */
    public static int signUp(AppHost host, String phone, String nickname, String password) {
        requestCode(host, phone);
        host.type(ViewIds.verify_code, PCPServer.lastSmsCode("+86" + phone));
        host.click(ViewIds.submit);
        host.await(CompleteUserDetailAct.class);
        host.type(ViewIds.complete_nickname, nickname);
        host.type(ViewIds.complete_password, password);
        host.click(ViewIds.register_btn_ok);
        host.await(TabHostAct.class);
        return LoginUserManager.getInstance().getCurrentUser().getUserId();
    }

    /** From the start screen to the SMS code screen of a sign-up with this phone number. */
    public static void requestCode(AppHost host, String phone) {
        host.await(MainAct.class);
        host.click(ViewIds.register);
        host.await(RegisterAct.class);
        pickChina(host);
        host.await(RegisterAct.class);
        host.type(ViewIds.phone_number, phone);
        host.click(ViewIds.agreement_checkbox);
        host.click(ViewIds.submit);
        host.await(RegisterVerifyAct.class);
    }

    /** On a phone-number screen: picks China (+86) with the country-code picker. */
    public static void pickChina(AppHost host) {
        host.click(ViewIds.country_code_layout);
        final ListView countries = (ListView) host.await(ContryCodeAct.class).findViewById(ViewIds.select_country_listview);
        host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return countries.getCount() > 1;
            }
        });
        host.type(ViewIds.select_country_AutoTextAll, "China");
        host.clickItem(ViewIds.select_country_listview, 0, false);
    }

    /** Starts signed out and signs a new user up; returns the user id. */
    public static int signUp(AppHost host) {
        return signUp(host, newPhone(), "user" + lastPhone, "secret" + lastPhone);
    }

    /** Logs in from the start screen with an account id or phone number and a password. */
    public static void logIn(AppHost host, String account, String password) {
        host.await(MainAct.class);
        host.click(ViewIds.login);
        host.await(LoginAct.class);
        host.type(ViewIds.account_edit_view, account);
        host.type(ViewIds.account_password_view, password);
        host.click(ViewIds.login);
    }
}
