/*
 * Recent online users request that feeds results to FindAct on the UI thread. onUsersLoaded wraps
 * the thread id, symbol, result code, more flag and users in an UpdateOnlineUsersTask and posts it
 * through the host activity's runOnUiThread. That task updates the list and then dismisses the
 * loading state. The extra info list is dropped.
 */
package cn.talnerex.phonewo.activity.find;

import android.content.Context;

import cn.talnerex.phonewo.model.OnlineUserExtraInfo;
import cn.talnerex.phonewo.model.RecentOnlineUser;
import cn.talnerex.phonewo.service.request.RecentOnlineUserRequest;

import java.util.ArrayList;
import java.util.List;

class OnlineUsersCallback extends RecentOnlineUserRequest {
    final FindAct findAct;

    OnlineUsersCallback(FindAct findAct, Context context, String locate, int gender, String symbol, String threadId, int resultCode) {
        super(context, locate, gender, symbol, threadId, resultCode);
        this.findAct = findAct;
    }

    @Override
    public void onUsersLoaded(int resultCode, boolean more, String symbol, String threadId, List<RecentOnlineUser> users, ArrayList<OnlineUserExtraInfo> moreInfo) {
        findAct.getActivity().runOnUiThread(new UpdateOnlineUsersTask(this,
                threadId,
                symbol,
                resultCode,
                more,
                users));
    }

    /**
     * Does nothing. An empty result neither changes the list nor dismisses the loading state from
     * this class.
     */
    @Override
    public void onEmptyResult(int resultCode, boolean more, String symbol, String threadId, List<RecentOnlineUser> users) {

    }
}
