// Stand-in for the app's HTTP backend: the shop's items (goods: an emoji pack, a chat background
// and a zone background) with their files, and the public accounts with their articles. Both are
// seeded at start; every picture is drawn here with java.awt and written with javax.imageio.
//
// Files: goods/{goods_id}/{attach_name}; the emoji pack also unpacked under emoji/{folder}/ for
// the single-emoji downloads (/emoji/{folder}/{name} serves {folder}/dynamic/{name}). The pack's
// folder is "{goods_id}-01" (two digits at least), whose number the app takes for the item's id;
// items 1 to 3 are the packs whose tabs the chat's face panel always shows. The zip holds
// {folder}/emojiinfo.xml, {folder}/logo/logo_normal@2x and logo_press@2x, {folder}/static/NAME and
// {folder}/dynamic/NAME. Article pages and pictures: /osms/{sms_id}.html and /osms/{sms_id}.png.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static backend.BackendServer.NOT_FOUND;
import static backend.BackendServer.OK;
import static backend.BackendServer.obj;

final class Shop {

    static final int THUMBNAIL = 1, PREVIEW = 2, ZIP = 3, LARGE = 7;
    static final int EMOJI = 1, CHAT_BG = 2, ZONE_BG = 3;

    static final class Goods {
        int id, type;
        String name, desc;
        long openDt;
        /** attach type -> attach names. */
        final Map<Integer, List<String>> attachs = new TreeMap<Integer, List<String>>();
    }

    static final class Account {
        int id;
        String name, desc;
        long insertTime, updateTime;
    }

    static final class Article {
        int accountId, top, orderId, seqId;
        String smsId, title, text;
        long insertDt;
    }

    private final File goodsDir;
    private final File emojiDir;
    private final File articleDir;
    private final String baseUrl;
    private final List<Goods> goods = new ArrayList<Goods>();
    private final Map<Integer, Account> accounts = new LinkedHashMap<Integer, Account>();
    private final List<Article> articles = new ArrayList<Article>();

    Shop(File goodsDir, File emojiDir, File articleDir, String baseUrl) throws IOException {
        this.goodsDir = goodsDir;
        this.emojiDir = emojiDir;
        this.articleDir = articleDir;
        this.baseUrl = baseUrl;
        long now = System.currentTimeMillis() / 1000L;
        seedEmojiPack(101, "Round faces", now);
        for (int id = 1; id <= 3; id++) {
            seedEmojiPack(id, "Faces " + id, now - 10 + id);
        }
        seedBackground(201, CHAT_BG, "Evening sky", new Color(0x2b5876), new Color(0x4e4376), now - 1);
        seedBackground(301, ZONE_BG, "Meadow", new Color(0x56ab2f), new Color(0xa8e063), now - 2);
        seedAccount(now);
    }

    /* ========================== seeds ========================== */

