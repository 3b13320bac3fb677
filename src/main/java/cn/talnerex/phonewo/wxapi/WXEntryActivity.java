/*
 * Shows a three-column grid of five share targets and receives WeChat SDK callbacks. Each target
 * holds an action whose onComplete sets shareType and calls ResourceReleaser.share with the title,
 * description, icon path and URL built by the getters here. Because getShareUrl reads shareType,
 * every action sets that field before the URL is built. Incoming intents go to the WeChat API of
 * platform 6, whose requests and responses are passed on to WxShareDispatcher. In onNewIntent they
 * also go to the Weibo API of platform 5.
 */
package cn.talnerex.phonewo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.GridView;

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
import cn.talnerex.phonewo.service.share.WxShareDispatcher;
import cn.talnerex.phonewo.service.http.HostSetting;

import com.sina.weibo.sdk.api.IWeiboAPI;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class WXEntryActivity extends ShareBaseAct implements
		IWXAPIEventHandler {

	private IWXAPI wxApi;
	private IWeiboAPI weiboApi;

	private GridView shareGrid;
	private List<ShareItem> shareItems;
	private ShareOptionAdapter shareAdapter;

	/**
	 * With finishImmediately true, the activity only hands its launch intent to the WeChat API and
	 * closes. With false, it stays open and shows the share grid.
	 */
	public static void start(Activity act, boolean finishImmediately) {
		Intent i = new Intent(act, WXEntryActivity.class);
		i.putExtra("KEY_FLAG", finishImmediately);
		act.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initShareOptions();

		// Platform 6 supplies the WeChat API; if it is null, the launch intent is simply not
		// handled.
		wxApi = (IWXAPI) ResourceReleaser.getInstance().getPlatform(6).getApi();

		if (wxApi != null) {
			wxApi.handleIntent(getIntent(), this);
		}
		// A missing extra defaults to true, so any launch not made through start finishes right
		// after its intent is handled.
		if (getIntent().getBooleanExtra("KEY_FLAG", true)) {
			finish();
		}
	}

	/**
	 * Adds five targets in the fixed order of their action classes, so three columns give one row
	 * of three and one row of two. The grid view must be in the current content view, or
	 * setNumColumns throws a NullPointerException.
	 */
	private void initShareOptions() {
		shareItems = new ArrayList<ShareItem>();
		shareItems.add(new ShareItem(
				DrawableResources.bg_share_to_wechat,
				StringRes2.wei_xin_hao_you,
				new WechatFriendShareAction(this),
				true,
				false));
		shareItems.add(new ShareItem(
				DrawableResources.bg_share_to_wechat_moments,
				StringRes2.wei_xin_peng_you_quan,
				new WechatMomentsShareAction(this),
				true,
				false));
		shareItems.add(new ShareItem(DrawableResources.bg_share_to_weibo,
				StringRes2.xin_lang_wei_bo, new WeiboShareAction(this),
				true,
				false));
		shareItems.add(new ShareItem(
				DrawableResources.bg_share_to_qq_friends,
				StringRes2.qq_hao_you,
				new QqFriendShareAction(this),
				true,
				false));
		shareItems.add(new ShareItem(DrawableResources.bg_share_to_qzone,
				StringRes2.qq_kong_jian, new QzoneShareAction(this),
				true,
				false));
		shareAdapter = new ShareOptionAdapter(this, shareItems, 3);
		shareGrid = (GridView) findViewById(ViewIds.share_option_grid);
		shareGrid.setNumColumns(3);
		shareGrid.setAdapter(shareAdapter);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Makes later getIntent calls return this intent instead of the one that started the
		// activity.
		setIntent(intent);

		// The intent is offered to the Weibo API with the platform 5 object as its response
		// listener; both APIs are looked up again for each intent instead of being kept from
		// onCreate.
		SinaProfileCache mSinaProfileCache = (SinaProfileCache) ResourceReleaser
				.getInstance().getPlatform(5);
		weiboApi = mSinaProfileCache.getWeiboApi();
		if (weiboApi != null) {
			weiboApi.responseListener(intent, mSinaProfileCache);
		}

		wxApi = (IWXAPI) ResourceReleaser.getInstance().getPlatform(6).getApi();
		if (wxApi != null) {
			wxApi.handleIntent(intent, this);
		}
	}

	/**
	 * Called by the WeChat API from within handleIntent; the request goes on to platform 6's
	 * dispatcher.
	 */
	@Override
	public void onReq(BaseReq req) {
		((WxShareDispatcher) ResourceReleaser.getInstance().getPlatform(6)).handleRequest(req);
	}

	/**
	 * Responses, such as the result of a share, take the same route to platform 6's dispatcher.
	 */
	@Override
	public void onResp(BaseResp resp) {
		((WxShareDispatcher) ResourceReleaser.getInstance().getPlatform(6)).handleResponse(resp);
	}

	// Writes the app icon to the SD card once and returns its path, or null if the file is missing.
	protected String getShareImagePath() {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				DrawableResources.icon_action_bar);
		// mkdir creates only the last directory level, so the parent of tempDir must already
		// exist.
		File dir = new File(SdCardManager.tempDir);
		if (!dir.exists()) {
			dir.mkdir();
		}
		// The path is built by string concatenation, so tempDir is expected to end with a
		// separator.
		File file = new File(SdCardManager.tempDir + "share.png");
		if (!file.exists()) {
			FileOutputStream output = null;
			// Becomes true only when compress succeeded and the stream closed without error.
			// Otherwise the finally block closes the stream and deletes the partial file, so a
			// later call tries again.
			boolean written = false;
			try {
				file.createNewFile();
				output = new FileOutputStream(file);
				boolean compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
				output.flush();
				output.close();
				written = compressed;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (!written) {
					if (output != null) {
						try {
							output.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					file.delete();
				}
			}
		}
		// Yields null when writing failed, for example when compress returned false and the file
		// was deleted.
		return file.exists() ? SdCardManager.tempDir + "share.png" : null;
	}

	/**
	 * Needs a logged-in user, because getCurrentUser() is dereferenced. Example: with shareType 4
	 * set by QqFriendShareAction, the URL ends in "&c_type=1&click_type=4".
	 */
	protected String getShareUrl() {
		return HostSetting.rewrite("http://app.example?user_id=")
				+ LoginUserManager.getInstance().getCurrentUser().getUserId()
				+ "&c_ver=" + ClientInfo.getClientVersion() + "&c_type=1&click_type="
				+ shareType;
	}

	protected String getShareTitle() {
		return getResources().getString(StringRes2.he_wo_yi_qi_wan_feng_mi_ba);
	}

	protected String getShareDescription() {
		return getResources().getString(StringRes2.he_wo_yi_qi_wan_fmbfmsyk);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
