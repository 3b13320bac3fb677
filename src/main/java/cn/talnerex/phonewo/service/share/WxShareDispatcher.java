/*
 * Implements platform 6 for WeChat sharing only: authorize always reports false and requestProfile
 * always gives an empty map. share builds a web page message with an optional thumbnail and sends
 * it through the registered IWXAPI. The callback waits in pendingShare until handleResponse gets
 * WeChat's answer, or is answered at once with false when sending fails.
 */
package cn.talnerex.phonewo.service.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import cn.talnerex.phonewo.base.BooleanCallback;
import cn.talnerex.phonewo.base.MapCallback;
import cn.talnerex.phonewo.base.ToggleCallback;
import cn.talnerex.phonewo.utils.ImageUtils;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * Platform 6, WeChat: shares a web page to a chat (mode 1) or the moments (mode 2). WeChat answers
 * through wxapi.WXEntryActivity, which passes what it gets to handleRequest and handleResponse.
 * WeChat offers no sign-in here.
 */
public class WxShareDispatcher extends SharePlatform {

	private static final String APP_ID = "YOUR_WECHAT_APP_ID";

	private final IWXAPI wxApi;
	private ToggleCallback pendingShare;

	WxShareDispatcher(Context context) {
		// No id key, since this class gets no account id from WeChat.
		super(6, null);
		wxApi = WXAPIFactory.createWXAPI(context, APP_ID);
		// The app id is registered once, when the platform is created.
		wxApi.registerApp(APP_ID);
	}

	@Override
	public Object getApi() {
		return wxApi;
	}

	@Override
	void authorize(Activity activity, BooleanCallback callback) {
		callback.onResult(false);
	}

	@Override
	void requestProfile(MapCallback callback) {
		callback.onMapLoaded(new HashMap<String, String>());
	}

	@Override
	void share(Activity activity, int mode, String title, String text, String imagePath,
			String url, ToggleCallback callback) {
		WXWebpageObject page = new WXWebpageObject();
		page.webpageUrl = url;
		WXMediaMessage message = new WXMediaMessage(page);
		message.title = title;
		message.description = text;
		// Decoded through ImageUtils with 100, 100 and RGB_565; with no path, or a null result,
		// the message goes without a thumbnail.
		Bitmap thumb = imagePath == null ? null
				: ImageUtils.decodeBitmap(imagePath, 100, 100, Bitmap.Config.RGB_565);
		if (thumb != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// JPEG at quality 85 becomes the thumbnail bytes.
			thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
			message.thumbData = out.toByteArray();
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = message;
		// Mode 2 shares to the moments timeline; any other mode goes to a chat session.
		req.scene = mode == 2 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		// Stored before sending so handleResponse can find it; a newer share replaces an older
		// pending callback, and a refused send clears it and reports false.
		pendingShare = callback;
		if (!wxApi.sendReq(req)) {
			pendingShare = null;
			callback.onToggled(false);
		}
	}

	/**
	 * A request from WeChat: this app answers none.
	 */
	public void handleRequest(BaseReq req) {
	}

	/**
	 * WeChat's answer to the pending share.
	 */
	public void handleResponse(BaseResp resp) {
		if (pendingShare != null) {
			ToggleCallback callback = pendingShare;
			// Cleared before calling back, so a repeated answer is not reported twice.
			pendingShare = null;
			callback.onToggled(resp.errCode == BaseResp.ErrCode.ERR_OK);
		}
	}
}
