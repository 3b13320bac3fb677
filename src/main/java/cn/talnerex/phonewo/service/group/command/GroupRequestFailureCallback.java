package cn.talnerex.phonewo.service.group.command;

import cn.talnerex.phonewo.service.http.HttpCallback;

/**
 * Every failed request is reported to the owner the same way, whatever its URL or error code.
 */
class GroupRequestFailureCallback implements HttpCallback {

    final GroupVoiceSmsHandler owner;

    GroupRequestFailureCallback(GroupVoiceSmsHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onRequestFailed(String url, int errorCode, String error) {
        owner.notifyFailure();
    }
}
