/*
 * Ends the owning GroupImageTracelessSmsHandler's work once the picture request finishes; tag,
 * status and directory are ignored, so any outcome releases it.
 */
package cn.talnerex.phonewo.service.group.command;

import cn.talnerex.phonewo.service.http.HttpCallback;

class GroupImageTracelessSmsCallback implements HttpCallback
{

    final GroupImageTracelessSmsHandler owner;

    GroupImageTracelessSmsCallback(GroupImageTracelessSmsHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResult(String statusTag, int saveStatus, String saveDir)
    {
        owner.endWork();
    }
}
