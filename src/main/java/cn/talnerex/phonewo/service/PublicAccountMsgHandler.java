/*
 * Groups public-account articles from a response by account and insert time, then reports the
 * groups through onPublicAccountMsgsLoaded. While grouping, it tracks the newest article time and
 * stores it in per-user storage before the callback. Any JSON error, including a missing unread
 * field, ends in the catch block with nothing stored and no callback made.
 */
package cn.talnerex.phonewo.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.talnerex.phonewo.model.PublicAccountArticle;
import cn.talnerex.phonewo.model.PublicAccountMessageGroup;
import cn.talnerex.phonewo.service.http.ErrorCallback;
import cn.talnerex.phonewo.service.http.HttpParamsBuilder;

class PublicAccountMsgHandler implements ErrorCallback {
    final AlbumService owner;

    PublicAccountMsgHandler(AlbumService service) {
        this.owner = service;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Keys combine the account id and insert time, so articles from different accounts
            // with the same time stay in separate groups.
            Map<String, PublicAccountMessageGroup> dateMap = new HashMap<>();
            ArrayList<PublicAccountMessageGroup> list = new ArrayList<PublicAccountMessageGroup>();
            // Starts from the stored value, so the saved maximum never decreases across responses.
            long maxTime = SharedStorageManager.getInstance().getUserStorage().getLong("SDKEY_LAST_PUBLIC_ACCOUNT_MSG_MAX_TIME", 0L);
            JSONObject json = new JSONObject(response);
            JSONArray accountList = json.getJSONArray("account_info");
            int code = json.optInt("code");
            for (int i = 0; i < accountList.length(); i++) {
                JSONObject accountJson = accountList.getJSONObject(i);
                int accountId = accountJson.optInt("account_id");
                // getInt throws when unread is missing, which drops the whole response.
                int unread = accountJson.getInt("unread");
                JSONArray array = accountJson.getJSONArray("osms_info");
                for (int j = 0; j < array.length(); j++) {
                    JSONObject jsonObject = array.getJSONObject(j);
                    PublicAccountArticle pm = HttpParamsBuilder
                            .parsePublicAccountArticle(jsonObject);// 解析PublicAccountArticle
                    // Articles the parser cannot read are skipped and do not affect maxTime.
                    if (pm == null) continue;
                    long timeDate = pm.getInsertDt();
                    if (timeDate > maxTime) {
                        maxTime = timeDate;
                    }
                    // For example, account 7 with insert time 1000 gives the key "7_1000".
                    String groupKey = accountId + "_" + timeDate;
                    // 添加
                    if (dateMap.get(groupKey) != null) {
                        PublicAccountMessageGroup pmGroup = dateMap
                                .get(groupKey);
                        // An article with top == 1 becomes the group's top article; the setter is
                        // used again if a later one also has top == 1.
                        if (pm.getTop() == 1) {
                            pmGroup.setTopArticle(pm);
                        } else {
                            pmGroup.addArticle(pm);
                        }
                    } else {
                        PublicAccountMessageGroup pmGroup = new PublicAccountMessageGroup();
                        pmGroup.setAccountId(accountId);
                        if (pm.getTop() == 1) {
                            pmGroup.setTopArticle(pm);
                        } else {
                            pmGroup.addArticle(pm);
                        }
                        // unread is set only when the group is created, from that account's entry.
                        pmGroup.setUnread(unread);
                        dateMap.put(groupKey, pmGroup);
                    }
                }
            }
            // Saved before the callback and even when no article was newer, in which case the old
            // value is written back.
            SharedStorageManager
                    .getInstance()
                    .getUserStorage()
                    .put("SDKEY_LAST_PUBLIC_ACCOUNT_MSG_MAX_TIME",
                            Long.valueOf(maxTime));

            // HashMap iteration order is unspecified, so the groups reach the callback in no
            // particular order.
            Iterator<Map.Entry<String, PublicAccountMessageGroup>> iterator = dateMap
                    .entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, PublicAccountMessageGroup> entry = iterator
                        .next();
                list.add(entry.getValue());
            }
            // The key is empty, and the code comes from the response.
            owner.httpHandler.onPublicAccountMsgsLoaded("", code, list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
