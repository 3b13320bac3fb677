/*
 * Share sheet for one post, which arrives in the launching intent together with an int of flags.
 * The flags choose which tiles the three-column grid shows: five share targets and one
 * report-or-delete entry. The protected getters build the share link, title, text and image from
 * the post, and all except getShareContent need posted to be non-null. WeChat and Weibo callbacks
 * reach the activity through its intents, and WeChat requests and responses are forwarded to the
 * platform object held by ResourceReleaser at index 6.
 */
package cn.talnerex.phonewo.activity.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.R;
import cn.talnerex.phonewo.adapter.ShareOptionAdapter;
import cn.talnerex.phonewo.activity.other.ShareBaseAct;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.model.ShareItem;
import cn.talnerex.phonewo.service.ClientInfo;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.share.ResourceReleaser;
import cn.talnerex.phonewo.service.share.WxShareDispatcher;
import cn.talnerex.phonewo.service.share.SinaProfileCache;
import cn.talnerex.phonewo.service.http.HostSetting;

import com.sina.weibo.sdk.api.IWeiboAPI;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.util.ArrayList;
import java.util.List;

public class ShareTopicAct extends ShareBaseAct implements IWXAPIEventHandler {

    private List<ShareItem> shareOptions;
    private ShareOptionAdapter optionAdapter;
    private HoneyPosted posted;
    private GridView optionGrid;

    private IWeiboAPI weiboApi;
    private IWXAPI wxApi;
    /**
     * The default -1 has every bit set, so it passes both masks in initShareOptions and shows all
     * share tiles plus the report or delete tile.
     */
    private int flags = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = getIntent();
        posted = (HoneyPosted) data.getSerializableExtra(
                "KEY_EXTRA_DATA");
        flags = data.getIntExtra(
                "KEY_FLAG", -1);
        // This needs posted and flags read first, because both decide the tiles. It also calls
        // findViewById, so the content view must already be set.
        initShareOptions();

