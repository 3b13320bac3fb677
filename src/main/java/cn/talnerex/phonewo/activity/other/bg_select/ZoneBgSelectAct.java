/*
 * Picks a zone background: camera and album picks are moved to the zone background path, stored,
 * announced with message 2096 and uploaded with flag 259 when a blog file URL exists. The gallery
 * row opens ZoneBgDownAct, and the tip text is hidden.
 */
package cn.talnerex.phonewo.activity.other.bg_select;

import android.os.Bundle;
import android.view.View;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.upload.UploadService;
import cn.talnerex.phonewo.utils.PinyinUtils;

import java.io.File;

/**
 * desc 空间背景选择页
 */
public class ZoneBgSelectAct extends BaseBgSelectAct{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleBar.textView.setText(StringRes2.kong_jian_bei_jing_she_zhi);
        viewHolder.tipView.setVisibility(View.GONE);

        viewHolder.galleryLayout.setOnClickListener(new ZoneSelectClickListener(this));
    }

    @Override
    protected void onImageChosen(String path) {
        File file = new File(path);
        String newPath = SdCardManager.getZoneBgPath();
        // If the rename fails, the pick is dropped: nothing is stored, dispatched or uploaded.
        if(file.renameTo(new File(newPath))) {
            SharedStorageManager.getInstance().getUserStorage().put("SDKEY_ZONE_BACKGROUND", (Object) newPath);
            MessageDispatcher.getInstance().dispatch(2096);
            String uploadUrl = AlbumService.buildBlogFileUrl();
            if(!PinyinUtils.isBlank(uploadUrl)) {
                UploadService.getInstance().addTask(true, 259, uploadUrl, newPath, "");
            }
        }
    }

    @Override
    protected int initRootViews() {
        // Both sizes are the screen width, which makes the request square, e.g. 1080 by 1080.
        return getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected int initViews() {
        return getResources().getDisplayMetrics().widthPixels;
    }
}
