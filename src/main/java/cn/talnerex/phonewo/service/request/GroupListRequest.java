package cn.talnerex.phonewo.service.request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import cn.talnerex.phonewo.model.GroupInfo;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.http.HostSetting;
import cn.talnerex.phonewo.service.http.HttpParams;
import cn.talnerex.phonewo.service.http.HttpParamsBuilder;
import cn.talnerex.phonewo.service.http.HttpRequest;

/**
 * Circles from the server: one page of the circle list, one page of a search, or one circle by
 * id. The reply ({code, cursor, finished, list}) goes to onGroupListResult with the cursor of the
 * next page and the tag the request was made with.
 */
public abstract class GroupListRequest extends HttpRequest {

    private final String tag;

    /** One page of the circle list from cursor ("0" for the first), for a gender and location. */
    public GroupListRequest(String cursor, int gender, String location, String tag) {
        this(tag, "group_list.php", new HttpParams().with("cursor", cursor).with("gender", gender)
                .with("locate", location));
    }

    /** One page of a search of the given type from cursor, for a gender and city. */
    public GroupListRequest(int searchType, String cursor, int gender, String city, String tag) {
        this(tag, "group_search.php", new HttpParams().with("search_type", searchType).with("cursor", cursor)
                .with("gender", gender).with("city", city));
    }

    /** One circle by id. */
    public GroupListRequest(int groupId) {
        this(null, "group_info.php", new HttpParams().with("group_id", groupId));
    }

    private GroupListRequest(String tag, String name, HttpParams params) {
        super(HostSetting.rewrite("http://server.example/fs/" + name));
        this.tag = tag;
        setPost(true);
        addParam("json", params.toString());
    }

    @Override
    public void handleResponse(String response) {
        int code = AlbumService.toErrorCode(response);
        String cursor = null;
        boolean finished = true;
        List<GroupInfo> list = null;
        if (code == 0) {
            try {
                JSONObject json = new JSONObject(response);
                code = AlbumService.getResultCode(json);
                cursor = json.optString("cursor", null);
                finished = json.optBoolean("finished", true);
                list = HttpParamsBuilder.fromJsonArray(json, "list", GroupInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
                code = -1;
            }
        }
        onGroupListResult(code, cursor, tag, list == null ? new ArrayList<GroupInfo>() : list, finished);
    }

    public abstract void onGroupListResult(int result, String cursor, String tag, List<GroupInfo> groups,
                                           boolean finished);
}
