// Stand-in for the app's HTTP backend: a small local server (JDK HttpServer) answering every
// request the app's HTTP layer sends (service.AlbumService, service.http, service.request,
// service.upload). State is kept in memory, files in a
// data folder; circles, users and honey are read from the in-process IM server com.pcp.jni.PCPServer.
//
// Design. One context; dispatch() picks the handler by path. API requests carry one JSON object
// "json" (query string first, else form body or multipart field) and get a JSON reply whose "code"
// is 0 on success, NOT_FOUND (-2) for a post, comment, circle, item or account that does not exist
// (thread_detail's "deleted"), DENIED (-3) for acting on another user's post, FAILED (-1) for a
// request that lacks its file. Posts live in Posts, shop items and public accounts in Shop; the
// rest (uploads, downloads, zone backgrounds, avatars, config, client accounts, feedback) here.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pcp.jni.PCPServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    static final int OK = 0;
    static final int FAILED = -1;
    static final int NOT_FOUND = -2;
    static final int DENIED = -3;

    static final Gson GSON = new Gson();

    /** The client config (config_info.php) and its token; the values are the client's defaults. */
    static final int CONFIG_TOKEN = 1;
    static final int START_PAGE_TOKEN = 1;

    private final HttpServer server;
    private final ExecutorService executor;
    final File dataDir;
    final String baseUrl;
    final Posts posts;
    final Shop shop;

    private final Random random = new Random();
    /** user id -> name of the zone background. */
    private final Map<Integer, String> zoneBackgrounds = new HashMap<Integer, String>();
    /** user id -> {client number, password} of the cloud phone-call account. */
    private final Map<Integer, String[]> clientAccounts = new HashMap<Integer, String[]>();
    private int nextClientNumber = 1;
    private final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();

    private BackendServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        dataDir.mkdirs();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        posts = new Posts();
        shop = new Shop(new File(dataDir, "goods"), new File(dataDir, "emoji"), new File(dataDir, "osms"), baseUrl);
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /**
     * Starts the server on port (0: any free port) with its files in dataDir (null: a new temp
     * folder) and points the app at it (system property phonewo.server).
     */
    public static BackendServer start(int port, File dataDir) throws IOException {
        if (dataDir == null) {
            dataDir = Files.createTempDirectory("backend").toFile();
        }
        BackendServer backend = new BackendServer(port, dataDir);
        backend.server.start();
        System.setProperty("phonewo.server", "127.0.0.1:" + backend.port());
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(18080, args.length > 0 ? new File(args[0]) : null);
        System.out.println("backend on " + backend.baseUrl + ", files in " + backend.dataDir);
    }

    /* ========================== requests ========================== */

    /** One request: its query, form fields, the "json" object and the uploaded file. */
    static final class Request {
        String method;
        String path;
        final Map<String, String> query = new HashMap<String, String>();
        final Map<String, String> form = new HashMap<String, String>();
        JsonObject json = new JsonObject();
        byte[] file;
        String fileName;

        int userId() {
            return i(json, "user_id");
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Request r = read(ex);
            dispatch(r, ex);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static Request read(HttpExchange ex) throws IOException {
        Request r = new Request();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        parseForm(ex.getRequestURI().getRawQuery(), r.query);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), r);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.form);
        }
        String json = r.query.containsKey("json") ? r.query.get("json") : r.form.get("json");
        if (json != null && !json.isEmpty()) {
            JsonElement e = JsonParser.parseString(json);
            if (e.isJsonObject()) {
                r.json = e.getAsJsonObject();
            }
        }
        return r;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            if (!into.containsKey(name)) {
                into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Text parts go to form, the part named "file" to file and fileName. */
    private static void parseMultipart(byte[] body, String boundary, Request r) {
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // The first delimiter has no CRLF before it.
        int pos = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (pos >= 0) {
            int start = pos + delimiter.length - 2;
            if (start + 2 > body.length || body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headerEnd < 0 ? -1 : indexOf(body, delimiter, headerEnd + 4);
            if (next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headerEnd + 4, next);
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            if ("file".equals(name) || fileName != null) {
                r.file = data;
                r.fileName = fileName;
            } else if (name != null) {
                r.form.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    private static String headerParam(String headers, String param) {
        String key = " " + param + "=\"";
        int i = headers.indexOf(key);
        if (i < 0) {
            key = ";" + param + "=\"";
            i = headers.indexOf(key);
        }
        return i < 0 ? null : headers.substring(i + key.length(), headers.indexOf('"', i + key.length()));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /* ========================== dispatcher ========================== */

    private void dispatch(Request r, HttpExchange ex) throws IOException {
        JsonObject j = r.json;
        JsonObject reply;
        switch (r.path) {
            case "/fs/account_info.php": reply = shop.accountInfo(l(j, "last_dt")); break;
            case "/fs/osms_info.php": reply = shop.osmsInfo(l(j, "last_dt")); break;
            case "/fs/osms_history.php": reply = shop.osmsHistory(i(j, "account_id"), l(j, "seq_id")); break;
            case "/fs/goods_list.php": reply = shop.goodsList(i(j, "goods_type"), l(j, "last_dt")); break;
            case "/fs/goods_item.php": reply = shop.goodsItem(i(j, "goods_type"), i(j, "goods_id")); break;
            case "/fs/config_info.php": reply = configInfo(i(j, "token")); break;
            case "/fs/start_page.php": reply = startPage(i(j, "token")); break;
            case "/fs/change_password.php": reply = changePassword(r.userId(), s(j, "new_password")); break;
            case "/fs/msg_record.php": reply = posts.record(j); break;
            case "/fs/space_detail.php": reply = posts.spaceDetail(r.userId(), i(j, "target_id")); break;
            case "/fs/album_detail.php": reply = posts.albumDetail(r.userId(), i(j, "target_id"), s(j, "symbol")); break;
            case "/fs/user_posts.php":
                reply = posts.userPosts(r.userId(), i(j, "target_id"), s(j, "symbol"), i(j, "channel_id"));
                break;
            case "/fs/note_list.php": reply = posts.noteList(j); break;
            case "/fs/find_list.php": reply = posts.findList(r.userId(), l(j, "normal_dt")); break;
            case "/fs/topic_posts.php": reply = posts.topicPosts(r.userId(), s(j, "topic"), l(j, "last_dt")); break;
            case "/fs/thread_detail.php": reply = posts.detail(r.userId(), s(j, "thread_id")); break;
            case "/fs/thread_read.php": reply = posts.read(r.userId(), s(j, "thread_id")); break;
            case "/fs/comment_list.php": reply = posts.comments(r.userId(), s(j, "thread_id"), s(j, "symbol")); break;
            case "/fs/thread_images.php": reply = obj("code", OK, "list", GSON.toJsonTree(shop.backgroundUrls())); break;
            case "/fs/honey_records.php": reply = honeyRecords(r.userId(), l(j, "last_dt")); break;
            case "/fs/post_action.php": reply = posts.action(r.userId(), j); break;
            case "/fs/thread_action.php": reply = posts.like(j); break;
            case "/fs/report.php": reply = posts.report(r.userId(), j); break;
            case "/fs/zone_bg.php": reply = zoneBackground(i(j, "target_id")); break;
            case "/fs/group_members.php": reply = groupMembers(i(j, "group_id"), i(j, "list_type")); break;
            case "/fs/thread_commit.php": reply = posts.commit(r.userId(), j); break;
            case "/fs/group_list.php": reply = circles(r.userId(), s(j, "cursor"), true); break;
            case "/fs/group_search.php": reply = circles(r.userId(), s(j, "cursor"), false); break;
            case "/fs/group_info.php": reply = circle(r.userId(), i(j, "group_id")); break;
            case "/fs/online_users.php": reply = onlineUsers(r.userId(), s(j, "cursor"), i(j, "gender")); break;
            case "/fs/group_posts.php": reply = posts.groupPosts(r.userId(), i(j, "group_id"), s(j, "symbol")); break;
            case "/fs/group_space.php": reply = posts.groupSpace(r.userId(), i(j, "group_id")); break;
            case "/fs/client_account.php": reply = clientAccount(r.userId(), i(j, "by_type")); break;
            case "/fs/client_release.php": reply = clientRelease(r.userId()); break;
            case "/fs/version_info.php": reply = versionInfo(i(j, "version_code")); break;
            case "/fs/channel_info.php": reply = posts.channelInfo(r.userId(), j.getAsJsonArray("channels")); break;
            case "/file_upload.php": reply = chatUpload(r); break;
            case "/fs/attach_upload.php":
                reply = r.file == null ? obj("code", FAILED) : obj("code", OK, "attach_name",
                        store(new File(dataDir, "attach"), r.userId(), r.fileName, r.file));
                break;
            case "/fs/group_file_upload.php":
                reply = r.file == null ? obj("code", FAILED) : obj("code", OK, "attach_name",
                        store(new File(dataDir, "group_file/" + i(j, "group_id")), r.userId(), r.fileName, r.file));
                break;
            case "/fs/avatar_upload.php":
                reply = save(new File(dataDir, "avatar/" + r.userId()), r.file);
                if (r.file != null) {
                    PCPServer.setAvatar(r.userId());
                }
                break;
            case "/fs/zone_bg_upload.php": reply = zoneBackgroundUpload(r); break;
            case "/fs/group_avatar_upload.php":
                reply = save(new File(dataDir, "group_avatar/" + i(j, "group_id")), r.file);
                break;
            case "/fs/fs_client_pack.php": clientPack(ex, r); return;
            case "/fs/client_apk.php": sendFile(ex, apk(parseInt(r.query.get("version_code")))); return;
            case "/file_show.php":
                if (r.file != null) {
                    // A voice clip recorded in a chat is uploaded to the address it is shown at; the reply is its name.
                    send(ex, 200, "text/plain", store(new File(dataDir, "chat"), r.userId(), r.fileName, r.file)
                            .getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String address = ex.getRequestURI().getRawQuery();
                if (address != null && address.startsWith("http")) {
                    // A one-to-one chat picture is shown by its whole file address, user params appended:
                    // file_show.php?http://host/group_file/<id>/<name>?type=0&user_id=...
                    download(ex, URI.create(address).getPath());
                    return;
                }
                sendFile(ex, file(new File(dataDir, "chat"), r.query.get("p")));
                return;
            case "/feedback/index.php": feedback(r); send(ex, 200, "text/plain", new byte[0]); return;
            case "/": sendHtml(ex, invitePage(parseInt(r.query.get("user_id")))); return;
            case "/wap/wap_mb.php": sendHtml(ex, posts.sharePage(r.query.get("thread_id"))); return;
            default: download(ex, r.path); return;
        }
        send(ex, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The GET paths of files: /attach/, /zone_bg/, /group_file/, /group_avatar/, /goods/, /emoji/, /2008/, /osms/. */
    private void download(HttpExchange ex, String path) throws IOException {
        String[] p = path.substring(1).split("/");
        File f = null;
        if (p.length == 2 && p[0].equals("attach")) {
            f = file(new File(dataDir, "attach"), p[1]);
        } else if (p.length == 3 && p[0].equals("zone_bg")) {
            f = file(new File(dataDir, "zone_bg/" + parseInt(p[1])), p[2]);
        } else if (p.length == 3 && p[0].equals("group_file")) {
            f = file(new File(dataDir, "group_file/" + parseInt(p[1])), p[2]);
            if (f != null && !f.isFile()) {
                // A one-to-one chat's file, uploaded by the user the "group" id names.
                f = file(new File(dataDir, "chat"), p[2]);
            }
        } else if (p.length == 2 && p[0].equals("group_avatar")) {
            f = file(new File(dataDir, "group_avatar"), String.valueOf(parseInt(p[1])));
        } else if (p.length == 3 && p[0].equals("goods")) {
            f = file(new File(dataDir, "goods/" + parseInt(p[1])), p[2]);
        } else if (p.length == 3 && p[0].equals("emoji")) {
            f = file(new File(dataDir, "emoji/" + safe(p[1]) + "/dynamic"), p[2]);
        } else if (p.length == 3 && p[0].equals("2008")) {
            f = file(new File(dataDir, "avatar"), String.valueOf(parseInt(p[1])));
        } else if (p.length == 2 && p[0].equals("osms") && p[1].endsWith(".html")) {
            sendHtml(ex, shop.articlePage(p[1].substring(0, p[1].length() - 5)));
            return;
        } else if (p.length == 2 && p[0].equals("start_page")) {
            f = file(new File(dataDir, "start_page"), p[1]);
        } else if (p.length == 2 && p[0].equals("osms")) {
            f = file(new File(dataDir, "osms"), p[1]);
        }
        sendFile(ex, f);
    }

    /* ========================== replies ========================== */

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // The server drops a connection after 30 s idle; clients that know it reuse none it dropped.
        ex.getResponseHeaders().set("Keep-Alive", "timeout=20");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    /** The file's bytes, or 404 when there is no such file. */
    private static void sendFile(HttpExchange ex, File f) throws IOException {
        if (f == null || !f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
    }

    private static void sendHtml(HttpExchange ex, String html) throws IOException {
        if (html == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /* ========================== files ========================== */

    /** A name from a request as a file name in dir, or null when it names no plain file name. */
    static File file(File dir, String name) {
        return name == null || name.isEmpty() || !name.equals(safe(name)) ? null : new File(dir, name);
    }

    private static String safe(String name) {
        return name.replaceAll("[/\\\\]", "").replace("..", "");
    }

    /** Stores an upload under a new name (keeping the file's extension) in dir; returns the name. */
    private synchronized String store(File dir, int userId, String fileName, byte[] data) throws IOException {
        String ext = "";
        if (fileName != null && fileName.lastIndexOf('.') > 0) {
            ext = safe(fileName.substring(fileName.lastIndexOf('.'))).replaceAll("[^.A-Za-z0-9]", "");
        }
        String name;
        do {
            name = userId + "_" + System.currentTimeMillis() + "_" + random.nextInt(100000) + ext;
        } while (new File(dir, name).exists());
        dir.mkdirs();
        Files.write(new File(dir, name).toPath(), data);
        return name;
    }

    private static JsonObject save(File target, byte[] data) throws IOException {
        if (data == null) {
            return obj("code", FAILED);
        }
        target.getParentFile().mkdirs();
        Files.write(target.toPath(), data);
        return obj("code", OK);
    }

    /** A chat file: the reply is {status, path} (no code). */
    private JsonObject chatUpload(Request r) throws IOException {
        if (r.file == null) {
            return obj("status", "failed");
        }
        return obj("status", "success", "path", store(new File(dataDir, "chat"), r.userId(), r.fileName, r.file));
    }

    private JsonObject zoneBackgroundUpload(Request r) throws IOException {
        if (r.file == null) {
            return obj("code", FAILED);
        }
        String name = store(new File(dataDir, "zone_bg/" + r.userId()), r.userId(), r.fileName, r.file);
        synchronized (this) {
            zoneBackgrounds.put(r.userId(), name);
        }
        return obj("code", OK, "bg_name", name);
    }

    private synchronized JsonObject zoneBackground(int userId) {
        String name = zoneBackgrounds.get(userId);
        return obj("code", OK, "author_id", userId, "bg_name", name == null ? "" : name);
    }

    synchronized String zoneBackgroundName(int userId) {
        String name = zoneBackgrounds.get(userId);
        return name == null ? "" : name;
    }

    /** The client package of a version, dropped into dataDir/apk by whoever builds one. */
    private File apk(int versionCode) {
        return new File(dataDir, "apk/client_" + versionCode + ".apk");
    }

    private JsonObject versionInfo(int versionCode) throws IOException {
        File f = apk(versionCode);
        if (!f.isFile()) {
            return obj("code", NOT_FOUND);
        }
        byte[] data = Files.readAllBytes(f.toPath());
        return obj("code", OK, "version_code", versionCode, "feature", "Version " + versionCode,
                "apk_size", data.length, "md5", md5(data));
    }

    /**
     * op_type 5001: the audio adapter pack of the user, the user's audio channel as the client's
     * audio pack reads it (roomId, appId, userId, token); 5005: the help page.
     */
    private void clientPack(HttpExchange ex, Request r) throws IOException {
        int op = i(r.json, "op_type");
        if (op == 5001) {
            int userId = r.userId();
            JsonObject pack = obj("roomId", userId, "appId", 1, "userId", userId,
                    "token", md5((userId + ":" + s(r.json, "login_auth_key")).getBytes(StandardCharsets.UTF_8)));
            send(ex, 200, "application/octet-stream", pack.toString().getBytes(StandardCharsets.UTF_8));
        } else if (op == 5005) {
            boolean zh = i(r.json, "lang") == 1;
            sendHtml(ex, page(zh ? "帮助" : "Help", zh
                    ? "<p>在“发现”里发布和浏览动态，在“圈子”里加入圈子聊天，在“我的”里设置头像、空间背景和密码。</p>"
                    : "<p>Post and browse in Find, join circles and chat in Circles, and set your avatar, space background"
                    + " and password in Me.</p>"));
        } else {
            send(ex, 404, "text/plain", "unknown op_type".getBytes(StandardCharsets.UTF_8));
        }
    }

    /* ========================== users ========================== */

    private static JsonObject configInfo(int token) {
        JsonObject reply = obj("code", OK, "token", CONFIG_TOKEN);
        if (token != CONFIG_TOKEN) {
            reply.add("config", obj("tab_default", 2, "user_agent", "", "fengwo_note_hours", 24,
                    "thread_invalid_hours", 1, "keep_alive", 1));
        }
        return reply;
    }

    /** The current start page (token 1) when the client holds an older one, else state -1. */
    private JsonObject startPage(int token) throws IOException {
        File picture = new File(dataDir, "start_page/" + START_PAGE_TOKEN + ".png");
        if (!picture.exists()) {
            Shop.writeStartPage(picture);
        }
        return obj("code", OK, "token", START_PAGE_TOKEN, "state", token < START_PAGE_TOKEN ? 1 : -1,
                "begin_dt", "2026-01-01 00:00:00", "end_dt", "2036-01-01 00:00:00",
                "url", baseUrl + "/start_page/" + START_PAGE_TOKEN + ".png");
    }

    private static JsonObject changePassword(int userId, String passwordHash) {
        return obj("code", PCPServer.setPassword(userId, passwordHash) ? OK : NOT_FOUND);
    }

    /** by_type 0: the account the user holds; 1: a new account for the user. */
    private synchronized JsonObject clientAccount(int userId, int byType) {
        String[] account = clientAccounts.get(userId);
        if (account == null && byType == 1) {
            account = new String[] {String.format("8%011d", nextClientNumber++), Long.toHexString(random.nextLong())};
            clientAccounts.put(userId, account);
        }
        if (account == null) {
            return obj("code", NOT_FOUND);
        }
        return obj("code", OK, "client_number", account[0], "client_pwd", account[1]);
    }

    private synchronized JsonObject clientRelease(int userId) {
        return obj("code", OK, "state", clientAccounts.remove(userId) != null ? 1 : 0);
    }

    private synchronized void feedback(Request r) throws IOException {
        if (r.form.isEmpty()) {
            return;
        }
        feedback.add(new HashMap<String, String>(r.form));
        Files.write(new File(dataDir, "feedback.txt").toPath(), (GSON.toJson(r.form) + "\n").getBytes(StandardCharsets.UTF_8),
                java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
    }

    /** The honey changes of the user (from the IM server), newest first; the cursor is a position. */
    private static JsonObject honeyRecords(int userId, long cursor) {
        List<Object[]> log = PCPServer.honeyLog(userId);
        int end = cursor > 0 && cursor <= log.size() ? (int) cursor - 1 : log.size();
        JsonArray list = new JsonArray();
        int i = end - 1;
        for (; i >= 0 && list.size() < Posts.PAGE; i--) {
            Object[] e = log.get(i);
            int time = (Integer) e[2];
            int amount = (Integer) e[1];
            boolean newDay = i == log.size() - 1 || day(time) != day((Integer) log.get(i + 1)[2]);
            list.add(obj("event", e[0], "result", (amount > 0 ? "+" : "") + amount, "time", time, "show_date", newDay));
        }
        return obj("code", OK, "finished", i < 0, "commit_dt", i + 2, "list", list);
    }

    private static long day(long seconds) {
        return (seconds + java.util.TimeZone.getDefault().getOffset(seconds * 1000L) / 1000L) / 86400L;
    }

    /** Recently online users (the asking user too), newest login first; gender 0/1 filters. */
    private JsonObject onlineUsers(int viewerId, String cursor, int gender) {
        List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
        for (int id : PCPServer.userIds()) {
            Map<String, Object> u = PCPServer.userInfo(id);
            if (u != null && (Integer) u.get("login_dt") > 0
                    && (gender != 0 && gender != 1 || gender == (Integer) u.get("gender"))) {
                users.add(u);
            }
        }
        users.sort((a, b) -> Integer.compare((Integer) b.get("login_dt"), (Integer) a.get("login_dt")));
        int from = Math.min(parseInt(cursor), users.size());
        int to = Math.min(from + Posts.PAGE, users.size());
        JsonArray list = new JsonArray();
        int online = 0;
        for (Map<String, Object> u : users.subList(from, to)) {
            int id = (Integer) u.get("user_id");
            online += Boolean.TRUE.equals(u.get("online")) ? 1 : 0;
            list.add(obj("user_id", id, "gender", u.get("gender"), "user_name", u.get("name"),
                    "birthday", String.valueOf(u.get("birthday")), "signature", u.get("signature"),
                    "login_locate", u.get("location"), "login_dt", u.get("login_dt"),
                    "photo_num", posts.photoCount(id), "bg_name", zoneBackgroundName(id),
                    "last_login_area", u.get("location")));
        }
        return obj("code", OK, "cursor", String.valueOf(to), "finished", to >= users.size(), "online_pos", online,
                "online_info", list);
    }

    private String invitePage(int userId) {
        Map<String, Object> u = PCPServer.userInfo(userId);
        String name = u == null ? "" : String.valueOf(u.get("name"));
        return page("Invitation", "<p>" + html(name.isEmpty() ? "A friend" : name) + " invites you to chat and"
                + " call for free.</p>");
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + html(title) + "</title></head><body><h1>"
                + html(title) + "</h1>" + body + "</body></html>";
    }

    static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /* ========================== circles (kept by the IM server) ========================== */

    /** mine: the circles the user belongs to; else the others, most members first. The cursor is a position. */
    private static JsonObject circles(int userId, String cursor, boolean mine) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : PCPServer.circles(userId)) {
            if (((Integer) c.get("gms") == 3) == mine) {
                found.add(c);
            }
        }
        if (!mine) {
            found.sort((a, b) -> Integer.compare((Integer) b.get("gmc"), (Integer) a.get("gmc")));
        }
        int from = Math.min(parseInt(cursor), found.size());
        int to = Math.min(from + Posts.PAGE, found.size());
        return obj("code", OK, "cursor", String.valueOf(to), "finished", to >= found.size(),
                "list", GSON.toJsonTree(found.subList(from, to)));
    }

    private static JsonObject circle(int userId, int groupId) {
        for (Map<String, Object> c : PCPServer.circles(userId)) {
            if ((Integer) c.get("gid") == groupId) {
                JsonArray list = new JsonArray();
                list.add(GSON.toJsonTree(c));
                return obj("code", OK, "finished", true, "list", list);
            }
        }
        return obj("code", NOT_FOUND, "list", new JsonArray());
    }

    private static JsonObject groupMembers(int groupId, int listType) {
        List<Map<String, Object>> list = PCPServer.circleList(groupId, listType);
        if (list == null) {
            return obj("code", NOT_FOUND, "group_id", groupId);
        }
        return obj("code", OK, "group_id", groupId, "list", GSON.toJsonTree(list));
    }

    /* ========================== JSON ========================== */

    /** A JSON object of key, value pairs (numbers, strings, booleans, JSON elements, anything Gson takes). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            String key = (String) kv[k];
            if (v instanceof Number) {
                o.addProperty(key, (Number) v);
            } else if (v instanceof String) {
                o.addProperty(key, (String) v);
            } else if (v instanceof Boolean) {
                o.addProperty(key, (Boolean) v);
            } else if (v instanceof JsonElement) {
                o.add(key, (JsonElement) v);
            } else if (v != null) {
                o.add(key, GSON.toJsonTree(v));
            }
        }
        return o;
    }

    static int i(JsonObject o, String key) {
        return (int) l(o, key);
    }

    /** A number field; also read from a numeric string (the app sends group_id as one). */
    static long l(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonPrimitive()) {
            return 0;
        }
        try {
            return e.getAsJsonPrimitive().isNumber() ? e.getAsLong() : (long) Double.parseDouble(e.getAsString());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int parseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
