/*
 * Reconciles the stored friends state of user configs with the friend list held by a
 * FriendListSyncTask, for its first friendCount entries. Each friend is loaded by id: a missing
 * row is inserted with the expected state, and an existing row is updated only when its state
 * differs. Message 1000012 is sent through PushManager only when some existing row changed;
 * inserts alone do not trigger it.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.UserConfigUpdater;
import cn.talnerex.phonewo.service.push.PushManager;

import com.pcp.jni.STRU_FRIEND_EX_INFO;

/**
 * load casts the adapter it receives to UserConfigUpdater, so it must be given that type.
 */
class FriendListStateWriter implements Loadable {

    final FriendListSyncTask parent;
    final int friendCount;

    FriendListStateWriter(FriendListSyncTask parent, int friendCount) {
        this.parent = parent;
        this.friendCount = friendCount;
    }

    @Override
    public void load() {
    }

    @Override
    public void load(DatabaseTableAdapter databaseTableAdapter) {

        boolean isChanged = false;
        UserConfigUpdater userConfigDao = (UserConfigUpdater)
                databaseTableAdapter;

        // friendCount must not exceed parent.friendList's size, or get(i) throws.
        for (int i = 0; i < friendCount; ++i) {
            STRU_FRIEND_EX_INFO info = (STRU_FRIEND_EX_INFO) parent.friendList.get(i);

            int friendID = info._friendID;
            int userState = info._friendType;
            UserConfig dbUserConfig = userConfigDao.loadByUserId(friendID);

            // Friend types 0 and 1 map to state 1; 2 and above map to 0, e.g. type 3 gives 0.
            // Negative types also give 1.
            int expectState = userState > 1 ? 0 : 1;

            if (dbUserConfig == null) {
                UserConfig newUserConfig = new UserConfig();
                newUserConfig.setUserId(friendID);
                newUserConfig.setFriendsState(expectState);
                userConfigDao.insert(newUserConfig);
            } else {
                int originalState = dbUserConfig.getFriendsState();
                boolean stateChanged = originalState != expectState;
                isChanged |= stateChanged;
                if (stateChanged) {
                    // A change away from state 0 also zeroes the meet time; a change from 1 to 0
                    // keeps it.
                    if (originalState == 0) {
                        dbUserConfig.setMeetTime(0L);
                    }
                    dbUserConfig.setFriendsState(expectState);
                    userConfigDao.update(dbUserConfig);
                }
            }

        }

        // 通知更新好友列表
        if (isChanged) {
            PushManager.getInstance().sendMessage(1000012, null);
        }

    }
}
