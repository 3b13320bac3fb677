/*
 * Downloads the large avatar image of one user from the avatar host into that user's large-avatar
 * path on the SD card. The outcome is handled by AvatarDownloadCallback, which gets this task.
 */
package cn.talnerex.phonewo.activity.setting;

import android.os.Handler;

import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.http.HostSetting;

class AvatarDownloadTask implements Runnable
{
    final AvatarPreViewAct activity;

    final int userId;
    final int avatarId;

    final Handler handler;

    public AvatarDownloadTask(AvatarPreViewAct activity_, int userId_, int avatarId_, Handler handler_)
    {
        activity = activity_;

        userId = userId_;
        avatarId = avatarId_;

        handler = handler_;
    }

    @Override
    public void run()
    {
        // The base address goes through HostSetting.rewrite before user and avatar ids are
        // appended, e.g. userId 42 and avatarId 7 give the rewritten base followed by "42/7".
        final String url = HostSetting.rewrite("http://cdn.avatar.example/2008/") + userId + "/" + avatarId;
        String dest = SdCardManager.getAvatarLargePath(userId);

        // The destination path is passed twice, in the first and third positions.
        AlbumService.createFileDownload(dest, url, dest, new AvatarDownloadCallback(this));
    }
}