    private void seedEmojiPack(int id, String title, long openDt) throws IOException {
        Goods g = add(id, EMOJI, title, "Four round faces", openDt);
        String folder = String.format("%02d-01", id);
        File pack = new File(emojiDir, folder);
        Color[] colors = {new Color(0xffcc33), new Color(0xff8866), new Color(0x66ccff), new Color(0x99dd66)};
        StringBuilder info = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<emojis folder=\"" + folder + "\">\n");
        for (int k = 0; k < colors.length; k++) {
            String name = "face" + (k + 1) + ".gif";
            write(face(96, colors[k], k), "gif", new File(pack, "static/" + name));
            write(face(96, colors[k].darker(), k), "gif", new File(pack, "dynamic/" + name));
            info.append("  <emoji name=\"").append(name).append("\"/>\n");
        }
        Files.write(new File(pack, "emojiinfo.xml").toPath(), (info + "</emojis>\n").getBytes(StandardCharsets.UTF_8));
        write(face(64, colors[0], 0), "png", new File(pack, "logo/logo_normal@2x"));
        write(face(64, colors[0].darker(), 0), "png", new File(pack, "logo/logo_press@2x"));
        File dir = new File(goodsDir, String.valueOf(id));
        write(face(120, colors[0], 0), "png", attach(g, THUMBNAIL, dir, "thumb.png"));
        write(face(240, colors[1], 1), "png", attach(g, PREVIEW, dir, "preview1.png"));
        write(face(240, colors[2], 2), "png", attach(g, PREVIEW, dir, "preview2.png"));
        zip(pack, folder, attach(g, ZIP, dir, folder + ".zip"));
    }

    private void seedBackground(int id, int type, String name, Color top, Color bottom, long openDt) throws IOException {
        Goods g = add(id, type, name, name + " background", openDt);
        File dir = new File(goodsDir, String.valueOf(id));
        write(gradient(120, 200, top, bottom), "png", attach(g, THUMBNAIL, dir, "thumb.png"));
        write(gradient(720, 1280, top, bottom), "png", attach(g, LARGE, dir, "large.png"));
    }

    private void seedAccount(long now) throws IOException {
        Account a = new Account();
        a.id = 1;
        a.name = "Notices";
        a.desc = "News and tips from the team";
        a.insertTime = a.updateTime = now;
        accounts.put(a.id, a);
        Article m = new Article();
        m.smsId = "1";
        m.accountId = a.id;
        m.top = 1;
        m.orderId = 1;
        m.seqId = 1;
        m.insertDt = now;
        m.title = "Welcome";
        m.text = "Post photos and whispers in Find, join circles, and call your friends for free.";
        articles.add(m);
        write(gradient(640, 320, new Color(0xff9966), new Color(0xff5e62)), "png", new File(articleDir, m.smsId + ".png"));
    }

    private Goods add(int id, int type, String name, String desc, long openDt) {
        Goods g = new Goods();
        g.id = id;
        g.type = type;
        g.name = name;
        g.desc = desc;
        g.openDt = openDt;
        goods.add(g);
        return g;
    }

    private static File attach(Goods g, int attachType, File dir, String name) {
        g.attachs.computeIfAbsent(attachType, t -> new ArrayList<String>()).add(name);
        return new File(dir, name);
    }

    private static BufferedImage face(int size, Color color, int mood) {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, size, size);
        g.setColor(color);
        g.fillOval(size / 16, size / 16, size * 7 / 8, size * 7 / 8);
        g.setColor(Color.DARK_GRAY);
        g.fillOval(size * 5 / 16, size * 3 / 8, size / 10, size / 8);
        g.fillOval(size * 19 / 32, size * 3 / 8, size / 10, size / 8);
        g.setStroke(new BasicStroke(Math.max(2, size / 24f)));
        int arc = mood % 2 == 0 ? -180 : 180;
        g.drawArc(size * 5 / 16, mood % 2 == 0 ? size / 2 : size * 5 / 8, size * 3 / 8, size / 5, 0, arc);
        g.dispose();
        return img;
    }

    /** The start page picture the app shows while it opens. */
    static void writeStartPage(File file) throws IOException {
        write(gradient(320, 480, new Color(0x0083ff), new Color(0xfce6a5)), "png", file);
    }

    private static BufferedImage gradient(int width, int height, Color top, Color bottom) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setPaint(new GradientPaint(0, 0, top, 0, height, bottom));
        g.fillRect(0, 0, width, height);
        g.dispose();
        return img;
    }

    private static void write(BufferedImage img, String format, File file) throws IOException {
        file.getParentFile().mkdirs();
        if (!ImageIO.write(img, format, file)) {
            throw new IOException("no " + format + " writer");
        }
    }

    /** Zips dir's files as folder/relative path. */
    private static void zip(File dir, String folder, File target) throws IOException {
        target.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(target))) {
            addToZip(out, dir, folder + "/");
        }
    }

    private static void addToZip(ZipOutputStream out, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        java.util.Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                addToZip(out, f, prefix + f.getName() + "/");
            } else {
                out.putNextEntry(new ZipEntry(prefix + f.getName()));
                out.write(Files.readAllBytes(f.toPath()));
                out.closeEntry();
            }
        }
    }

    /* ========================== goods ========================== */

    /** One page of a type's items, newest first; the cursor is the open_dt of the last one shown. */
    synchronized JsonObject goodsList(int type, long lastDt) {
        List<Goods> found = new ArrayList<Goods>();
        for (Goods g : goods) {
            if (g.type == type && (lastDt <= 0 || g.openDt < lastDt)) {
                found.add(g);
            }
        }
        found.sort((a, b) -> Long.compare(b.openDt, a.openDt));
        boolean more = found.size() > Posts.PAGE;
        JsonArray list = new JsonArray();
        long last = 0;
        for (Goods g : more ? found.subList(0, Posts.PAGE) : found) {
            list.add(json(g));
            last = g.openDt;
        }
        return obj("code", OK, "finished", !more, "last_dt", last, "goods", list);
    }

    synchronized JsonObject goodsItem(int type, int id) {
        for (Goods g : goods) {
            if (g.id == id && (type == 0 || g.type == type)) {
                return obj("code", OK, "goods", json(g));
            }
        }
        return obj("code", NOT_FOUND);
    }

    /** Absolute addresses of the background pictures, offered for whisper posts. */
    synchronized List<String> backgroundUrls() {
        List<String> urls = new ArrayList<String>();
        for (Goods g : goods) {
            for (String name : g.attachs.getOrDefault(LARGE, new ArrayList<String>())) {
                urls.add(baseUrl + "/goods/" + g.id + "/" + name);
            }
        }
        return urls;
    }

    private JsonObject json(Goods g) {
        JsonObject attachs = new JsonObject();
        int count = 0;
        long size = 0;
        for (Map.Entry<Integer, List<String>> e : g.attachs.entrySet()) {
            JsonArray list = new JsonArray();
            int order = 0;
            for (String name : e.getValue()) {
                list.add(obj("goods_id", g.id, "goods_type", g.type, "attch_type", e.getKey(), "order_id", ++order,
                        "attach_name", name, "insert_dt", g.openDt));
                count++;
                if (e.getKey() == ZIP || e.getKey() == LARGE) {
                    size += new File(goodsDir, g.id + "/" + name).length();
                }
            }
            attachs.add(String.valueOf(e.getKey()), list);
        }
        return obj("goods_id", g.id, "goods_type", g.type, "face_type", 0, "life_days", 0, "assess_star", 5,
                "attach_num", count, "goods_state", 0, "limit_uid", 0, "order_id", g.id, "goods_name", g.name,
                "goods_desc", g.desc, "assess_desc", "", "goods_size", size / 1024f, "goods_price", 0f,
                "open_dt", g.openDt, "attachs", attachs);
    }

    /* ========================== public accounts ========================== */

    /** The accounts changed after lastDt. */
    synchronized JsonObject accountInfo(long lastDt) {
        JsonArray list = new JsonArray();
        for (Account a : accounts.values()) {
            if (a.updateTime > lastDt) {
                list.add(obj("account_id", a.id, "account_name", a.name, "account_desc", a.desc, "account_type", 1,
                        "avatar_state", 0, "last_update_time", a.updateTime, "insert_time", a.insertTime,
                        "sub_state", 1, "cancel_sub_state", 0, "remind_state", 1));
            }
        }
        return obj("code", OK, "account_info", list);
    }

    /** Per account, the articles inserted after lastDt and how many messages they make. */
    synchronized JsonObject osmsInfo(long lastDt) {
        JsonArray list = new JsonArray();
        for (Account a : accounts.values()) {
            JsonArray found = new JsonArray();
            java.util.Set<Long> messages = new java.util.HashSet<Long>();
            for (Article m : articles) {
                if (m.accountId == a.id && m.insertDt > lastDt) {
                    found.add(json(m));
                    messages.add(m.insertDt);
                }
            }
            if (found.size() > 0) {
                list.add(obj("account_id", a.id, "unread", messages.size(), "osms_info", found));
            }
        }
        return obj("code", OK, "account_info", list);
    }

    /** An account's articles older than seqId (0: from the newest), ten at a time. */
    synchronized JsonObject osmsHistory(int accountId, long seqId) {
        List<Article> found = new ArrayList<Article>();
        for (int k = articles.size() - 1; k >= 0; k--) {
            Article m = articles.get(k);
            if (m.accountId == accountId && (seqId <= 0 || m.seqId < seqId)) {
                found.add(m);
            }
        }
        boolean more = found.size() > 10;
        JsonArray list = new JsonArray();
        for (Article m : more ? found.subList(0, 10) : found) {
            list.add(json(m));
        }
        if (!accounts.containsKey(accountId)) {
            return obj("code", NOT_FOUND, "task_id", accountId, "finish", 1, "osms_info", list);
        }
        return obj("code", OK, "task_id", accountId, "finish", more ? 0 : 1, "osms_info", list);
    }

    private JsonObject json(Article m) {
        return obj("sms_id", m.smsId, "account_id", m.accountId, "top", m.top, "insert_dt", m.insertDt,
                "order_id", m.orderId, "read_state", 0, "seq_id", m.seqId, "title", m.title,
                "url", baseUrl + "/osms/" + m.smsId + ".html", "file_name", "osms_" + m.smsId + ".png",
                "image_url", baseUrl + "/osms/" + m.smsId + ".png");
    }

    synchronized String articlePage(String smsId) {
        for (Article m : articles) {
            if (m.smsId.equals(smsId)) {
                return BackendServer.page(m.title, "<p><img src=\"/osms/" + m.smsId + ".png\" width=\"100%\"></p><p>"
                        + BackendServer.html(m.text) + "</p>");
            }
        }
        return null;
    }
}
