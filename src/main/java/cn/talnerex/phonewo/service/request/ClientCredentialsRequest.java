package cn.talnerex.phonewo.service.request;

import org.json.JSONObject;

import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.http.HostSetting;
import cn.talnerex.phonewo.service.http.HttpParams;
import cn.talnerex.phonewo.service.http.HttpRequest;

/**
 * The cloud phone-call account (number and password) of the current user: byType 0 asks for the
 * account by user, 1 by client type (the fallback when the account by user fails). The reply is
 * {code, client_number, client_pwd}.
 */
public abstract class ClientCredentialsRequest extends HttpRequest {

    public ClientCredentialsRequest(int byType) {
        super(HostSetting.rewrite("http://server.example/fs/client_account.php"));
        setPost(true);
        addParam("json", new HttpParams().with("by_type", byType).toString());
    }

    @Override
    public void handleResponse(String response) {
        int code = AlbumService.toErrorCode(response);
        String number = null;
        String password = null;
        if (code == 0) {
            try {
                JSONObject json = new JSONObject(response);
                code = AlbumService.getResultCode(json);
                number = json.optString("client_number");
                password = json.optString("client_pwd");
            } catch (Exception e) {
                e.printStackTrace();
                code = -1;
            }
        }
        onClientCredentials(code, number, password);
    }

    public abstract void onClientCredentials(int resultCode, String number, String password);
}
