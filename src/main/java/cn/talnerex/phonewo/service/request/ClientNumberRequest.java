/*
 * Posts an empty parameter set as the json field and hands the reply's result code and state to
 * onRespCode.
 */
package cn.talnerex.phonewo.service.request;

import org.json.JSONObject;

import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.http.HostSetting;
import cn.talnerex.phonewo.service.http.HttpParams;
import cn.talnerex.phonewo.service.http.HttpRequest;

/**
 * Gives back the current user's cloud phone-call account. The reply is {code, state}.
 */
public abstract class ClientNumberRequest extends HttpRequest {

    public ClientNumberRequest() {
        super(HostSetting.rewrite("http://server.example/fs/client_release.php"));
        setPost(true);
        addParam("json", new HttpParams().toString());
    }

    @Override
    public void handleResponse(String response) {
        // The body is parsed only when toErrorCode gives 0; otherwise state stays 0.
        int code = AlbumService.toErrorCode(response);
        int state = 0;
        if (code == 0) {
            try {
                JSONObject json = new JSONObject(response);
                code = AlbumService.getResultCode(json);
                // A missing state field reads as 0.
                state = json.optInt("state");
            } catch (Exception e) {
                e.printStackTrace();
                // An unparseable body is reported as -1.
                code = -1;
            }
        }
        // Called once for each response, in success and error cases alike.
        onRespCode(code, state);
    }

    public abstract void onRespCode(int resultCode, int state);
}
