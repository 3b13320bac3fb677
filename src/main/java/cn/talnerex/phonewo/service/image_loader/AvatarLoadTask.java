package cn.talnerex.phonewo.service.image_loader;

import android.graphics.Bitmap;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.UserDetailManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Shows a user's avatar, kept in the avatar file of the user (SdCardManager.getAvatarPath) and
 * downloaded by the avatar token of the user's detail. A user without an avatar (avatar 0), or
 * whose detail is not known, gets the default avatar of the given size. The user-detail code
 * evicts the cached bitmap and deletes the file when the token changes, so the next load fetches
 * the new avatar.
 */
public class AvatarLoadTask extends ImageLoadTask {

    public enum DefaultAvatar {
        NORMAL, LARGE, SMALL
    }

    private static final String AVATAR_URL = "http://cdn.avatar.example/2008/";

    /** Tasks not yet shown, for cancelAll. */
    private static final Set<AvatarLoadTask> pending =
            Collections.newSetFromMap(new WeakHashMap<AvatarLoadTask, Boolean>());

    private final int userId;

    /** A round avatar with the default avatar of the given size. */
    public AvatarLoadTask(int userId, DefaultAvatar size) {
        this(userId, getDefaultAvatarRes(userId, size), (float) Integer.MAX_VALUE);
    }

    public AvatarLoadTask(int userId, int defaultRes, float cornerRadius) {
        this(SdCardManager.getAvatarPath(userId), userId, defaultRes, cornerRadius);
    }

    /** path is the avatar file, for a user whose avatar is not in the current user's folder. */
    public AvatarLoadTask(String path, int userId, int defaultRes, float cornerRadius) {
        super(null, path);
        this.userId = userId;
        DisplayConfig config = new DisplayConfig();
        config.setDefaultImage(defaultRes);
        config.setCornerRadius(cornerRadius);
        setDisplayConfig(config);
        synchronized (pending) {
            pending.add(this);
        }
    }

    public static void loadAvatar(SimpleAsyncImageView view, int userId, DefaultAvatar size) {
        view.setImageLoadTask(new AvatarLoadTask(userId, size));
    }

    /**
     * The default avatar drawable of a size; the assistant (user 10000) has its own. A null size
     * gives 0, no default.
     */
    public static int getDefaultAvatarRes(int userId, DefaultAvatar size) {
        if (size == null) {
            return 0;
        }
        boolean assistant = userId == 10000;
        switch (size) {
            case LARGE:
                return assistant ? DrawableResources.default_avatar_super_large : DrawableResources.default_avatar_large;
            case SMALL:
                return assistant ? DrawableResources.default_avatar_super_small : DrawableResources.default_avatar_small;
            default:
                return assistant ? DrawableResources.default_avatar_super_normal : DrawableResources.default_avatar_normal;
        }
    }

    /** Cancels every avatar load that has not been shown yet. */
    public static void cancelAll() {
        ArrayList<AvatarLoadTask> tasks;
        synchronized (pending) {
            tasks = new ArrayList<AvatarLoadTask>(pending);
            pending.clear();
        }
        for (AvatarLoadTask task : tasks) {
            task.cancel();
        }
    }

    @Override
    protected String getUrl() {
        UserDetail detail = UserDetailManager.getInstance().getUserDetail(userId);
        if (detail == null || detail.getAvatar() == 0) {
            return null;
        }
        return AVATAR_URL + userId + "/" + detail.getToken();
    }

    @Override
    protected void onLoaded(SimpleAsyncImageView view, Bitmap bitmap) {
        synchronized (pending) {
            pending.remove(this);
        }
        super.onLoaded(view, bitmap);
    }
}
