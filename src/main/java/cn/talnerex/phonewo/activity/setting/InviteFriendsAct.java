/*
 * An invitation screen on ShareBaseAct that shows six share targets in a three-column grid, each
 * ShareItem bound to its own listener. The protected getters supply what a share needs: a PNG of
 * the action bar icon written once to the temp folder, and an invite link built from the current
 * user id, the client version and the inherited shareType. A title and body from string resources
 * complete it. onNewIntent passes a returning intent to the Weibo API held by platform 5 from
 * ResourceReleaser.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.GridView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.ShareBaseAct;
import cn.talnerex.phonewo.adapter.ShareOptionAdapter;
import cn.talnerex.phonewo.model.ShareItem;
import cn.talnerex.phonewo.service.ClientInfo;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.share.ResourceReleaser;
import cn.talnerex.phonewo.service.share.SinaProfileCache;
import cn.talnerex.phonewo.service.http.HostSetting;

import com.sina.weibo.sdk.api.IWeiboAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class InviteFriendsAct extends ShareBaseAct {
	private List<ShareItem> shareItems;
	private ShareOptionAdapter adapter;
	private GridView shareGrid;
	private IWeiboAPI weiboApi;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initShareItems();
	}
	
	private void initShareItems() {
		// List order is grid order; each entry pairs an icon, a label and a click listener, and
		// all six pass the same two boolean flags.
		shareItems = new ArrayList<ShareItem>();
		shareItems.add(new ShareItem(DrawableResources.bg_share_to_wechat, StringRes2.wei_xin_hao_you, new InviteModeOneListener(this), true, false));	
		shareItems.add(new ShareItem(DrawableResources.bg_share_to_wechat_moments, StringRes2.wei_xin_peng_you_quan, new InviteModeTwoListener(this), true, false));		
		shareItems.add(new ShareItem(DrawableResources.bg_share_to_weibo, StringRes2.xin_lang_wei_bo, new InviteModeThreeListener(this), true, false));		
		shareItems.add(new ShareItem(DrawableResources.bg_share_to_qq_friends, StringRes2.qq_hao_you, new InviteWechatStarter(this), true, false));		
		shareItems.add(new ShareItem(DrawableResources.bg_share_to_qzone, StringRes2.qq_kong_jian, new InviteSecondChannelStarter(this), true, false));		
		shareItems.add(new ShareItem(DrawableResources.bg_share_to_message, StringRes2.duan_xin, new InviteContactsStarter(this), true, false));		
		
		// The 3 given to the adapter matches the column count set on the grid below.
		adapter = new ShareOptionAdapter(this, shareItems, 3);
		shareGrid = (GridView) findViewById(ViewIds.share_option_grid);
		shareGrid.setNumColumns(3);
		shareGrid.setAdapter(adapter);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// getPlatform(5) must return a SinaProfileCache or the cast throws; a null Weibo API skips
		// the callback.
		SinaProfileCache sinaProfileCache = (SinaProfileCache) ResourceReleaser.getInstance().getPlatform(5);
		weiboApi = sinaProfileCache.getWeiboApi();
		if (weiboApi != null) {
			weiboApi.responseListener(intent, sinaProfileCache);
		}
	}
	
	protected String getShareImagePath() {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), DrawableResources.icon_action_bar);
		File tempDir = new File(SdCardManager.tempDir);
		if (! tempDir.exists()){
			tempDir.mkdir();
		}
		// Once share.png exists it is reused as is; the bitmap is written only when the file is
		// missing.
		File file = new File(SdCardManager.tempDir + "share.png");
		if (!file.exists()) {
			FileOutputStream fos = null;
			try {
				file.createNewFile();
				fos = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
				// Setting fos to null after a successful close tells the finally block the write
				// completed. If an exception left fos open, finally closes it and deletes the
				// partial file, so a later call writes it again.
				fos = null;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					file.delete();
				}
			}   
		}
		// Returns null when the file could not be created.
		return (file.exists()) ? SdCardManager.tempDir + "share.png" : null;
	}

	protected String getShareUrl() {
		// The user id is appended directly after the rewritten base; for example, user id 42 with
		// shareType 2 gives a query ending in user_id=42&c_ver=<version>&c_type=1&click_type=2.
		return HostSetting.rewrite("http://app-invite.example?user_id=") + LoginUserManager.getInstance().getCurrentUser().getUserId()
				+ "&c_ver=" + ClientInfo.getClientVersion() + "&c_type=1&click_type=" + this.shareType;
	}

	protected String getShareTitle() {
		return this.getResources().getString(StringRes2.he_wo_yi_qi_wan_feng_mi_ba);
	}

	protected String getShareContent() {
		return this.getResources().getString(StringRes2.he_wo_yi_qi_wan_fmbfmsyk);
	}
}
