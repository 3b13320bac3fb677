package cn.talnerex.phonewo.service;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.talnerex.phonewo.base.PostedCallback;
import cn.talnerex.phonewo.common.Typed.EAttachType;
import cn.talnerex.phonewo.common.Typed.EImageType;
import cn.talnerex.phonewo.listeners.HttpCallbacks;
import cn.talnerex.phonewo.listeners.ThreadListCallback;
import cn.talnerex.phonewo.model.EndpointPair;
import cn.talnerex.phonewo.model.FeedItem;
import cn.talnerex.phonewo.model.FindComment;
import cn.talnerex.phonewo.model.GoodsAttachInfo;
import cn.talnerex.phonewo.model.GoodsInfo;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.model.HoneyRecord;
import cn.talnerex.phonewo.model.SecreatAttach;
import cn.talnerex.phonewo.service.SdCardManager.UserDir;
import cn.talnerex.phonewo.service.http.DownloadCallback;
import cn.talnerex.phonewo.service.http.ErrorCallback;
import cn.talnerex.phonewo.service.http.HostSetting;
import cn.talnerex.phonewo.service.http.HttpCallback;
import cn.talnerex.phonewo.service.http.HttpDownloadCallback;
import cn.talnerex.phonewo.service.http.HttpHandler;
import cn.talnerex.phonewo.service.http.HttpManager;
import cn.talnerex.phonewo.service.http.HttpParams;
import cn.talnerex.phonewo.service.http.HttpParamsBuilder;
import cn.talnerex.phonewo.service.http.HttpRequest;
import cn.talnerex.phonewo.service.request.GroupMessageTask;
import cn.talnerex.phonewo.service.upload.SessionListener;

/**
 * The app's HTTP facade. Requests to the server are form POSTs of one field "json" (the common
 * user params of HttpParams plus the request's own) to http://server.example/fs/NAME.php; files
 * live on http://files.example/. Every address goes through HostSetting. Replies are read by the
 * handlers of this package and handed to httpHandler (listeners.HttpCallbacks), which turns them
 * into UI events.
 */
public class AlbumService {

    static final String API = "http://server.example/fs/";
    static final String FILES = "http://files.example/";

    private static AlbumService instance;

    final HttpHandler httpHandler = new HttpCallbacks();

    /** Chat file uploads in progress, by local file path. */
    private final Map<String, SessionListener> listenerMap = new ConcurrentHashMap<String, SessionListener>();

    public static synchronized AlbumService getInstance() {
        if (instance == null) {
            instance = new AlbumService();
        }
        return instance;
    }

    /* ========================== request plumbing ========================== */

    static String apiUrl(String name) {
        return HostSetting.rewrite(API + name);
    }

