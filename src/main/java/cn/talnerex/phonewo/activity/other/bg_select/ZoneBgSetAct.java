/*
 * Shows a zone-background grid in which the default tile opens an album picker instead of applying
 * a bundled image. Server items behave as in ZoneBgDownAct: they are stored under
 * SDKEY_ZONE_BACKGROUND, then announced with 2096 and uploaded with flag 259 once the file is
 * local. An album pick comes back through onActivityResult, saveBackground moves it into place,
 * and the screen closes.
 */
package cn.talnerex.phonewo.activity.other.bg_select;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.media.ImageSelectAct;
import cn.talnerex.phonewo.activity.media.MediaUtils;
import cn.talnerex.phonewo.adapter.GoodsAdapter;
import cn.talnerex.phonewo.adapter.GoodsBackgroundAdapter;
import cn.talnerex.phonewo.model.GoodsInfo;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.upload.UploadService;
import cn.talnerex.phonewo.utils.PinyinUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc 选择背景图片
 */
public class ZoneBgSetAct extends BaseBgDownAct {

    private static String tag = ZoneBgDownAct.class.getSimpleName();

    public static void start(Context context) {
        Intent intent = new Intent(context, ZoneBgSetAct.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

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
        // Same flag as ZoneBgDownAct, so 2036 events from either screen pass the check in
        // handleMessage.
        return 4098;
    }

    @Override
    protected void onBackgroundSelected(boolean isSystemDefault, boolean downloading, String path) {
        if(isSystemDefault) {
            // Request code 1 is the one onActivityResult checks, and the size is the square from
            // getCropWidth and getCropHeight.
            ImageSelectAct.startCropForPurpose(this, 1, ImageSelectAct.Purpose.ALBUM,
                    this.getCropWidth(), this.getCropHeight());
        } else {
            SharedStorageManager.getInstance().getUserStorage().put("SDKEY_ZONE_BACKGROUND", (Object) path);
            // While the item downloads, only the path is stored; no dispatch or upload happens
            // yet.
            if(!downloading) {
                MessageDispatcher.getInstance().dispatch(2096);
                String url = AlbumService.buildBlogFileUrl();
                if(!PinyinUtils.isBlank(url)) {
                    UploadService.getInstance().addTask(true, 259, url, path, "");
                }
            }
        }
    }

    /**
     * Both crop sizes return the screen width, so the request is square, e.g. 1080 by 1080.
     */
    private int getCropHeight() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    private int getCropWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void fillExtraParams(JSONObject params) {
        try {
            // As in ZoneBgDownAct, download parameters carry user id 0.
            params.put("KEY_USER_ID", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getDefaultBgResId() {
        // Placeholder image for the cells, handed to the adapter in BaseBgDownAct.setupViews.
        return DrawableResources.ic_bgset_photo;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String path = MediaUtils.getPathFromUri(this, data.getData());
            // A blank path keeps the screen open; a usable path is saved and the screen finishes
            // even if the move below fails.
            if (!PinyinUtils.isBlank(path)) {
                this.saveBackground(path);
                this.finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void saveBackground(String path) {
        File file = new File(path);
        String newPath = SdCardManager.getZoneBgPath();
        // Only a successful move stores, announces and uploads the new path.
        if(file.renameTo(new File(newPath))) {
            SharedStorageManager.getInstance().getUserStorage().put("SDKEY_ZONE_BACKGROUND", (Object) newPath);
            MessageDispatcher.getInstance().dispatch(2096);
            String uploadUrl = AlbumService.buildBlogFileUrl();
            if (!PinyinUtils.isBlank(uploadUrl)) {
                UploadService.getInstance().addTask(true, 259, uploadUrl, newPath, "");
            }
        }
    }

}
