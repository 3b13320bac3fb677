/*
 * Resolves user names for display, checking CacheManager's string cache first. getUserName falls
 * back to the TFriendTemp table on a cache miss. cacheUserName stores a name and submits a
 * RemarkUpdateTask. bindUserNameWithFormat fills a TextView at once from the name cache, the
 * user-detail cache or a fallback title, and on a miss submits a UserNameLookupTask whose Future
 * it returns. A cached UNKOWN marks a name known to be missing.
 */
package cn.talnerex.phonewo.service;

import android.widget.TextView;

import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.cache.CacheManager;
import cn.talnerex.phonewo.utils.PinyinUtils;

import java.util.concurrent.Future;

public class UserNameHelper {


    public static String getUserName(int intId) {

        ResultHolder resultHolder = new ResultHolder();
        resultHolder.stringResult = (String) CacheManager.getInstance().getStringCache().get(intId);
        if (resultHolder.stringResult == null) {
            ServiceClient.getInstance().loadTableInto("TFriendTemp", new FriendTempNameCallback(intId, resultHolder));
        }
        // Example: the first call for an id with no row returns null, and the callback caches
        // UNKOWN, so the next call returns an empty string.
        if ("UNKOWN".equals(resultHolder.stringResult)) {
            return "";
        }
        return resultHolder.stringResult;
    }

    public static void cacheUserName(int userId, String userName) {

        // Null is stored as an empty string.
        if (userName == null) {
            userName = "";
        }
        CacheManager.getInstance().getStringCache().put(userId, userName);
        // The cache is updated right away; the table writes and message 2081 happen later on the
        // ThreadManager task.
        ThreadManager.getInstance().submit(new RemarkUpdateTask(userName, userId));
    }

    public static Future<?> bindUserName(int userId, TextView comp, String title) {
        return bindUserNameWithFormat(userId, comp, 0, title);
    }

    public static Future<?> bindUserNameWithFormat(int userId, TextView comp, int format, String title) {
        boolean cacheNotFound = false;
        // Tags the view with userId; each setText below checks the tag first.
        comp.setTag(userId);
        System.currentTimeMillis();
        String userName = (String) CacheManager.getInstance().getStringCache().get(userId);
        if (userName != null && !"UNKOWN".equals(userName) && !PinyinUtils.isBlank(userName)) {
            if (comp.getTag().equals(userId)) {
                comp.setText(PinyinUtils.getFormattedString(format, new Object[]{userName}));
            }
        } else {
            // A null, blank or UNKOWN cache value ends up here. A cached UserDetail name is shown
            // when one exists, and with the UNKOWN marker the method returns null without a
            // lookup. In every other case it shows the title if no detail name was shown and
            // starts a lookup task.
            if (PinyinUtils.isBlank(userName) || "UNKOWN".equals(userName)) {
                UserDetail userDetail = (UserDetail) CacheManager.getInstance().getUserDetailCache().get(userId);
                if (userDetail != null) {
                    cacheNotFound = true;
                    if (comp.getTag().equals(userId)) {
                        comp.setText(PinyinUtils.getFormattedString(format, new Object[]{userDetail.getName()}));
                    }
                    if ("UNKOWN".equals(userName)) {
                        return null;
                    }
                }
            }
            if (!cacheNotFound && comp.getTag().equals(userId)) {
                comp.setText(PinyinUtils.getFormattedString(format, new Object[]{title}));
            }
            return ThreadManager.getInstance().submit(new UserNameLookupTask(comp, userId, format));
        }
        // Null means a usable cached name was shown and no task was started.
        return null;
    }


}