    static String fileUrl(String path) {
        return HostSetting.rewrite(FILES + path);
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An API address that carries its json in the query, for the upload queue and web views. */
    static String apiUrlWithParams(String name, HttpParams params) {
        return apiUrl(name) + "?json=" + encode(params.toString());
    }

    static HttpRequest post(String name, HttpParams params, ErrorCallback handler) {
        HttpRequest request = new HttpRequest(apiUrl(name)).setPost(true)
                .addParam("json", params.toString()).addCallback(handler);
        return HttpManager.getInstance().execute(request);
    }

    /**
     * Runs a request class of service.request; its handleResponse reads the reply (null when the
     * request failed).
     */
    public static void executeRequest(HttpRequest request) {
        request.addCallback(new ResponseForwarder(request));
        HttpManager.getInstance().execute(request);
    }

    /** 0 when a reply body arrived, -1 when the request failed. */
    public static int toErrorCode(String response) {
        return toErrorCode(response, false);
    }

    /**
     * Like toErrorCode(String); with isFile the reply is a downloaded file's path, which counts
     * only when the file exists.
     */
    public static int toErrorCode(String response, boolean isFile) {
        if (response == null) {
            return -1;
        }
        if (isFile && !new File(response).isFile()) {
            return -1;
        }
        return 0;
    }

    /** The result code of a reply body, "code"; 0 is success. */
    public static int getResultCode(JSONObject json) {
        return json.optInt("code", -1);
    }

    /**
     * A reply handler for the requests whose reply has no parser class of its own: the body is
     * parsed when it arrived, and the code is the body's "code", or -1 when the request failed or
     * the body does not parse (json is then null).
     */
    abstract static class JsonHandler implements ErrorCallback {
        @Override
        public void onResponse(String response) {
            int code = toErrorCode(response);
            JSONObject json = null;
            if (code == 0) {
                try {
                    json = new JSONObject(response);
                    code = getResultCode(json);
                } catch (Exception e) {
                    e.printStackTrace();
                    json = null;
                    code = -1;
                }
            }
            handle(code, json);
        }

        abstract void handle(int code, JSONObject json);
    }

    /* ========================== addresses ========================== */

    /** The common user params as a query string: user_id, c_type, c_ver and login_auth_key. */
    static String userQuery() {
        HttpParams params = new HttpParams();
        return "user_id=" + params.optInt("user_id") + "&c_type=" + params.optInt("c_type")
                + "&c_ver=" + params.optInt("c_ver") + "&login_auth_key="
                + encode(params.optString("login_auth_key"));
    }

    /** url (its host replaced by the setting) followed by query and the common user params. */
    public static String appendUserParams(String url, String query) {
        String s = HostSetting.rewrite(url) + (query == null ? "" : query);
        if (!s.endsWith("?") && !s.endsWith("&")) {
            s += s.indexOf('?') >= 0 ? "&" : "?";
        }
        return s + userQuery();
    }

    /** A chat file on the file server by its uploaded name and media type. */
    public static String buildFileShowUrl(String fileName, int mediaType) {
        return appendUserParams(FILES + "file_show.php?", "p=" + encode(fileName) + "&type=" + mediaType);
    }

    /** A post's picture: the full image, its thumbnail or its blurred thumbnail. */
    public static String buildPostedUrl(HoneyPosted posted, EAttachType type) {
        String size;
        switch (type) {
            case IMAGE_THUMB:
                size = "thumb";
                break;
            case IMAGE_BLUR_THUMB:
                size = "blur";
                break;
            default:
                size = "large";
                break;
        }
        return fileUrl("attach/" + encode(posted.getImgName()) + "?size=" + size);
    }

    /** A user's zone background by the user id and the background's name. */
    public static String buildCdnUrl(int userId, String bgName) {
        return fileUrl("zone_bg/" + userId + "/" + encode(bgName));
    }

    /** A circle message's file (picture, voice, video, long text) by its uploaded name. */
    public static String buildCdnUrl2011(String fileName, String groupId, int type) {
        return fileUrl("group_file/" + groupId + "/" + encode(fileName) + "?type=" + type);
    }

    /** A circle's head image; also the cache key of its local file. */
    public static String buildGroupFileUrlSimple(int groupId) {
        return fileUrl("group_avatar/" + groupId);
    }

    /** A circle's head image at the given version, so a new head image is a new address. */
    public static String buildGroupFileUrl(int groupId, int avatarVersion) {
        return buildGroupFileUrlSimple(groupId) + "?v=" + avatarVersion;
    }

    /** Where a circle's new head image is uploaded. */
    public static String buildGroupUploadUrl(String path, int groupId) {
        return apiUrlWithParams("group_avatar_upload.php", new HttpParams().with("group_id", groupId));
    }

    /** Where a circle message's file is uploaded. */
    public static String buildGroupFileUploadUrl(String groupId, int mediaType) {
        return apiUrlWithParams("group_file_upload.php",
                new HttpParams().with("group_id", groupId).with("media_type", mediaType));
    }

    /** Where the current user's new avatar is uploaded. */
    public static String buildAvatarUploadUrl(String path) {
        return apiUrlWithParams("avatar_upload.php", new HttpParams());
    }

    /** Where the current user's new zone background is uploaded. */
    public static String buildBlogFileUrl() {
        return apiUrlWithParams("zone_bg_upload.php", new HttpParams());
    }

    /** The zone background info of a user ({author_id, bg_name}). */
    public static String buildBlogClientUrl(int userId) {
        return apiUrlWithParams("zone_bg.php", new HttpParams().with("target_id", userId));
    }

    /** The post counts of the current user in the given channels. */
    public static String buildChannelUrl(String symbol, int[] channelIds) {
        JSONArray channels = new JSONArray();
        for (int id : channelIds) {
            channels.put(id);
        }
        return apiUrlWithParams("channel_info.php", new HttpParams().with("channels", channels));
    }

    /** One attachment (image, preview, zip) of a shop item. */
    public static String buildGoodsAttachUrl(GoodsAttachInfo attach) {
        return fileUrl("goods/" + attach.getGoodsId() + "/" + encode(attach.getAttachName()));
    }

    /** Whether a download of url is running. */
    public static boolean isRequestRunning(String url) {
        return HttpManager.getInstance().isRunning(url);
    }

    /* ========================== downloads ========================== */

    /**
     * Downloads url into path. callback gets (key, 0 or -1, path); an HttpDownloadCallback also
     * gets the progress and failures, tagged with key.
     */
    public static HttpRequest createFileDownload(String key, String url, String path, HttpCallback callback) {
        HttpRequest request = new HttpRequest(url).setSavePath(path)
                .addCallback(new StringResultAdapter(callback, key, path));
        if (callback instanceof HttpDownloadCallback) {
            request.addCallback(new HttpListenerAdapter(key, (HttpDownloadCallback) callback));
        }
        return HttpManager.getInstance().execute(request);
    }

    /** Downloads a circle message's file into dest; type, width and height are not used. */
    public static HttpRequest createImageRequest(String tag, String url, String dest, EImageType type,
                                                 int width, int height, HttpCallback callback) {
        return createFileDownload(tag, url, dest, callback);
    }

    /** Downloads one animated emoji into path; callback gets (url, 0 or -1, path). */
    public static HttpRequest createDynamicFileDownload(String key, String path, EndpointPair pair,
                                                       DownloadCallback callback) {
        String url = fileUrl("emoji/" + encode(pair.getFirst()) + "/" + encode(pair.getSecond()));
        HttpRequest request = new HttpRequest(url).setSavePath(path)
                .addCallback(new DownloadResultAdapter(callback, url, path));
        return HttpManager.getInstance().execute(request);
    }

    static final class DownloadResultAdapter implements ErrorCallback {
        final DownloadCallback callback;
        final String url;
        final String path;

        DownloadResultAdapter(DownloadCallback callback, String url, String path) {
            this.callback = callback;
            this.url = url;
            this.path = path;
        }

        @Override
        public void onResponse(String response) {
            if (callback != null) {
                callback.onDownloadResult(url, toErrorCode(response), path);
            }
        }
    }

    /**
     * Downloads a shop item's attachment into path, or joins the running download of it. The
     * callback's progress is tagged with path.
     */
    public HttpRequest downloadGoodsAttach(String key, GoodsAttachInfo attach, String path, int width,
                                           int height, HttpDownloadCallback callback) {
        HttpRequest request = new HttpRequest(buildGoodsAttachUrl(attach)).setSavePath(path)
                .addCallback(new StringResultAdapter(callback, key, path))
                .addCallback(new HttpListenerAdapter(path, callback));
        return HttpManager.getInstance().execute(request);
    }

    /** Downloads the audio adapter pack into the user's root folder as audio_adapter.dat. */
    public HttpRequest downloadClientPack(String key, int packType, HttpCallback callback) {
        String path = SdCardManager.getUserDirPath(UserDir.ROOT) + "audio_adapter.dat";
        String url = HostSetting.rewrite("http://server.example/fs/fs_client_pack.php?json=")
                + encode(new HttpParams().with("op_type", 5001).with("pack_type", packType).toString());
        return createFileDownload(key == null ? url : key, url, path, callback);
    }

    /** Downloads a user's zone background into path, then reports it (2097). */
    void loadImageData(String path, int userId, String url) {
        createFileDownload(url, url, path, new ResultCallbackAdapter(this, userId));
    }

    /* ========================== uploads ========================== */

    /** Chat file uploads in progress, by local file path. */
    public Map<String, SessionListener> getListenerMap() {
        return listenerMap;
    }

    /**
     * Uploads a chat message's file; the reply ({status, path}) completes the message (the seq id
     * finds it) and sends it with the given send type.
     */
    public void uploadFile(String taskFlag, int seqId, String path, int mediaType, int sendType) {
        SessionListener listener = new SessionListener(path);
        listenerMap.put(path, listener);
        HttpRequest request = new HttpRequest(HostSetting.rewrite(FILES + "file_upload.php"))
                .setUploadPath(path)
                .addParam("json", new HttpParams().with("media_type", mediaType).toString())
                .addCallback(listener)
                .addCallback(new DownloadResultHandler(this, taskFlag, seqId, sendType));
        HttpManager.getInstance().execute(request);
    }

    /** Uploads a circle message's file; task completes and sends the message. */
    public void requestFileServer(String path, GroupMessageTask task) {
        HttpRequest request = new HttpRequest(buildGroupFileUploadUrl(task.getMessage().getGroupId(),
                task.getMessage().getMediaType())).setUploadPath(path).addCallback(task);
        HttpManager.getInstance().execute(request);
    }

    /** Uploads one attachment of a post to be published (2026). */
    public void uploadSecretAttach(String taskFlag, SecreatAttach attach) {
        HttpParams params = new HttpParams()
                .with("attach_type", attach.getAttachType().Value())
                .with("attach_index", attach.getAttachIndex())
                .with("voice_time", attach.getVoiceTime())
                .with("file_length", attach.getFileLength());
        HttpRequest request = new HttpRequest(apiUrl("attach_upload.php"))
                .setUploadPath(attach.getAbslutePath())
                .addParam("json", params.toString())
                .addCallback(new AttachUploadHandler(this, attach, taskFlag));
        HttpManager.getInstance().execute(request);
    }

    /** Publishes a post whose attachment is uploaded (2027). */
    public void submitSecretTask(String taskFlag, int threadType, int channelId, String content,
                                 SecreatAttach attach, String location, String voiceName, float accuracy,
                                 String assist, int groupId, String channelTag, int secret) {
        HttpParams params = new HttpParams()
                .with("thread_type", threadType)
                .with("channel_id", channelId)
                .with("content", content)
                .with("attach_name", attach == null ? "" : attach.getAttachName())
                .with("attach_type", attach == null ? 0 : attach.getAttachType().Value())
                .with("voice_time", attach == null ? 0 : attach.getVoiceTime())
                .with("locate", location)
                .with("voice_name", voiceName)
                .with("accuracy", (double) accuracy)
                .with("assist", assist)
                .with("group_id", groupId)
                .with("channel_tag", channelTag)
                .with("secret", secret);
        post("thread_commit.php", params, new CommitMessageHandler(this, taskFlag, attach));
    }

    /* ========================== posts ========================== */

    /** The posts of the find list (2028). */
    public void fetchNearbyTasks(final String taskFlag, int gender, String time, long normalTs, long friendsTs) {
        HttpParams params = new HttpParams().with("gender", gender).with("time", time)
                .with("normal_dt", normalTs).with("friend_dt", friendsTs);
        post("find_list.php", params, new JsonHandler() {
            @Override
            void handle(int code, JSONObject json) {
                ArrayList<HoneyPosted> list = null;
                FeedItem[] feeds = null;
                boolean finished = true;
                int commitDt = 0;
                if (json != null) {
                    finished = json.optBoolean("finished", true);
                    commitDt = json.optInt("commit_dt");
                    list = HttpParamsBuilder.parseHoneyPostedList(json);
                    JSONArray array = json.optJSONArray("feeds");
                    if (array != null) {
                        feeds = new FeedItem[array.length()];
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.optJSONObject(i);
                            FeedItem feed = new FeedItem();
                            feed.order = item.optInt("order");
                            feed.data = HttpParamsBuilder.fromJsonArray(item, "list", HoneyPosted.class)
                                    .toArray(new HoneyPosted[0]);
                            feeds[i] = feed;
                        }
                    }
                }
                httpHandler.onHoneyListLoaded(taskFlag, code, finished, commitDt, list, feeds);
            }
        });
    }

