/*
 * Shows an invite screen for a group. start packs the group id and an optional tip into the
 * intent, and onCreate reads both back. The screen then fills a three-column grid with four share
 * targets, each bound to its own listener class. The protected getters build the content to share:
 * a cached PNG of the app icon, a link with the current user's id, client version and share type,
 * and two localized texts. onNewIntent hands returning intents to the Weibo API held in the
 * platform cache, when one is set.
 */
package cn.talnerex.phonewo.activity.friends;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.adapter.ShareOptionAdapter;
import cn.talnerex.phonewo.activity.other.ShareBaseAct;
import cn.talnerex.phonewo.model.ShareItem;
import cn.talnerex.phonewo.service.ClientInfo;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.share.ResourceReleaser;
import cn.talnerex.phonewo.service.share.SinaProfileCache;
import cn.talnerex.phonewo.utils.PinyinUtils;
import cn.talnerex.phonewo.utils.ViewAnimUtils;
import cn.talnerex.phonewo.service.http.HostSetting;

import com.sina.weibo.sdk.api.IWeiboAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 邀请界面
 */
public class GroupInviteAct extends ShareBaseAct {

    /**
     * Intent extra keys; start writes them and onCreate reads them, so both sides must use these
     * same constants.
     */
    private static final String KEY_GROUP_ID = "KEY_GROUP_ID" ;
    private static final String KEY_TIPS = "KEY_TIPS";
    private GridView shareGrid;

    private IWeiboAPI   shareApi ;

    private List<ShareItem> shareOptions ;
    private ShareOptionAdapter  shareAdapter;
    private TextView tipsView;
    int groupId;
    private String tips;
    public static void start(Context context, int groupId, String tips) {
        Intent intent = new Intent(context, GroupInviteAct.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        intent.putExtra(KEY_TIPS, tips);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to -1 when the extra is missing, and that -1 then flows into
        // getGroupCreatedText.
        groupId = getIntent().getIntExtra(KEY_GROUP_ID, -1);
        tips = getIntent().getStringExtra(KEY_TIPS);
        initViews4();
    }

    private void initViews4() {

        // The description view is shown only for a non-blank tip; otherwise it keeps whatever
        // visibility the layout gives it.
        if(!PinyinUtils.isBlank(tips)){
            tipsView = (TextView) ViewAnimUtils.findActivityView(this, ViewIds.description);
            ViewAnimUtils.setVisibilityChanged(tipsView, View.VISIBLE);
            tipsView.setText(tips);
        }

        // The order here is the order in the grid; with three columns, the fourth item, SMS, wraps
        // onto a second row.
        shareOptions = new ArrayList<ShareItem>();
        shareOptions.add(new ShareItem(DrawableResources.bg_share_to_wechat, StringRes2.wei_xin_hao_you, new GroupInviteWeChatListener(this), true, false));
        shareOptions.add(new ShareItem(DrawableResources.bg_share_to_weibo, StringRes2.xin_lang_wei_bo, new GroupInviteWeiboListener(this), true, false));
        shareOptions.add(new ShareItem(DrawableResources.bg_share_to_qq_friends, StringRes2.qq_hao_you, new GroupInviteQqListener(this), true, false));
        shareOptions.add(new ShareItem(DrawableResources.bg_share_to_message, StringRes2.duan_xin, new InviteSmsCallback(this), true, false));
        shareAdapter = new ShareOptionAdapter(this,shareOptions, 3);
        shareGrid = (GridView)findViewById(ViewIds.share_option_grid);
        shareGrid.setNumColumns(3);
        shareGrid.setAdapter(shareAdapter);
    }




    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Platform slot 5 is cast straight to SinaProfileCache, and the cache itself is passed as
        // the listener that receives the Weibo response.
        SinaProfileCache cache = (SinaProfileCache) ResourceReleaser.getInstance().getPlatform(5);
        shareApi = cache.getWeiboApi();
        if (shareApi != null) {
            shareApi.responseListener(intent, cache);
        }
    }

    protected String getShareImagePath() {
            Bitmap icon= BitmapFactory.decodeResource(getResources(), DrawableResources.icon_action_bar);
            File file = new File(SdCardManager.tempDir);
            if(!file.exists()){
                file.mkdir();
            }
            // tempDir is joined to the file name by plain concatenation, so it has to end with a
            // path separator. The file is written only when absent, so later calls reuse the first
            // PNG.
            File shareFile = new File(SdCardManager.tempDir + "share.png");
            if(!shareFile.exists()){
                try {
                    shareFile.createNewFile();
                    FileOutputStream fos = new FileOutputStream(shareFile);
                    boolean written = icon.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                    // A failed compress or any exception deletes the partial file, so the exists
                    // check below returns null instead of a path to an empty image.
                    if(!written){
                        shareFile.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    shareFile.delete();
                }
            }

            return  shareFile.exists() ? SdCardManager.tempDir + "share.png" : null ;
    }

    protected String getShareUrl() {
        // For example, user 42 with shareType 2 yields the rewritten base, then 42, then the
        // client version, then &c_type=1&click_type=2.
        return HostSetting.rewrite("http://share.example?user_id=")
                + LoginUserManager.getInstance().getCurrentUser().getUserId()
                + "&c_ver="
                + ClientInfo.getClientVersion() + "&c_type=1"
                + "&click_type=" + shareType ;

    }

    protected String getInviteText() {
        return getResources().getString(StringRes2.he_wo_yi_qi_wan_feng_mi_ba);
    }

    protected String getGroupCreatedText() {
        return getResources().getString(StringRes2.wo_gang_chuang_jian_le_yi_gqz,groupId);
    }





}
