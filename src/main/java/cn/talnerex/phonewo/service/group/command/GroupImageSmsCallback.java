/*
 * Ends the owning GroupImageSmsHandler's work once the picture request finishes; tag, status and
 * directory are ignored, so success and failure both release it.
 */
package cn.talnerex.phonewo.service.group.command;

import cn.talnerex.phonewo.service.http.HttpCallback;

class GroupImageSmsCallback implements HttpCallback
{

    final GroupImageSmsHandler owner;

    GroupImageSmsCallback(GroupImageSmsHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResult(String statusTag, int saveStatus, String saveDir)
    {
        owner.endWork();
    }
}
