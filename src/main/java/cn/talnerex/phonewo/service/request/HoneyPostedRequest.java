/*
 * Requests one page of a circle's posts and reports it through onHoneyPostedResult. The
 * constructor packs symbol, time, gender and group id into a single "json" POST field.
 * handleResponse parses the reply and calls the abstract result method exactly once per response,
 * passing the reply's symbol and finished flag along with the list.
 */
package cn.talnerex.phonewo.service.request;

import java.util.List;

import org.json.JSONObject;

import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.http.HostSetting;
import cn.talnerex.phonewo.service.http.HttpParams;
import cn.talnerex.phonewo.service.http.HttpParamsBuilder;
import cn.talnerex.phonewo.service.http.HttpRequest;

/**
 * One page of a circle's posts from symbol ("0" for the first). The reply is {code, symbol,
 * finished, list}.
 */
public abstract class HoneyPostedRequest extends HttpRequest {

    private final String tag;

    public HoneyPostedRequest(String tag, String symbol, String time, int gender, int groupId) {
        super(HostSetting.rewrite("http://server.example/fs/group_posts.php"));
        this.tag = tag;
        setPost(true);
        addParam("json", new HttpParams().with("symbol", symbol).with("time", time).with("gender", gender)
                .with("group_id", groupId).toString());
    }

    @Override
    public void handleResponse(String response) {
        int code = AlbumService.toErrorCode(response);
        String symbol = null;
        // Defaults to true, so a failed reply or one without the key reports that no page follows.
        boolean finished = true;
        List<HoneyPosted> list = null;
        if (code == 0) {
            try {
                JSONObject json = new JSONObject(response);
                code = AlbumService.getResultCode(json);
                // The null fallback keeps a missing symbol as null rather than an empty string.
                symbol = json.optString("symbol", null);
                finished = json.optBoolean("finished", true);
                list = HttpParamsBuilder.parseHoneyPostedList(json);
            } catch (Exception e) {
                e.printStackTrace();
                // Code becomes -1, while symbol, finished and list keep whatever was assigned
                // before the exception, e.g. if parseHoneyPostedList throws, the symbol and
                // finished already read still reach the callback.
                code = -1;
            }
        }
        onHoneyPostedResult(code, symbol, tag, list, finished);
    }

    /** finished is true when no page follows. */
    public abstract void onHoneyPostedResult(int resultCode, String symbol, String tag, List<HoneyPosted> list,
                                             boolean finished);
}
