// Stand-in for the app's HTTP backend: the posts (threads) with their comments, likes, reads,
// reports and deletes, and the lists the app reads them through (find list, channels, topics,
// circles, a user's space, album and posts).
//
// A post published into the album group (PublishAct's 11000022) is a photo (channel 5); every other
// post is a whisper (channel 4), public when its group_id is no circle (<= 0), else a circle's post.
// Its topic is the "assist" text it was published with (sent back as "active_name"). Comments are
// the first messages users send about a post (msg_record.php, event FIRST_BLOOD). Lists are newest
// first, PAGE posts a page; every cursor (symbol, *_dt) is the commit_dt of the last post shown,
// which is unique per post (a post committed in the same second as the last one gets the next
// second). A post holding a banned word, or past a user's daily number of posts, is refused.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pcp.jni.PCPServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static backend.BackendServer.DENIED;
import static backend.BackendServer.NOT_FOUND;
import static backend.BackendServer.OK;
import static backend.BackendServer.i;
import static backend.BackendServer.l;
import static backend.BackendServer.obj;
import static backend.BackendServer.s;

final class Posts {

    static final int PAGE = 20;
    static final int ALBUM_GROUP = 11000022;
    static final int WHISPER = 4;
    static final int PHOTO = 5;
    static final int VOICE_ATTACH = 1;
    /** A post holding one of these words is refused with REJECTED_WORD and the word. */
    static final String[] BANNED_WORDS = {"casino", "gambling"};
    /** Posts a user may publish in 24 hours; one more is refused with OVER_LIMIT. */
    static final int DAILY_POSTS = 10;
    static final int REJECTED_WORD = -1002;
    static final int OVER_LIMIT = -1003;

    static final class Post {
        String threadId;
        int userId, channel, groupId, attachType, voiceTime, reads;
        String content, attachName, voiceName, locate, topic;
        long commitDt;
        boolean deleted;
        final Set<Integer> likers = new LinkedHashSet<Integer>();
        final List<Comment> comments = new ArrayList<Comment>();
    }

    static final class Comment {
        int id, userId;
        String content;
        long time;
        final Set<Integer> likers = new LinkedHashSet<Integer>();
    }

    /** What was reported: a post, a chat about a post, a circle or a user. */
    static final class Report {
        int type, reporter, targetId, receiveId, groupId;
        String threadId, content;
        long time;
    }

    /** By thread id, oldest first. */
    private final Map<String, Post> posts = new LinkedHashMap<String, Post>();
    private final List<Report> reports = new ArrayList<Report>();
    private int nextThread = 1000;
    private int nextComment = 1;
    private long lastCommit;

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    private Post live(String threadId) {
        Post p = posts.get(threadId);
        return p == null || p.deleted ? null : p;
    }

    /* ========================== publishing and actions ========================== */

    synchronized JsonObject commit(int userId, JsonObject j) {
        String content = s(j, "content");
        for (String word : BANNED_WORDS) {
            if (content.toLowerCase().contains(word)) {
                return obj("code", REJECTED_WORD, "content", word);
            }
        }
        int today = 0;
        for (Post q : posts.values()) {
            today += q.userId == userId && q.commitDt > now() - 86400 ? 1 : 0;
        }
        if (today >= DAILY_POSTS) {
            return obj("code", OVER_LIMIT, "content", "You can post up to " + DAILY_POSTS + " times a day.");
        }
        Post p = new Post();
        p.threadId = String.valueOf(++nextThread);
        p.userId = userId;
        p.groupId = i(j, "group_id");
        p.channel = p.groupId == ALBUM_GROUP ? PHOTO : WHISPER;
        p.content = s(j, "content");
        p.attachName = s(j, "attach_name");
        p.attachType = i(j, "attach_type");
        p.voiceTime = i(j, "voice_time");
        p.voiceName = s(j, "voice_name");
        p.locate = s(j, "locate");
        p.topic = s(j, "assist");
        p.commitDt = lastCommit = Math.max(now(), lastCommit + 1);
        posts.put(p.threadId, p);
        return obj("code", OK, "thread_id", p.threadId, "commit_dt", String.valueOf(p.commitDt), "content", p.content);
    }

