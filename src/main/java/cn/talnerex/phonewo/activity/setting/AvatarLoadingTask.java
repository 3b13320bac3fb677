/*
 * Avatar image-load task that downloads a friend's avatar from its URL into a local file, then
 * shows it in a round shape. The default image is chosen by list position. The loader base class
 * calls createRequest with its own callback, and the file lands at the save path given to the
 * constructor.
 */
package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.http.HttpCallback;
import cn.talnerex.phonewo.service.http.HttpRequest;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask.DefaultAvatar;
import cn.talnerex.phonewo.service.image_loader.DisplayConfig;
import cn.talnerex.phonewo.service.image_loader.ImageLoadTask5;

class AvatarLoadingTask extends ImageLoadTask5 {
	private final String avatarUrl;
	final ThirdAccountFriendsAct activity;
	
	public AvatarLoadingTask(ThirdAccountFriendsAct activity, String url,
			String localPath, int pos) {
		
		super(localPath);
		this.activity = activity;
		
		this.avatarUrl = url;
		DisplayConfig config = new DisplayConfig();
		// The float nearest Integer.MAX_VALUE, as the corner radius: a round avatar.
		config.setCornerRadius(2.1474836E09F);
		// The placeholder depends on pos, so rows at different positions can show different
		// default avatars.
		config.setDefaultImage(AvatarLoadTask.getDefaultAvatarRes(pos, DefaultAvatar.NORMAL));
		setDisplayConfig(config);

		// The null check runs after the display config is built; a null url still ends
		// construction with IllegalArgumentException.
		if (url == null) {
			throw new IllegalArgumentException("Image url can't be null.");
		}
	}

	@Override
	protected HttpRequest createRequest(HttpCallback callback) {
		// The download target is getSavePath(), which is the localPath passed to super, so a later
		// check for that file finds it.
		return AlbumService
				.createFileDownload("", avatarUrl, getSavePath(), callback);
	}
}
