package cn.talnerex.phonewo.service.request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import android.content.Context;

import cn.talnerex.phonewo.model.OnlineUserExtraInfo;
import cn.talnerex.phonewo.model.RecentOnlineUser;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.http.HostSetting;
import cn.talnerex.phonewo.service.http.HttpParams;
import cn.talnerex.phonewo.service.http.HttpParamsBuilder;
import cn.talnerex.phonewo.service.http.HttpRequest;

/**
 * One page of the users recently online, from cursor ("0" for the first), filtered by gender (2
 * for all) and location. The reply is {code, cursor, finished, online_pos, online_info}.
 */
public abstract class RecentOnlineUserRequest extends HttpRequest {

    private final String tag;

    public RecentOnlineUserRequest(Context context, String cursor, int gender, String location, String tag) {
        this(tag, new HttpParams().with("cursor", cursor).with("gender", gender).with("locate", location));
    }

    /** Also sends the asking user's own gender. */
    public RecentOnlineUserRequest(Context context, String cursor, int gender, String location, String tag,
                                   int selfGender) {
        this(tag, new HttpParams().with("cursor", cursor).with("gender", gender).with("locate", location)
                .with("self_gender", selfGender));
    }

    private RecentOnlineUserRequest(String tag, HttpParams params) {
        super(HostSetting.rewrite("http://server.example/fs/online_users.php"));
        this.tag = tag;
        setPost(true);
        addParam("json", params.toString());
    }

    @Override
    public void handleResponse(String response) {
        int code = AlbumService.toErrorCode(response);
        String cursor = null;
        boolean finished = true;
        List<RecentOnlineUser> users = new ArrayList<RecentOnlineUser>();
        boolean hasPage = true;
        if (code == 0) {
            try {
                JSONObject json = new JSONObject(response);
                code = AlbumService.getResultCode(json);
                cursor = json.optString("cursor", null);
                finished = json.optBoolean("finished", true);
                users = HttpParamsBuilder.fromJsonArray(json, "online_info", RecentOnlineUser.class);
                hasPage = json.has("online_info");
            } catch (Exception e) {
                e.printStackTrace();
                code = -1;
            }
        }
        // An empty page (past the last one, or nobody matching) is a page too; the screens end
        // their refresh on it.
        if (code == 0 && !hasPage) {
            onEmptyResult(code, finished, cursor, tag, users);
        } else {
            onUsersLoaded(code, finished, cursor, tag, users, null);
        }
    }

    /** A page of users; finished is true when no page follows. */
    public abstract void onUsersLoaded(int resultCode, boolean finished, String cursor, String tag,
                                       List<RecentOnlineUser> users, ArrayList<OnlineUserExtraInfo> moreInfo);

    /** A reply that carries no page of users; by default reported like an empty page. */
    public void onEmptyResult(int resultCode, boolean finished, String cursor, String tag,
                              List<RecentOnlineUser> users) {
        onUsersLoaded(resultCode, finished, cursor, tag, users, null);
    }
}
