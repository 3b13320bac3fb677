/*
 * Runs on the UI thread to put a resolved display name into the call screen's name text. When the
 * user id is nonzero, it also starts loading that user's large avatar, with the default avatar for
 * that id as the fallback.
 */
package cn.talnerex.phonewo.activity.call;

import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask;

class CalllandAvatarUpdater implements Runnable {

	final CalllandNameLoader outer;

	final String name;
	final int uid;

	CalllandAvatarUpdater(final CalllandNameLoader outer, final String name,
			final int uid) {
		this.outer = outer;
		this.name = name;
		this.uid = uid;
	}

	@SuppressWarnings("static-access")
	@Override
	public void run() {
		outer.activity.nameText
				.setText(name);
		// An id of 0 means no known user, so the avatar view is left unchanged.
		if (uid != 0) {
			outer.activity.avatarView
					.setImageLoadTask(new AvatarLoadTask(uid, AvatarLoadTask.getDefaultAvatarRes(uid,
									AvatarLoadTask.DefaultAvatar.LARGE),
							2.1474836E09F));
		}
	}
}
