/*
 * Parses a public-account list response into PublicAccountInfo objects and passes them, with the
 * response's code, to the owning AlbumService's httpHandler.
 */
package cn.talnerex.phonewo.service;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.talnerex.phonewo.model.PublicAccountInfo;
import cn.talnerex.phonewo.service.http.ErrorCallback;
import cn.talnerex.phonewo.service.http.HttpParamsBuilder;

class AccountListHandler implements ErrorCallback {
    final AlbumService owner;

    AccountListHandler(AlbumService service) {
        this.owner = service;
    }

    @Override
    public void onResponse(String response) {
        try {
            ArrayList<PublicAccountInfo> list = new ArrayList<PublicAccountInfo>();
            JSONObject json = new JSONObject(response);
            // getJSONArray throws when "account_info" is missing or not an array, so such a
            // response ends in the catch block and no callback is made.
            JSONArray array = json.getJSONArray("account_info");
            // optInt yields 0 when "code" is absent.
            int code = json.optInt("code");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                PublicAccountInfo pa = HttpParamsBuilder
                        .parsePublicAccountInfo(object);
                // Entries that the parser returns null for are dropped, so the list can be shorter
                // than the JSON array.
                if (pa != null) {
                    list.add(pa);
                }
            }
            // The key passed on is the empty string.
            owner.httpHandler.onPublicAccountsLoaded("", code, list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
