/*
 * Listener for account activation, account query and account registration results. Each handled
 * callback first removes the expire task for its request id. It then either copies the returned
 * identity and server address onto the current user and starts connection probing, or broadcasts a
 * result bundle. The static accountName and accountType hold the values echoed back in the query
 * and registration result bundles. The other callbacks are empty.
 */
package cn.talnerex.phonewo.service.push.callback;

import android.os.Bundle;

import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.push.ConnectionHelper;
import cn.talnerex.phonewo.service.push.ExpireTaskCtrl;
import cn.talnerex.phonewo.service.push.PushManager;

import com.pcp.listeners.PCRegStateListener;

public class TableSyncTask implements PCRegStateListener {
    /**
     * Defaults to 2. The probing check on registration uses the current user's own account type,
     * not this field.
     */
    public static int accountType = 2;
    public static String accountName = "";

    @Override
    public void onActiveAccountExStateChanged(int returnCode, int userid, String password, String authKey, String domain, int ip, short port, String groupType, String json) {
        ExpireTaskCtrl.getInstance().removeTask(Integer.valueOf(3000001));
        // On success nothing is broadcast here; probing starts instead. Failure broadcasts 3000002
        // with result -1 whatever the actual code was.
        if (returnCode == 0) {
            MasterInfo info = LoginUserManager.getInstance().getCurrentUser();
            info.setUserId(userid);
            info.setAuthKey(authKey);
            info.setPesDomain(domain);
            info.setPesIp(ip);
            info.setPesPort(port);
            // The password is stored only on this activation path; registration leaves it
            // untouched.
            info.setPassword(password);
            ConnectionHelper.getInstance().startProbing(true, true);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", -1);
        PushManager.getInstance().sendMessage(3000002, bundle);
    }

    @Override
    public void onActiveAccountStateChanged(int returnCode, int userid, String password, String authKey, int ip, short port) {
    }

    @Override
    public void onQueryAccountStateChanged(int returnCode) {
        ExpireTaskCtrl.getInstance().removeTask(Integer.valueOf(3000013));
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", returnCode);
        bundle.putString("KEY_ACCOUNT", accountName);
        bundle.putInt("KEY_ACCOUNT_TYPE", accountType);
        // The raw return code is broadcast together with the static account name and type.
        PushManager.getInstance().sendMessage(3000014, bundle);
    }

    @Override
    public void onQueryPesAddrStateChanged(int returnCode, String domain, int ip, short port) {
    }

    @Override
    public void onRegAccountStateChanged(int returnCode, int uid, String authKey, String pesDomain, int pesIp, short pesPort) {
        ExpireTaskCtrl.getInstance().removeTask(Integer.valueOf(3000015));
        // Unlike activation, registration broadcasts 3000016 whether or not it succeeded, after
        // updating the user on success.
        if (returnCode == 0) {
            MasterInfo info = LoginUserManager.getInstance().getCurrentUser();
            info.setUserId(uid);
            info.setAuthKey(authKey);
            info.setPesDomain(pesDomain);
            info.setPesIp(pesIp);
            info.setPesPort(pesPort);
            // For example, account type 3 starts probing, while 1 or 2 does not.
            if (info.getAccountType() > 2) {
                ConnectionHelper.getInstance().startProbing(true, true);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", returnCode);
        bundle.putInt("KEY_ACCOUNT_TYPE", accountType);
        PushManager.getInstance().sendMessage(3000016, bundle);
    }

    @Override
    public void onRegAuthKeyStateChanged(int returnCode, String authKey, String domain) {
    }

    @Override
    public void onRegExStateChanged(int returnCode, int uid, String authKey, String pesDomain, int pesIp, short pesPort) {
    }

    @Override
    public void onRegStateChanged(int returnCode, int uid, String authKey, String pesDomain, int pesIp, short pesPort) {
    }

    @Override
    public void onVersionStateChangedBeforeReg(int returnCode, int version, int minVersion, byte flag) {
    }
}