    /** One page of the posts of a topic (2033). */
    public void fetchActiveRecord(final String taskFlag, long lastDt, String topic) {
        post("topic_posts.php", new HttpParams().with("topic", topic).with("last_dt", lastDt), new JsonHandler() {
            @Override
            void handle(int code, JSONObject json) {
                httpHandler.onHoneyPostedPage(taskFlag, code, json == null || json.optBoolean("finished", true),
                        json == null ? 0 : json.optInt("commit_dt"),
                        json == null ? null : HttpParamsBuilder.parseHoneyPostedList(json));
            }
        });
    }

    /** One page of a channel's posts in a city (2082). */
    public void fetchNoteList(final String taskFlag, final int channelId, String city, long friendDt, long generalDt,
                              int friendLeast, int generalLeast, String symbol) {
        HttpParams params = new HttpParams().with("channel_id", channelId).with("city", city)
                .with("friend_dt", friendDt).with("general_dt", generalDt)
                .with("friend_least", friendLeast).with("general_least", generalLeast)
                .with("symbol", symbol);
        post("note_list.php", params, new JsonHandler() {
            @Override
            void handle(int code, JSONObject json) {
                httpHandler.onChannelPostsLoaded(taskFlag, code, channelId,
                        json == null || json.optBoolean("finished", true),
                        json == null ? 0 : json.optInt("commit_dt"),
                        json == null ? "" : json.optString("tips"),
                        json == null ? "" : json.optString("symbol"),
                        json == null ? null : HttpParamsBuilder.parseHoneyPostedList(json));
            }
        });
    }