    synchronized JsonObject detail(int viewerId, String threadId) {
        Post p = live(threadId);
        return p == null ? obj("code", NOT_FOUND) : obj("code", OK, "thread", json(p, viewerId));
    }

    synchronized JsonObject read(int viewerId, String threadId) {
        Post p = live(threadId);
        if (p == null) {
            return obj("code", NOT_FOUND, "thread_id", threadId);
        }
        p.reads++;
        return obj("code", OK, "thread_id", threadId);
    }

    /** op_type 1 records an event of a chat about a post: the first message becomes a comment. */
    synchronized JsonObject record(JsonObject j) {
        int opType = i(j, "op_type");
        Post p = live(s(j, "thread_id"));
        if (p == null) {
            return obj("code", NOT_FOUND, "op_type", opType);
        }
        if (opType == 1 && "FIRST_BLOOD".equals(s(j, "event"))) {
            Comment c = new Comment();
            c.id = nextComment++;
            c.userId = i(j, "from_id");
            c.content = s(j, "desc");
            c.time = now();
            p.comments.add(c);
        }
        return obj("code", OK, "op_type", opType);
    }

    /** action 2 likes the post, action 1 the comments of to_id on it; from_id likes. */
    synchronized JsonObject like(JsonObject j) {
        Post p = live(s(j, "thread_id"));
        if (p == null) {
            return obj("code", NOT_FOUND);
        }
        int from = i(j, "from_id");
        if (i(j, "action") == 2) {
            p.likers.add(from);
            return obj("code", OK);
        }
        boolean found = false;
        for (Comment c : p.comments) {
            if (c.userId == i(j, "to_id")) {
                c.likers.add(from);
                found = true;
            }
        }
        return obj("code", found ? OK : NOT_FOUND);
    }

    /**
     * action 0: the poster deletes the post; action 1: the poster or the commenter deletes the
     * comment of the user in value.
     */
    synchronized JsonObject action(int userId, JsonObject j) {
        Post p = live(s(j, "thread_id"));
        if (p == null) {
            return obj("code", NOT_FOUND);
        }
        int commenter = i(j, "value");
        if (p.userId != userId && (i(j, "action") == 0 || commenter != userId)) {
            return obj("code", DENIED);
        }
        if (i(j, "action") == 0) {
            p.deleted = true;
        } else if (!p.comments.removeIf(c -> c.userId == commenter)) {
            return obj("code", NOT_FOUND);
        }
        return obj("code", OK);
    }

    /** report_type 1 (a chat about a post), 2 (a post), 3 (a circle), 4 (a user). */
    synchronized JsonObject report(int userId, JsonObject j) {
        int type = i(j, "report_type");
        if (type == 2 && live(s(j, "thread_id")) == null) {
            return obj("code", NOT_FOUND);
        }
        Report r = report(type, userId, j);
        r.targetId = i(j, "target_id");
        r.receiveId = i(j, "receive_id");
        r.groupId = i(j, "group_id");
        r.content = s(j, "content");
        return obj("code", OK);
    }

    private Report report(int type, int userId, JsonObject j) {
        Report r = new Report();
        r.type = type;
        r.reporter = userId;
        r.threadId = s(j, "thread_id");
        r.time = now();
        reports.add(r);
        return r;
    }

    /* ========================== lists ========================== */

    /** Up to PAGE live posts that pass filter and are older than cursor (0: from the newest). */
    private List<Post> page(Predicate<Post> filter, long cursor) {
        List<Post> all = new ArrayList<Post>(posts.values());
        List<Post> page = new ArrayList<Post>();
        for (int k = all.size() - 1; k >= 0 && page.size() <= PAGE; k--) {
            Post p = all.get(k);
            if (!p.deleted && filter.test(p) && (cursor <= 0 || p.commitDt < cursor)) {
                page.add(p);
            }
        }
        return page;
    }

