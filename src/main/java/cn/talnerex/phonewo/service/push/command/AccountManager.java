package cn.talnerex.phonewo.service.push.command;

import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.push.PushManager;
import cn.talnerex.phonewo.service.push.callback.TableSyncTask;

import com.pcp.jni.PCPInterface;

/**
 * Account requests made before login. They need no session, only the interface, which is created
 * here if probing has not created it yet.
 */
public class AccountManager extends BaseCommand {

	/**
	 * The account and type are kept in TableSyncTask, which echoes them in the 3000014 reply.
	 */
	public static boolean checkAccount(String account, byte accountType) {
		TableSyncTask.accountName = account;
		TableSyncTask.accountType = accountType;

		int result = -1;
		try {
			sendRequest(3000013, 3000014);
			if (gatekeeper().checkAccount(account, accountType)) {
				result = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return handleResult(result, 3000013, 3000014);
	}

	/**
	 * An empty password registers a new account, "-1" asks for a new code for an existing one.
	 * The type is set on the current user, since TableSyncTask starts probing only for types above
	 * 2.
	 */
	public static boolean register(String account, String password, short accountType) {
		TableSyncTask.accountType = accountType;
		MasterInfo user = LoginUserManager.getInstance().getCurrentUser();
		user.setAccountType(accountType);
		user.setLoginAccount(account);

		int result = -1;
		try {
			sendRequest(3000015, 3000016);
			if (gatekeeper().registerAccount(account, password, accountType)) {
				result = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return handleResult(result, 3000015, 3000016);
	}

	/**
	 * Checks the password hash; on success TableSyncTask takes the user id and auth key and starts
	 * probing, and the login follows once the session connects.
	 */
	public static boolean activate(String account, String password, short accountType) {
		MasterInfo user = LoginUserManager.getInstance().getCurrentUser();
		user.setAccountType(accountType);
		user.setLoginAccount(account);

		int result = -1;
		try {
			sendRequest(3000001, 3000002);
			if (gatekeeper().activateAccount(account, password, accountType)) {
				result = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return handleResult(result, 3000001, 3000002);
	}

	private static PCPInterface gatekeeper() {
		PushManager.getInstance().connect(true);
		return PushManager.getInstance().getPcpInterface();
	}
}