        // Platform 6's api is cast to IWXAPI. handleIntent passes any WeChat callback carried by
        // the intent to onReq or onResp below.
        wxApi = (IWXAPI) ResourceReleaser.getInstance().getPlatform(6).getApi();
        if (wxApi != null) {
            wxApi.handleIntent(getIntent(), this);
        }
        // This check comes after the setup above, so a null post still gets its grid built before
        // the screen closes.
        if(posted == null) {
            finish();
        }
    }

    private void initShareOptions() {
        shareOptions = new ArrayList<ShareItem>();
        // the high four bits enable the share targets, bit 0 the report or delete option
        if ((flags & 0xf0000000)
                == 0xf0000000) {
            shareOptions.add(new ShareItem(DrawableResources.bg_share_to_wechat,
                    R.string.wei_xin_hao_you, new ShareTopicWechatAction(this), true, false));
            shareOptions.add(new ShareItem(DrawableResources.bg_share_to_wechat_moments,
                    R.string.wei_xin_peng_you_quan, new ShareTopicMomentsAction(this), true, false));
            shareOptions.add(new ShareItem(DrawableResources.bg_share_to_weibo,
                    R.string.xin_lang_wei_bo, new ShareTopicWeiboAction(this), true, false));
            shareOptions.add(new ShareItem(DrawableResources.bg_share_to_qq_friends,
                    R.string.qq_hao_you, new ShareTopicQqAction(this), true, false));
            shareOptions.add(new ShareItem(DrawableResources.bg_share_to_qzone,
                    R.string.qq_kong_jian, new ShareTopicQzoneAction(this), true, false));
        }

        if ((flags & 1)
                == 1) {
            // A post by another user gets a report tile. The user's own post, or a null post, gets
            // a delete tile instead.
            MasterInfo master = LoginUserManager.getInstance().getCurrentUser();
            if(posted != null
                    && posted.getUserID() != master.getUserId()) {
                shareOptions.add(new ShareItem(DrawableResources.bg_report_selector,
                        R.string.ju_bao, new ShareTopicReportAction(this), true, false));
            } else {
                shareOptions.add(new ShareItem(DrawableResources.bg_delete_selector,
                        R.string.shan_chu, new ShareTopicDeleteAction(this), true, false));
            }
        }
        // The adapter and the grid are both given three columns so that they lay out the same
        // rows.
        optionAdapter = new ShareOptionAdapter(this, shareOptions, 3);
        optionGrid = (GridView)findViewById(R.id.share_option_grid);
        optionGrid.setNumColumns(3);
        optionGrid.setAdapter(optionAdapter);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent makes later getIntent calls see the callback intent rather than the launching
        // one.
        setIntent(intent);

        // Platform 5 is cast to SinaProfileCache. When its Weibo api exists, it parses the
        // returned intent and reports to the cache as listener.
        SinaProfileCache cache = (SinaProfileCache) ResourceReleaser.getInstance().getPlatform(5);
        weiboApi = cache.getWeiboApi();

        if (weiboApi != null) {
            weiboApi.responseListener(intent, cache);
        }

        // This is the same WeChat routing as in onCreate, applied to the newly delivered intent.
        wxApi = (IWXAPI) ResourceReleaser.getInstance().getPlatform(6).getApi();
        if (wxApi != null) {
            wxApi.handleIntent(intent, this);
        }
    }

    /**
     * The link is a query string made of the post's user and thread ids, the client version, a
     * fixed c_type of 1 and the inherited shareType. The base address first passes through
     * HostSetting.rewrite.
     */
    protected String getShareUrl() {
        return HostSetting.rewrite("http://www.app.example/wap/wap_mb.php") + "?"+
                "user_id"+"=" + posted.getUserID() +
                "&" + "thread_id" + "=" + posted.getThreadID() +
                "&" + "c_ver"+"=" + ClientInfo.getClientVersion() +
                "&"+"c_type"+"=" + 1 +
                "&"+"click_type"+"=" + shareType;
    }

    protected String getShareTitle() {
        String title;
        // The author test comes first, so a post by user 10000 in channel 5 still gets the first
        // title.
        if(posted.getUserID() == 10000) {
            title = getString(R.string.lai_can_jia_zhe_ge_hd);
        } else if (posted.getChannelId()==5) {
            title = getString(R.string.xiu_xiu_si_fang_zhao);
        } else {
            title = getString(R.string.liao_liao_zhe_ge_hua_ti);
        }
        return title;
    }

    /**
     * The shareType parameter hides the inherited field of the same name. Type 5 returns a fixed
     * string even when posted is null. Otherwise a null post returns null, channel 5 returns a
     * fixed string, and any other post returns its own text.
     */
    protected String getShareContent(int shareType) {
        String content = null;
        if(shareType == 5) {
            content = getString(R.string.fen_xiang_le_yi_ge_ni_mht);
        } else if(posted != null) {
            if(posted.getChannelId()==5) {
                content = getString(R.string.yi_qi_lai_feng_mi_kan_ktfsfzb);
            } else {
                content = posted.getContent();
            }
        }
        return content;
    }

    protected String getShareImage() {
        String path;
        // Channel 5 posts use the hash-based image path, and all others use the regular post image
        // path.
        if (posted.getChannelId()==5) {
            path = SdCardManager.getPostImageHashPath(posted);
        } else {
            path = SdCardManager.getPostImagePath(
                    posted, true);
        }
        return path;
    }



    public static void start(Activity activity, int reqCode, HoneyPosted posted) {
        // Passing -1 turns on every option, as explained at flags.
        start(activity, reqCode, posted,-1);
    }


    public static void start(Activity activity, int reqCode, HoneyPosted posted, int flags) {
        Intent intent = new Intent(activity,
                ShareTopicAct.class);
        intent.putExtra("KEY_EXTRA_DATA", posted);
        intent.putExtra("KEY_FLAG", flags);
        // The activity is started for a result, so the caller gets the outcome in onActivityResult
        // with reqCode.
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        ((WxShareDispatcher)ResourceReleaser.getInstance().getPlatform(6)).handleRequest(baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        ((WxShareDispatcher)ResourceReleaser.getInstance().getPlatform(6)).handleResponse(baseResp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
