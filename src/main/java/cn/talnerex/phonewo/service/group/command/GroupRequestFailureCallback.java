package cn.talnerex.phonewo.service.group.command;

import cn.talnerex.phonewo.service.http.HttpCallback;

/**
 * Calls endWork on the voice handler when its request completes, whatever its URL or error code.
 */
class GroupRequestFailureCallback implements HttpCallback {

    final GroupVoiceSmsHandler owner;

    GroupRequestFailureCallback(GroupVoiceSmsHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String url, int errorCode, String error) {
        owner.endWork();
    }
}
