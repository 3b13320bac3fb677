/*
 * Ends its owner's work once the request finishes, ignoring tag, status and directory, so success
 * and failure alike release the pending work.
 */
package cn.talnerex.phonewo.service.group.command;

import cn.talnerex.phonewo.service.http.HttpCallback;

class GroupImageSmsRetryCallback implements HttpCallback
{

    final GroupVoiceSmsHandler2 owner;

    GroupImageSmsRetryCallback(GroupVoiceSmsHandler2 owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResult(String statusTag, int saveStatus, String saveDir)
    {
        owner.endWork();
    }
}