    private int count(Predicate<Post> filter) {
        int n = 0;
        for (Post p : posts.values()) {
            n += !p.deleted && filter.test(p) ? 1 : 0;
        }
        return n;
    }

    /** Fills finished, commit_dt, symbol and key (the posts) from a page of up to PAGE + 1 posts. */
    private JsonObject list(JsonObject reply, String key, List<Post> page, int viewerId) {
        boolean more = page.size() > PAGE;
        List<Post> shown = more ? page.subList(0, PAGE) : page;
        long last = shown.isEmpty() ? 0 : shown.get(shown.size() - 1).commitDt;
        JsonArray list = new JsonArray();
        for (Post p : shown) {
            list.add(json(p, viewerId));
        }
        reply.addProperty("finished", !more);
        reply.addProperty("commit_dt", last);
        reply.addProperty("symbol", last == 0 ? "" : String.valueOf(last));
        reply.add(key, list);
        return reply;
    }

    private static long cursor(String symbol) {
        try {
            return Long.parseLong(symbol.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean isPublic(Post p) {
        return p.channel == WHISPER && p.groupId <= 0;
    }

    synchronized JsonObject userPosts(int viewerId, int targetId, String symbol, int channel) {
        return list(obj("code", OK), "list", page(p -> p.userId == targetId && p.channel == channel, cursor(symbol)),
                viewerId);
    }

    synchronized JsonObject albumDetail(int viewerId, int targetId, String symbol) {
        Predicate<Post> photos = p -> p.userId == targetId && p.channel == PHOTO;
        JsonObject reply = list(obj("code", OK), "list", page(photos, cursor(symbol)), viewerId);
        reply.addProperty("has_more", !reply.get("finished").getAsBoolean());
        reply.addProperty("total_count", count(photos));
        return reply;
    }

    synchronized JsonObject spaceDetail(int viewerId, int targetId) {
        Predicate<Post> photos = p -> p.userId == targetId && p.channel == PHOTO;
        Predicate<Post> whispers = p -> p.userId == targetId && p.channel == WHISPER;
        JsonObject photo = list(new JsonObject(), "list", page(photos, 0), viewerId);
        JsonObject whisper = list(new JsonObject(), "list", page(whispers, 0), viewerId);
        return obj("code", OK, "photo_count", count(photos), "whisper_count", count(whispers),
                "photo_symbol", photo.get("symbol"), "whisper_symbol", whisper.get("symbol"),
                "photo_list", photo.get("list"), "whisper_list", whisper.get("list"));
    }

    /** A channel's posts: photos (5) or public whispers (4). The cursor is symbol, else the older *_dt. */
    synchronized JsonObject noteList(JsonObject j) {
        int channel = i(j, "channel_id");
        long cursor = cursor(s(j, "symbol"));
        if (cursor <= 0) {
            long friendDt = l(j, "friend_dt");
            long generalDt = l(j, "general_dt");
            cursor = friendDt > 0 && generalDt > 0 ? Math.min(friendDt, generalDt) : Math.max(friendDt, generalDt);
        }
        JsonObject reply = list(obj("code", OK), "list",
                page(p -> p.channel == channel && (channel == PHOTO || isPublic(p)), cursor), i(j, "user_id"));
        reply.addProperty("tips", "");
        return reply;
    }

    synchronized JsonObject findList(int viewerId, long normalDt) {
        return list(obj("code", OK), "list", page(Posts::isPublic, normalDt), viewerId);
    }

    synchronized JsonObject topicPosts(int viewerId, String topic, long lastDt) {
        return list(obj("code", OK), "list", page(p -> !topic.isEmpty() && topic.equals(p.topic), lastDt), viewerId);
    }

    synchronized JsonObject groupPosts(int viewerId, int groupId, String symbol) {
        return list(obj("code", OK), "list", page(p -> p.groupId == groupId, cursor(symbol)), viewerId);
    }

    /** A circle's latest posts and its open voice rooms ({room_id, master_id, name, member_num}). */
    synchronized JsonObject groupSpace(int viewerId, int groupId) {
        JsonObject reply = list(obj("code", OK), "list", page(p -> p.groupId == groupId, 0), viewerId);
        reply.add("rooms", BackendServer.GSON.toJsonTree(PCPServer.circleRooms(groupId)));
        return reply;
    }

    /** A post's comments, newest first; the cursor is the id of the last comment shown. */
    synchronized JsonObject comments(int viewerId, String threadId, String symbol) {
        Post p = live(threadId);
        if (p == null) {
            return obj("code", NOT_FOUND, "finished", true);
        }
        long cursor = cursor(symbol);
        JsonArray list = new JsonArray();
        int last = 0;
        boolean more = false;
        for (int k = p.comments.size() - 1; k >= 0; k--) {
            Comment c = p.comments.get(k);
            if (cursor > 0 && c.id >= cursor) {
                continue;
            }
            if (list.size() == PAGE) {
                more = true;
                break;
            }
            list.add(obj("comment_id", c.id, "user_id", c.userId, "content", c.content,
                    "liked", c.likers.contains(viewerId), "like_count", c.likers.size(),
                    "deletable", viewerId == c.userId || viewerId == p.userId));
            last = c.id;
        }
        return obj("code", OK, "finished", !more, "read_num", p.reads, "comment_num", p.comments.size(),
                "active_num", activeNum(p), "symbol", last == 0 ? "" : String.valueOf(last), "list", list);
    }

    /** The current user's post count per asked channel. */
    synchronized JsonObject channelInfo(int userId, JsonArray channels) {
        JsonArray list = new JsonArray();
        if (channels != null) {
            for (JsonElement e : channels) {
                int channel = e.getAsInt();
                list.add(obj("channel_id", channel, "count", count(p -> p.userId == userId && p.channel == channel)));
            }
        }
        return obj("code", OK, "channels", list);
    }

    synchronized int photoCount(int userId) {
        return count(p -> p.userId == userId && p.channel == PHOTO);
    }

    /** The page a shared post link opens. */
    synchronized String sharePage(String threadId) {
        Post p = live(threadId);
        if (p == null) {
            return null;
        }
        Map<String, Object> u = PCPServer.userInfo(p.userId);
        String img = p.attachType == VOICE_ATTACH || p.attachName.isEmpty() ? ""
                : "<p><img src=\"/attach/" + BackendServer.html(p.attachName) + "?size=large\" width=\"100%\"></p>";
        return BackendServer.page(u == null ? "" : String.valueOf(u.get("name")),
                img + "<p>" + BackendServer.html(p.content) + "</p>");
    }

    /* ========================== a post as the app reads it (HoneyPosted) ========================== */

    /** The users who commented. */
    private static int activeNum(Post p) {
        Set<Integer> users = new LinkedHashSet<Integer>();
        for (Comment c : p.comments) {
            users.add(c.userId);
        }
        return users.size();
    }

    private JsonObject json(Post p, int viewerId) {
        Map<String, Object> u = PCPServer.userInfo(p.userId);
        int totalLikes = 0;
        for (Post q : posts.values()) {
            totalLikes += q.userId == p.userId && !q.deleted ? q.likers.size() : 0;
        }
        boolean voice = p.attachType == VOICE_ATTACH;
        return obj("thread_id", p.threadId, "channel_id", p.channel, "group_id", p.groupId,
                "user_id", p.userId, "user_name", u == null ? "" : u.get("name"), "gender", u == null ? 0 : u.get("gender"),
                "locate", p.locate, "commit_dt", p.commitDt, "last_upd_dt", p.commitDt, "content", p.content,
                "attach_name", p.attachName, "img_name", voice ? "" : p.attachName,
                "voice_name", voice ? p.attachName : p.voiceName, "active_name", p.topic,
                "read_num", p.reads, "note_num", p.reads, "comment_num", p.comments.size(),
                "active_num", activeNum(p), "commend_num", p.likers.size(),
                "is_commended", p.likers.contains(viewerId) ? 1 : 0, "total_commend_num", totalLikes,
                "total_photo_num", count(q -> q.userId == p.userId && q.channel == PHOTO), "state", 0);
    }
}
