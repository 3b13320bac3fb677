/*
 * Groups one task's articles by insert time and reports them through onPublicAccountMsgsRefreshed,
 * using the task id as each group's account id. An empty, unfinished task still yields one
 * placeholder group, so the receiver can see its state. A JSON error prints a trace and sends no
 * callback.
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

class TaskMessageHandler implements ErrorCallback {
    final AlbumService owner;

    TaskMessageHandler(AlbumService service) {
        this.owner = service;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Keyed by insert time alone, since every article here belongs to the same task.
            Map<Long, PublicAccountMessageGroup> dateMap = new HashMap<>();
            ArrayList<PublicAccountMessageGroup> list = new ArrayList<PublicAccountMessageGroup>();
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code");
            int taskId = json.optInt("task_id");
            int finish = json.optInt("finish");
            // getJSONArray throws when osms_info is missing, which drops the whole response.
            JSONArray array = json.getJSONArray("osms_info");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                PublicAccountArticle pm = HttpParamsBuilder
                        .parsePublicAccountArticle(jsonObject);// 解析PublicAccountArticle
                if (pm == null) continue;
                long timeDate = pm.getInsertDt();
                if (dateMap.get(timeDate) != null) {
                    PublicAccountMessageGroup pmGroup = dateMap.get(timeDate);
                    // An article with top == 1 becomes the group's top article; others are
                    // appended.
                    if (pm.getTop() == 1) {
                        pmGroup.setTopArticle(pm);
                    } else {
                        pmGroup.addArticle(pm);
                    }
                } else {
                    PublicAccountMessageGroup pmGroup = new PublicAccountMessageGroup();
                    pmGroup.setAccountId(taskId);
                    if (pm.getTop() == 1) {
                        pmGroup.setTopArticle(pm);
                    } else {
                        pmGroup.addArticle(pm);
                    }
                    // Every group carries the same response-level finish flag.
                    pmGroup.setFinish(finish);
                    dateMap.put(timeDate, pmGroup);
                }
            }
            // For example, task 5 with no articles and finish 0 gives one empty group with account
            // id 5; with finish 1 the list stays empty.
            if (array.length() == 0 && finish == 0) {
                PublicAccountMessageGroup pmGroup = new PublicAccountMessageGroup();
                pmGroup.setAccountId(taskId);
                pmGroup.setFinish(finish);
                list.add(pmGroup);
            }
            // Groups follow the placeholder if there is one, in unspecified HashMap order.
            Iterator<Map.Entry<Long, PublicAccountMessageGroup>> iterator = dateMap
                    .entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Long, PublicAccountMessageGroup> entry = iterator
                        .next();
                list.add(entry.getValue());
            }
            owner.httpHandler.onPublicAccountMsgsRefreshed("", code, list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