    /** One page of a user's posts in a channel (2039). */
    public void fetchPostList(final String taskFlag, final int userId, String symbol, int channelId) {
        HttpParams params = new HttpParams().with("target_id", userId).with("symbol", symbol)
                .with("channel_id", channelId);
        post("user_posts.php", params, new JsonHandler() {
            @Override
            void handle(int code, JSONObject json) {
                httpHandler.onPostsFetched(taskFlag, userId, code,
                        json == null || json.optBoolean("finished", true),
                        json == null ? 0 : json.optInt("commit_dt"),
                        json == null ? null : HttpParamsBuilder.parseHoneyPostedList(json),
                        json == null ? "" : json.optString("symbol"));
            }
        });
    }

    /** One page of a user's album (2101). */
    public void fetchAlbumDetail(String taskFlag, int userId, String symbol) {
        post("album_detail.php", new HttpParams().with("target_id", userId).with("symbol", symbol),
                new AlbumDetailHandler(this, taskFlag, userId));
    }

    /** A user's space: photo and whisper counts and first pages (2107). */
    public void fetchSpaceDetail(String taskFlag, int userId) {
        post("space_detail.php", new HttpParams().with("target_id", userId),
                new SpaceDetailHandler(this, taskFlag, userId));
    }

    /** One post by its thread id; callback gets the post, or null (-2 when it was deleted). */
    public static void fetchFeedByLocate(final String taskFlag, String threadId, final PostedCallback callback) {
        post("thread_detail.php", new HttpParams().with("thread_id", threadId), new JsonHandler() {
            @Override
            void handle(int code, JSONObject json) {
                HoneyPosted posted = null;
                JSONObject thread = json == null ? null : json.optJSONObject("thread");
                if (thread != null) {
                    posted = HttpParamsBuilder.parseHoneyPosted(thread);
                }
                callback.onPosted(taskFlag, code, posted);
            }
        });
    }

