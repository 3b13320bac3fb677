package cn.talnerex.phonewo.service.http;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.service.ClientInfo;
import cn.talnerex.phonewo.service.LoginUserManager;

/**
 * The JSON object every request to the app's server starts from: the common user params user_id,
 * c_type (1, this client), c_ver (the client version) and login_auth_key. Web pages get its
 * toString() as "http_json".
 */
public class HttpParams extends JSONObject {

    public HttpParams() {
        MasterInfo user = LoginUserManager.getInstance().getCurrentUser();
        try {
            put("user_id", user.getUserId());
            put("c_type", 1);
            put("c_ver", ClientInfo.getClientVersion());
            put("login_auth_key", user.getAuthKey() == null ? "" : user.getAuthKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Adds one field and returns this object, so requests read as one chain. */
    public HttpParams with(String name, Object value) {
        try {
            put(name, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
}
