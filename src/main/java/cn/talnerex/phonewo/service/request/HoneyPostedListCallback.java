/*
 * Posts a circle's id to the group space endpoint and turns the reply into voice rooms and posts.
 * The constructor builds the whole POST body as a single "json" field. handleResponse parses the
 * reply and calls the abstract onHoneyPostedListResult exactly once per response, carrying back
 * the tag and group id given at construction so a caller can tell which request answered.
 */
package cn.talnerex.phonewo.service.request;

import java.util.List;

import org.json.JSONObject;

import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.model.VoiceRoom;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.http.HostSetting;
import cn.talnerex.phonewo.service.http.HttpParams;
import cn.talnerex.phonewo.service.http.HttpParamsBuilder;
import cn.talnerex.phonewo.service.http.HttpRequest;

/**
 * A circle's space: its open voice rooms and latest posts. The reply is {code, rooms, list}.
 */
public abstract class HoneyPostedListCallback extends HttpRequest {

    private final String tag;
    private final int groupId;

    public HoneyPostedListCallback(String tag, int groupId) {
        super(HostSetting.rewrite("http://server.example/fs/group_space.php"));
        this.tag = tag;
        this.groupId = groupId;
        setPost(true);
        // The body is one form field whose value is the JSON text {group_id}.
        addParam("json", new HttpParams().with("group_id", groupId).toString());
    }

    @Override
    public void handleResponse(String response) {
        int code = AlbumService.toErrorCode(response);
        List<VoiceRoom> rooms = null;
        List<HoneyPosted> posts = null;
        // On a nonzero code, rooms and posts reach the callback as null.
        if (code == 0) {
            try {
                JSONObject json = new JSONObject(response);
                code = AlbumService.getResultCode(json);
                rooms = HttpParamsBuilder.fromJsonArray(json, "rooms", VoiceRoom.class);
                posts = HttpParamsBuilder.parseHoneyPostedList(json);
            } catch (Exception e) {
                e.printStackTrace();
                // If parsing fails after rooms were read, code is -1 but rooms keeps what was
                // already parsed; posts stays null.
                code = -1;
            }
        }
        // The group id comes from the constructor, not from the reply.
        onHoneyPostedListResult(code, tag, rooms, posts, groupId);
    }

    public abstract void onHoneyPostedListResult(int result, String tag, List<VoiceRoom> rooms,
                                                 List<HoneyPosted> posts, int groupId);
}