    /** Tells the server a post was opened (2060). */
    public void fetchThreadDetail(String taskFlag, String threadId, int posterId, int type, int groupId) {
        HttpParams params = new HttpParams().with("thread_id", threadId).with("poster_id", posterId)
                .with("type", type).with("group_id", groupId);
        post("thread_read.php", params, new ThreadIdHandler(this, taskFlag));
    }

    /** One page of a post's comments. */
    public void fetchReplyList(final String requestId, String time, int gender, final String threadId, int posterId,
                               String symbol, final ThreadListCallback<?> callback) {
        HttpParams params = new HttpParams().with("time", time).with("gender", gender)
                .with("thread_id", threadId).with("poster_id", posterId).with("symbol", symbol);
        post("comment_list.php", params, new JsonHandler() {
            @Override
            void handle(int code, JSONObject json) {
                if (json == null) {
                    callback.onThreadListLoaded(requestId, threadId, code, false, 0, 0, 0, "", null);
                    return;
                }
                ArrayList<FindComment> list = HttpParamsBuilder.fromJsonArray(json, "list", FindComment.class);
                callback.onThreadListLoaded(requestId, threadId, code, json.optBoolean("finished", true),
                        json.optInt("read_num"), json.optInt("comment_num"), json.optInt("active_num"),
                        json.optString("symbol"), list);
            }
        });
    }

