/*
 * Lets the user pick a zone background from the download grid, with no user scope. Every choice is
 * written to SDKEY_ZONE_BACKGROUND. When the file is already usable, message 2096 is dispatched
 * and the file is uploaded with flag 259 if a blog file URL is available. The default tile first
 * writes the bundled gradient to its own file, so the stored value is a file path in every case.
 */
package cn.talnerex.phonewo.activity.other.bg_select;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.adapter.GoodsAdapter;
import cn.talnerex.phonewo.adapter.GoodsBackgroundAdapter;
import cn.talnerex.phonewo.model.GoodsInfo;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.upload.UploadService;
import cn.talnerex.phonewo.utils.FileUtils;
import cn.talnerex.phonewo.utils.PinyinUtils;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc 空间背景下载
 */
public class ZoneBgDownAct extends BaseBgDownAct {

    private static String tag = ZoneBgDownAct.class.getSimpleName();

    public static void start(Context context) {
        Intent intent = new Intent(context, ZoneBgDownAct.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the chat title that BaseBgDownAct.setupViews sets.
        titleBar.textView.setText(StringRes2.kong_jian_bei_jing);
    }

    @Override
    protected int initRootViews() {
        return 3;
    }

    @Override
    protected void onListLoaded(ArrayList<GoodsInfo> goodses) {

    }

    @Override
    protected GoodsAdapter createAdapter() {
        return new GoodsBackgroundAdapter(this.getActivityContext());
    }

    @Override
    protected int initViews() {
        return 0;
    }

    @Override
    protected int getEventFlag() {
        // Shared with ZoneBgSetAct, so download events from that screen also pass this screen's
        // 2036 check.
        return 4098;
    }

    @Override
    protected void onBackgroundSelected(boolean isSystemDefault, boolean downloading, String path) {
        String realPath = path;

        if(isSystemDefault) {
            // Each time the default tile is chosen, the raw resource is copied to the zone default
            // path.
            InputStream is = this.getResources().openRawResource(DrawableResources.bg_gray_gradual);
            realPath = SdCardManager.getZoneDefaultBgPath();
            FileUtils.copyStream(is, realPath);
        }

        SharedStorageManager.getInstance().getUserStorage().put("SDKEY_ZONE_BACKGROUND", (Object) realPath);
        // A pending download leaves only the stored path; the dispatch and the upload are skipped.
        if(!downloading) {
            MessageDispatcher.getInstance().dispatch(2096);
            String url = AlbumService.buildBlogFileUrl();
            if(!PinyinUtils.isBlank(url)) {
                UploadService.getInstance().addTask(true, 259, url, realPath, "");
            }
        }
    }

    @Override
    protected void fillExtraParams(JSONObject params) {
        try {
            // Zone downloads carry user id 0 in their task parameters.
            params.put("KEY_USER_ID", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getDefaultBgResId() {
        return DrawableResources.bg_gray_gradual;
    }
}
