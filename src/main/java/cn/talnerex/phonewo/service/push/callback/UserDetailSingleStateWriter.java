/*
 * Parses each single-state entry of a SingleStateUpdater with OnlineStateParser and writes the
 * online and network status to the matching user_id row. SingleStateUpdater runs it on
 * "TUserDetail" alongside FriendSingleStateWriter on "TFriend".
 */
package cn.talnerex.phonewo.service.push.callback;

import android.content.ContentValues;

import cn.talnerex.phonewo.model.OnlineStateParser;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

import com.pcp.jni.STRU_FRIEND_SINGLE_STATE_INFO;

import org.json.JSONException;

class UserDetailSingleStateWriter
        implements Loadable {

    final SingleStateUpdater parent;

    UserDetailSingleStateWriter(SingleStateUpdater parent) {
        this.parent = parent;
    }

    @Override
    public void load() {

    }

    @Override
    public void load(DatabaseTableAdapter databaseTableAdapter) {
        // The strings are parsed again here, even though SingleStateUpdater already parsed them
        // for the cache.
        for (STRU_FRIEND_SINGLE_STATE_INFO state : parent.states) {
            // A JSONException skips only that entry, and the loop continues with the rest.
            try {
                OnlineStateParser s = new OnlineStateParser(
                        state._state);
                final ContentValues v = new ContentValues();
                v.put("online_status", s.getOnlineStatus());
                v.put("net_status", s.getNetStatus());
                databaseTableAdapter
                        .update(v, "user_id=" + state._friendID,
                                null);
            } catch (JSONException e) {
            }
        }

    }
}
