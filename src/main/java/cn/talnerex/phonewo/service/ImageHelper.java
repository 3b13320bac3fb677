/*
 * Static helpers for user images and calls. Avatars are shown through the universal image loader
 * with shared default options, and a bundled asset is used when no URI is given. startVoiceOrCall
 * picks between opening a voice chat, placing a phone call and showing a toast, based on call
 * state, the peer's online status and whether the caller has a phone number.
 */
package cn.talnerex.phonewo.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.RemoteException;
import android.widget.ImageView;
import android.widget.Toast;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.message.VoiceChatAct;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.image_loader.ImageDisplayer;
import cn.talnerex.phonewo.utils.CallStateUtils;
import cn.talnerex.phonewo.utils.PinyinUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;

public class ImageHelper {

	/**
	 * Shared static state; set to null by setUserId for any non-positive id.
	 */
	static String userId = null;

	public static void setUserId(int userId_int) {
		if (userId_int <= 0) {
			userId = null;
		} else {
			userId = String.valueOf(userId_int);
		}
	}

	/**
	 * Submits a MessageItemRegisterTask to the ThreadManager only when Build.MANUFACTURER matches
	 * one fixed value, ignoring case; on other devices it does nothing.
	 */
	public static void initForXiaomi() {
		if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
			ThreadManager.getInstance().submit(new MessageItemRegisterTask());
		}
	}

	/**
	 * Shared defaults: the view is cleared before loading, results are cached in memory and on
	 * disk, and images are scaled exactly to the view by the custom ImageDisplayer.
	 */
	private static final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
			.bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型
			.resetViewBeforeLoading(true).cacheInMemory(true)
			.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
			.displayer(new ImageDisplayer()).build();

	public static String getUserBgUri(int userId) {
		// For a non-negative id the index runs from 1 to 10, with a remainder of 0 mapped to 10;
		// for example, id 23 gives user_bg/3.jpg and id 40 gives user_bg/10.jpg.
		int index = userId % 10;
		if (index == 0) {
			index = 10;
		}
		String uri = "user_bg/" + index + ".jpg";
		// Wraps the relative path with the loader's assets scheme, so the image is read from the
		// app's bundled assets.
		uri = Scheme.ASSETS.wrap(uri);
		return uri;
	}

	public static void displayUserImage(ImageView view, int userId, String uri) {
		displayUserImageWithOptions(view, userId, uri, defaultOptions);
	}

	public static void displayUserImageWithOptions(ImageView view,
			int userId, String uri,
			DisplayImageOptions displayImageOptions) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		// A null options argument falls back to the shared defaults.
		if (displayImageOptions == null)
			displayImageOptions = defaultOptions;
		// A blank URI is replaced by the per-user asset background, so every user shows some
		// image.
		if (PinyinUtils.isBlank(uri)) {
			uri = getUserBgUri(userId);
		}
		Bitmap bmp = imageLoader.getMemoryCache().get(uri);
		if (bmp != null) {
			// Cancelling any pending load before setting the cached bitmap stops an older async
			// load from overwriting it later.
			imageLoader.cancelDisplayTask(view);
			view.setImageBitmap(bmp);
		} else {
			// Cancelling here as well keeps a recycled view from receiving a previous request's
			// image.
			imageLoader.cancelDisplayTask(view);
			imageLoader.displayImage(uri, view, displayImageOptions,
					new UserImageLoadListener(userId, imageLoader, view,
							displayImageOptions));
		}
	}

	public static void startVoiceOrCall(Context context, boolean voice,
			boolean emp, int userId, UserDetail userDetail) {
		// Assumes a logged-in current user; the number is used only to decide whether phone calls
		// may be placed.
		String myPhone = LoginUserManager.getInstance().getCurrentUser()
				.getPhoneNumber();
		if (voice) {
				try {
					// During an ongoing call, only the user already in that chat can be reopened
					// in VoiceChatAct; anyone else gets a toast.
					if (CallStateUtils.isInCall()) {
						if (ServiceClient.getInstance().getDataService()
								.getChatUserId() == userId) {
							VoiceChatAct
									.start(context, 0, userId);
						} else {
							Toast.makeText(context,
									StringRes2.ni_zheng_zai_yu_liao_bu_yxly,
									Toast.LENGTH_SHORT).show();
						}
					} else {
						// A cached detail, when one is found, replaces the userDetail argument, so
						// that argument must be non-null only when the manager has none.
						UserDetail detail = UserDetailManager.getInstance()
								.getUserDetail(userId);
						if (detail != null) {
		                    userDetail = detail;
		                }
						// An online status of 1 opens a voice chat; any other value falls back to
						// a phone call or a toast.
						if (userDetail.getOnlineStatus() == 1) {// 在线
							VoiceChatAct
									.start(context, 0, userId);
						} else {
							// A phone call is placed only when emp is true and the current user
							// has a non-blank phone number.
							if (emp && !PinyinUtils.isBlank(myPhone)) {
								CalllandManager.getInstance().callPhone(
										userId, userDetail.getTel(), userDetail.getName(),
										context);// 给对方打电话(不在线)
							} else {
								Toast.makeText(context,
										StringRes2.dui_fang_bu_zai_xian_wfsymfthgn,
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
		} else {
			// Without voice, the same emp and phone-number rule applies, using the passed
			// userDetail directly.
			if (emp && !PinyinUtils.isBlank(myPhone)) {
				CalllandManager.getInstance().callPhone(userId,
						userDetail.getTel(), userDetail.getName(), context);
			} else {
				Toast.makeText(context,
						StringRes2.ni_men_hai_bu_shi_hybnjxth,
						Toast.LENGTH_SHORT).show();
			}
		}

	}
}
