/*
 * Keeps the logged-in user in one lazily created instance. On creation it restores the last user
 * id from global storage, where 0 means none was saved, and setCurrentUser passes a new user to
 * currentUser.clone.
 */
package cn.talnerex.phonewo.service;

import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.utils.PinyinUtils;

public class LoginUserManager {

    private static LoginUserManager instance;
    private MasterInfo currentUser, pendingUser;

    private LoginUserManager() {
        this.currentUser = new MasterInfo();
        this.pendingUser = new MasterInfo();
        int userId = SharedStorageManager.getInstance().getGlobalStorage().getInt("SDKEY_LAST_LOGIN_USER_ID", 0);
        if (userId != 0) {
            this.currentUser.setUserId(userId);
        }
    }

    public static LoginUserManager getInstance() {
        if (instance == null) {
            instance = new LoginUserManager();
        }
        return instance;
    }

    public MasterInfo getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(MasterInfo pendingUser) {
        if (pendingUser != null) {
            if (PinyinUtils.isBlank(pendingUser.getPassword())) {

            }
            // currentUser stays the same object, so references from getCurrentUser remain current;
            // null input is ignored.
            this.currentUser.clone(pendingUser);
        }
    }
}
