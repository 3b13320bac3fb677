/*
 * For each single-state entry held by a SingleStateUpdater, parses the state string with
 * OnlineStateParser and writes the resulting online and network status to the row with the
 * matching user_id. SingleStateUpdater runs it against "TFriend".
 */
package cn.talnerex.phonewo.service.push.callback;

import android.content.ContentValues;

import cn.talnerex.phonewo.model.OnlineStateParser;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

import com.pcp.jni.STRU_FRIEND_SINGLE_STATE_INFO;

import org.json.JSONException;

class FriendSingleStateWriter implements
        Loadable {

    final SingleStateUpdater parent;

    FriendSingleStateWriter(SingleStateUpdater parent) {
        this.parent = parent;
    }

    @Override
    public void load() {

    }

    @Override
    public void load(DatabaseTableAdapter dao) {

        // A state string that fails to parse throws JSONException, which is caught per entry, so
        // only that friend is skipped and the loop goes on.
        for (STRU_FRIEND_SINGLE_STATE_INFO state : parent.states) {
            try {
                OnlineStateParser s = new OnlineStateParser(
                        state._state);
                final ContentValues v = new ContentValues();
                v.put("online_status", s.getOnlineStatus());
                v.put("net_status", s.getNetStatus());
                dao
                        .update(v, "user_id=" + state._friendID,
                                null);

            } catch (JSONException e) {
            }
        }

    }
}
