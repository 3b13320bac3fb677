/*
 * Lets the user pick a chat background from the download grid, scoped by a user id from the
 * intent: 0 means the global chat background, and any other value means one user's config. A
 * choice is stored either in shared user storage or in that user's UserConfig, and message 2042 is
 * dispatched once the file is usable.
 */
package cn.talnerex.phonewo.activity.other.bg_select;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.adapter.ChatBackgroundAdapter;
import cn.talnerex.phonewo.adapter.GoodsAdapter;
import cn.talnerex.phonewo.model.GoodsInfo;
import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.UserConfigManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc 聊天背景下载
 */
public class ChatBgDownAct extends BaseBgDownAct {

    /**
     * Read in onCreate from KEY_USER_ID, and 0 when the extra is absent.
     */
    private int userId;

    public static void start(Context context, int userId) {
        Intent intent = new Intent(context, ChatBgDownAct.class);
        intent.putExtra("KEY_USER_ID", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be read before super.onCreate, which calls initViews to set the adapter's selected
        // id.
        userId = this.getIntent().getIntExtra("KEY_USER_ID", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initRootViews() {
        return 2;
    }

    @Override
    protected void onListLoaded(ArrayList<GoodsInfo> goodses) {

    }

    @Override
    protected GoodsAdapter createAdapter() {
        return new ChatBackgroundAdapter(this.getActivityContext());
    }

    @Override
    protected int initViews() {
        return userId;
    }

    @Override
    protected void onBackgroundSelected(boolean isSystemDefault, boolean downloading, String path) {
        if(isSystemDefault) {
            // The default tile stores the marker string DEFAULT instead of a file path.
            path = "DEFAULT";
        }

        if(userId == 0) {
            SharedStorageManager.getInstance().getUserStorage().put("SDKEY_CHAT_BACKGROUND", (Object) path);
        } else {
            UserConfig config = UserConfigManager.getInstance().getConfig(userId);
            // If the user has no config, nothing is stored, though 2042 is still dispatched below.
            if(config != null) {
                config.setMessageBgPath(path);
                UserConfigManager.getInstance().saveConfig(config);
            }
        }
        // While a download is pending, the path is stored but no 2042 is sent.
        if(!downloading) {
            MessageDispatcher.getInstance().dispatch(2042);
        }
    }

    @Override
    protected void fillExtraParams(JSONObject params) {
        try {
            // Adds the user id to the JSON parameters that onItemClick passes to UploadService
            // along with the download.
            params.put("KEY_USER_ID", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getEventFlag() {
        return 4097;
    }

    @Override
    protected int getDefaultBgResId() {
        return DrawableResources.bg_message;
    }
}