    /** The pictures offered for a whisper post (2029). */
    public void fetchThreadList(final String taskFlag) {
        post("thread_images.php", new HttpParams(), new JsonHandler() {
            @Override
            void handle(int code, JSONObject json) {
                ArrayList<String> list = null;
                JSONArray array = json == null ? null : json.optJSONArray("list");
                if (array != null) {
                    list = new ArrayList<String>();
                    for (int i = 0; i < array.length(); i++) {
                        list.add(array.optString(i));
                    }
                }
                httpHandler.onStringListLoaded(taskFlag, code, list);
            }
        });
    }

    /** One page of the current user's honey (coin) history (2087). */
    public void fetchThreadTimeline(final String taskFlag, long lastTime) {
        post("honey_records.php", new HttpParams().with("last_dt", lastTime), new JsonHandler() {
            @Override
            void handle(int code, JSONObject json) {
                httpHandler.onFeedsLoaded(taskFlag, code,
                        json == null ? null : HttpParamsBuilder.fromJsonArray(json, "list", HoneyRecord.class),
                        json == null || json.optBoolean("finished", true),
                        json == null ? 0L : json.optLong("commit_dt"));
            }
        });
    }

    /** Deletes a post (action 0) or the comment of the user in value (action 1) (2046). */
    public void reportAction(final String taskFlag, final String threadId, final int action, int value,
                             final int position) {
        HttpParams params = new HttpParams().with("thread_id", threadId).with("action", action)
                .with("value", value);
        post("post_action.php", params, new JsonHandler() {
            @Override
            void handle(int code, JSONObject json) {
                httpHandler.onPostActionResult(taskFlag, code, threadId, action, position);
            }
        });
    }

    /** Likes a comment (action 1) or a post (action 2) (2094). */
    public void reportThreadAction(final String taskFlag, String threadId, int posterId, int fromId, int toId,
                                   int action) {
        HttpParams params = new HttpParams().with("thread_id", threadId).with("poster_id", posterId)
                .with("from_id", fromId).with("to_id", toId).with("action", action);
        post("thread_action.php", params, new JsonHandler() {
            @Override
            void handle(int code, JSONObject json) {
                httpHandler.onStateUpdated(taskFlag, code);
            }
        });
    }

    /* ========================== reports (2060) ========================== */

    /** Reports a chat with a post between a user and a receiver. */
    public void reportThreadAction(final String taskFlag, final String threadId, String content, int userId,
                                   final int receiveId) {
        HttpParams params = new HttpParams().with("report_type", 1).with("thread_id", threadId)
                .with("content", content).with("target_id", userId).with("receive_id", receiveId);
        post("report.php", params, new JsonHandler() {
            @Override
            void handle(int code, JSONObject json) {
                httpHandler.onOperationResult(taskFlag, 1, code, receiveId, threadId);
            }
        });
    }

    /** Reports a user's post. */
    public void reportUser(final String taskFlag, final int userId, final String threadId, String content) {
        HttpParams params = new HttpParams().with("report_type", 2).with("target_id", userId)
                .with("thread_id", threadId).with("content", content);
        post("report.php", params, new JsonHandler() {
            @Override
            void handle(int code, JSONObject json) {
                httpHandler.onOperationResult(taskFlag, 2, code, userId, threadId);
            }
        });
    }

    /** Reports a circle. */
    public void reportTarget(String taskFlag, int groupId, String content) {
        post("report.php", new HttpParams().with("report_type", 3).with("group_id", groupId)
                .with("content", content), new CodeOnlyResponseHandler(this, taskFlag, groupId));
    }

    /** Reports a user. */
    public void reportAuthor(String taskFlag, int userId, String content) {
        post("report.php", new HttpParams().with("report_type", 4).with("target_id", userId)
                .with("content", content), new CodeOnlyRetryResponseHandler(this, taskFlag, userId));
    }

