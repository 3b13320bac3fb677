/*
 * Shows the user's blacklist in a ListView, loading it with a background task at creation and
 * again after a delete result (2013) or message 2017. A contact sync is requested when the stored
 * blacklist tokens show the local copy is stale. A fetch result (2011) only toasts on failure and
 * does not reload.
 */
package cn.talnerex.phonewo.activity.other;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.ThreadManager;

public class BlacklistAct extends BaseAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_blacklist);
        registerMessageIds(new int[] { 2011, 2017, 2013 });
        blacklistListView = (ListView) findViewById(ViewIds.blacklist_list_view);
        loadBlacklist();
        int oldBlacklistToken = SharedStorageManager.getInstance().getUserStorage().getInt("SDKEY_BLACKLIST_TOKEN", 0);
        int newBlacklistToken = SharedStorageManager.getInstance().getUserStorage().getInt("SDKEY_NEW_BLACKLIST_TOKEN", 0);
        // Sync when the old token was never stored (0) or differs from the newer token.
        if (oldBlacklistToken == 0 || oldBlacklistToken != newBlacklistToken) {
            ServiceClient.getInstance().syncContacts();
        }
    }

    private final void loadBlacklist() {
        ThreadManager.getInstance().submit(new LoadBlacklistTask(this));
    }

    ListView blacklistListView;

    @Override
    protected boolean handleMessage(Message msg) {
        final Bundle data = msg.getData();
        switch (msg.what) {
            case 2011: {
                // Returns before the reload below, so a fetch result never triggers another load.
                if (data.getInt("KEY_RESULT", -1) != 0) {
                    sendToastMessage("获取失败!");
                }
                return false;
            }
            case 2013: {
                if (data.getInt("KEY_RESULT", -1) != 0) {
                    sendToastMessage("删除失败!");
                } else {
                    sendToastMessage("删除成功!");
                }
                break;
            }
            case 2017:
                break;
            default:
                return false;
        }
        loadBlacklist();
        return false;
    }


}
