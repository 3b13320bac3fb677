/*
 * Applies a JSON reply holding bound account fields to the current user's stored master info, then
 * broadcasts 1000016 after the row is updated.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MasterInfoTable;
import cn.talnerex.phonewo.service.push.PushManager;

import org.json.JSONException;
import org.json.JSONObject;

class MasterInfoUpdateCallback implements Loadable {
    final LoginStateCallback owner;
    final String json;

    MasterInfoUpdateCallback(LoginStateCallback cb, String json) {
        this.owner = cb;
        this.json = json;
    }

    @Override
    public void load(DatabaseTableAdapter table) {
        MasterInfoTable infoTable = (MasterInfoTable) table;
        // The row is found by the current logged-in user's id, not by anything in the JSON.
        MasterInfo info = infoTable.findByUserId(LoginUserManager.getInstance().getCurrentUser().getUserId());
        try {
            JSONObject obj = new JSONObject(this.json);
            // optString returns an empty string for a missing key, so absent fields overwrite the
            // stored values with empty text.
            info.setEmail(obj.optString("be"));
            info.setPhoneNumber(obj.optString("bp"));
            info.setSinaUid(obj.optString("bsina"));
            info.setTencentUid(obj.optString("bqq"));
            infoTable.update(info);
            PushManager.getInstance().sendMessage(1000016, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void load() {
    }
}