    /* ========================== users, circles, shop ========================== */

    /** Sets the current user's password (2043). */
    public void changePassword(final String taskFlag, String tel, String newPassword, String oldPassword,
                               int type) {
        HttpParams params = new HttpParams().with("tel", tel).with("new_password", newPassword)
                .with("old_password", oldPassword).with("type", type);
        post("change_password.php", params, new JsonHandler() {
            @Override
            void handle(int code, JSONObject json) {
                httpHandler.onTaskDone(taskFlag, code);
            }
        });
    }

    /** A user's zone background; downloads it when it is not stored yet (2097). */
    public void fetchBlogList(int userId, boolean forceNotify) {
        post("zone_bg.php", new HttpParams().with("target_id", userId),
                new BackgroundDownloadHandler(this, forceNotify));
    }

    /** One list of a circle: join applications (type 2) or members (type 3) (2140). */
    public void fetchGroupList(String taskFlag, int groupId, int type, String time, boolean isEnd) {
        HttpParams params = new HttpParams().with("group_id", groupId).with("list_type", type)
                .with("time", time);
        post("group_members.php", params, new PostListHandler(this, type, taskFlag, isEnd));
    }

    /** The public accounts (2071), then their messages. */
    public void fetchAccountInfo(long lastActiveTime) {
        post("account_info.php", new HttpParams().with("last_dt", lastActiveTime), new AccountListHandler(this));
    }

    /** The public accounts' messages since the given time (2072). */
    public void fetchOsmsInfo(long lastTime) {
        post("osms_info.php", new HttpParams().with("last_dt", lastTime), new PublicAccountMsgHandler(this));
    }

    /** A public account's older messages before the given one (2073). */
    public void fetchInsertRecord(long beforeSeqId, int accountId) {
        post("osms_history.php", new HttpParams().with("account_id", accountId).with("seq_id", beforeSeqId),
                new TaskMessageHandler(this));
    }

    /** One page of the shop's items of a type (2044). */
    public void fetchGoodsDetail(final String taskFlag, int goodsType, long lastDt) {
        post("goods_list.php", new HttpParams().with("goods_type", goodsType).with("last_dt", lastDt),
                new JsonHandler() {
                    @Override
                    void handle(int code, JSONObject json) {
                        httpHandler.onGoodsListLoaded(taskFlag, code,
                                json == null || json.optBoolean("finished", true),
                                json == null ? 0L : json.optLong("last_dt"),
                                json == null ? null : HttpParamsBuilder.fromJsonArray(json, "goods", GoodsInfo.class));
                    }
                });
    }

    /** One shop item (2074). */
    public void fetchGoodsItem(final String taskFlag, int goodsType, int goodsId) {
        post("goods_item.php", new HttpParams().with("goods_type", goodsType).with("goods_id", goodsId),
                new JsonHandler() {
                    @Override
                    void handle(int code, JSONObject json) {
                        JSONObject goods = json == null ? null : json.optJSONObject("goods");
                        httpHandler.onGoodsInfoLoaded(taskFlag, code,
                                goods == null ? null : HttpParamsBuilder.fromJson(goods, GoodsInfo.class));
                    }
                });
    }

    /** The client config, fetched when its token changed. */
    public void fetchTokenInfo(int token, String tag) {
        post("config_info.php", new HttpParams().with("token", token), new JsonHandler() {
            @Override
            void handle(int code, JSONObject json) {
                httpHandler.onConfigLoaded(code, json == null ? 0 : json.optInt("token"),
                        json == null ? null : json.optJSONObject("config"));
            }
        });
    }

    /** Records an event of a chat about a post, such as the first message. */
    public void sendMsgRecord(String event, String location, int gender, String threadId, int type, int fromId,
                              int toId, String extra, String desc) {
        HttpParams params = new HttpParams().with("op_type", 1).with("event", event).with("locate", location)
                .with("gender", gender).with("thread_id", threadId).with("type", type)
                .with("from_id", fromId).with("to_id", toId).with("extra", extra).with("desc", desc);
        post("msg_record.php", params, new OpResultHandler(this));
    }
}
