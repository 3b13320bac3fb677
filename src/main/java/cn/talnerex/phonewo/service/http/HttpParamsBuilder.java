package cn.talnerex.phonewo.service.http;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cn.talnerex.phonewo.model.GroupMember;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.model.HoneyTask;
import cn.talnerex.phonewo.model.PublicAccountArticle;
import cn.talnerex.phonewo.model.PublicAccountInfo;
import cn.talnerex.phonewo.model.UserHoney;
import cn.talnerex.phonewo.utils.PinyinUtils;

/**
 * Builds request JSON and reads the models out of the server's replies. Models without their own
 * key names are read with lower_case_with_underscores keys (accountId is "account_id").
 */
public final class HttpParamsBuilder {

    static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    private HttpParamsBuilder() {
    }

    /** One model out of a JSON object, or null when it does not fit. */
    public static <T> T fromJson(JSONObject json, Class<T> type) {
        try {
            return GSON.fromJson(json.toString(), type);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The objects of json's array under key; a missing key gives an empty list. */
    public static <T> ArrayList<T> fromJsonArray(JSONObject json, String key, Class<T> type) {
        ArrayList<T> list = new ArrayList<T>();
        JSONArray array = json.optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                T value = item == null ? null : fromJson(item, type);
                if (value != null) {
                    list.add(value);
                }
            }
        }
        return list;
    }

    /** The map as a JSON object string. */
    public static String build(Map<String, ?> map) {
        return new JSONObject(map).toString();
    }

    public static JSONObject toJson(HoneyPosted posted) {
        if (posted == null) {
            return null;
        }
        try {
            return new JSONObject(GSON.toJson(posted));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A post out of its JSON, or null when it has no thread id. */
    public static HoneyPosted parseHoneyPosted(JSONObject json) {
        HoneyPosted posted = fromJson(json, HoneyPosted.class);
        return posted == null || PinyinUtils.isBlank(posted.getThreadID()) ? null : posted;
    }

    public static boolean parseHasMore(JSONObject json) {
        return json.optBoolean("has_more", false);
    }

    /** The posts under "list". */
    public static ArrayList<HoneyPosted> parseHoneyPostedList(JSONObject json) {
        return fromJsonArray(json, "list", HoneyPosted.class);
    }

    /** The photo posts of a space, under "photo_list". */
    public static ArrayList<HoneyPosted> parsePhotoList(JSONObject json) {
        return fromJsonArray(json, "photo_list", HoneyPosted.class);
    }

    /** The whisper (talk) posts of a space, under "whisper_list". */
    public static ArrayList<HoneyPosted> parseWhisperList(JSONObject json) {
        return fromJsonArray(json, "whisper_list", HoneyPosted.class);
    }

    /**
     * The members of a circle's list under "list" ({user_id, user_name, user_sign, up_dt}); each
     * gets the reply's "group_id" and the list type asked for.
     */
    public static ArrayList<GroupMember> parsePostList(int type, JSONObject json) throws JSONException {
        ArrayList<GroupMember> list = new ArrayList<GroupMember>();
        int groupId = json.optInt("group_id");
        JSONArray array = json.optJSONArray("list");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                GroupMember member = new GroupMember();
                member.setUserId(item.optInt("user_id"));
                member.setGroupId(groupId);
                member.setListType(type);
                member.setUserName(item.optString("user_name"));
                member.setUserSign(item.optString("user_sign"));
                member.setUpDate(item.optLong("up_dt"));
                member.setSortKey(PinyinUtils.toPinyin(member.getUserName()));
                list.add(member);
            }
        }
        return list;
    }

    /** A public account, or null when it has no account_id. */
    public static PublicAccountInfo parsePublicAccountInfo(JSONObject json) {
        PublicAccountInfo info = fromJson(json, PublicAccountInfo.class);
        if (info == null || info.getAccountId() == 0) {
            return null;
        }
        info.setSortKey(PinyinUtils.toPinyin(info.getAccountName()));
        return info;
    }

    public static PublicAccountArticle parsePublicAccountArticle(JSONObject json) {
        return fromJson(json, PublicAccountArticle.class);
    }

    /** honey is {"honey","level","experience","changeTime","starLevel"}. */
    @SuppressWarnings("deprecation")
    public static UserHoney buildUserHoney(int userId, JSONObject honey) {
        UserHoney userHoney = new UserHoney(userId);
        userHoney.setHoney(honey.optInt("honey"));
        userHoney.setLevel(honey.optInt("level"));
        userHoney.setExperience(honey.optInt("experience"));
        userHoney.setChangeTime(honey.optLong("changeTime"));
        userHoney.setStarLevel(honey.optInt("starLevel"));
        return userHoney;
    }

    /**
     * task is {"taskId","experience","honey","progress","currentProgress","days"}; the task id is
     * the one given. The honey object is read as buildUserHoney reads it and adds nothing here.
     */
    public static HoneyTask buildHoneyTask(int taskId, JSONObject task, JSONObject honey) {
        HoneyTask honeyTask = new HoneyTask();
        honeyTask.setTaskId(taskId);
        honeyTask.setExperience(task.optInt("experience"));
        honeyTask.setHoney(task.optInt("honey"));
        honeyTask.setProgress(task.optInt("progress"));
        honeyTask.setCurrentProgress(task.optInt("currentProgress"));
        honeyTask.setDays(task.optInt("days"));
        return honeyTask;
    }
}
