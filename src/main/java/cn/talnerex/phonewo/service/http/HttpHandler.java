/*
 * Callbacks for the server's parsed replies. Most methods take the task flag of the request first,
 * then its result code, then the parsed models or paging fields. A handler tells replies apart by
 * the method called and by that flag. The signatures are not uniform, so the order of the
 * arguments has to be checked method by method rather than assumed.
 */
package cn.talnerex.phonewo.service.http;

import java.util.ArrayList;

import org.json.JSONObject;

import cn.talnerex.phonewo.model.AlbumDetailInfoList;
import cn.talnerex.phonewo.model.FeedItem;
import cn.talnerex.phonewo.model.GoodsInfo;
import cn.talnerex.phonewo.model.GroupMember;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.model.HoneyRecord;
import cn.talnerex.phonewo.model.PublicAccountInfo;
import cn.talnerex.phonewo.model.PublicAccountMessageGroup;
import cn.talnerex.phonewo.model.SecreatAttach;
import cn.talnerex.phonewo.model.SpaceDetailInfoList;

/**
 * Parsed replies of the HTTP facade (AlbumService), one method per kind of reply. The app's
 * implementation is listeners.HttpCallbacks, which turns them into UI events.
 */
public interface HttpHandler {

    /**
     * Here isSucc is a separate argument alongside result, so a handler gets both an outcome flag
     * and a code.
     */
    void onThreadMessageSent(String taskFlag, int result, boolean isSucc, String threadId, int messageTypeId);

    void onSecretAttachSent(String taskFlag, int result, SecreatAttach attach);

    void onPublishResult(String taskFlag, int result, String channelId, SecreatAttach attach, String imageUrl, String content);

    /**
     * This takes the same paging arguments as onHoneyPostedPage, plus an array of feed items.
     */
    void onHoneyListLoaded(String taskFlag, int result, boolean isFinished, int comitDt, ArrayList<HoneyPosted> recordedList, FeedItem[] feedList);

    void onHoneyPostedPage(String taskFlag, int result, boolean isFinished, int comitDt, ArrayList<HoneyPosted> recordedList);

    void onStringListLoaded(String taskFlag, int result, ArrayList<String> list);

    /**
     * The userId comes between taskFlag and result, unlike most of the other methods.
     */
    void onPostsFetched(String taskFlag, int userId, int result, boolean isFinished, int commitDt, ArrayList<HoneyPosted> list, String lastUpdate);

    void onTaskDone(String taskFlag, int result);

    /**
     * This paging time is a long, while the honey and post list callbacks pass an int.
     */
    void onGoodsListLoaded(String taskFlag, int result, boolean isFinished, long comitDt, ArrayList<GoodsInfo> list);

    void onPostActionResult(String taskFlag, int result, String postId, int actionType, int position);

    /**
     * The opType comes before result.
     */
    void onOperationResult(String taskFlag, int opType, int result, int channelId, String identifier);

    void onUserOperationResult(String taskFlag, int opType, int result, int userId);

    void onPublicAccountsLoaded(String taskFlag, int result, ArrayList<PublicAccountInfo> accountInfos);

    void onPublicAccountMsgsLoaded(String taskFlag, int result, ArrayList<PublicAccountMessageGroup> msgGroups);

    void onPublicAccountMsgsRefreshed(String taskFlag, int result, ArrayList<PublicAccountMessageGroup> msgGroups);

    void onGoodsInfoLoaded(String taskFlag, int result, GoodsInfo goodsInfo);

    /**
     * There is no task flag here; configToken is the only thing that identifies the reply.
     */
    void onConfigLoaded(int result, int configToken, JSONObject jsonObject);

    /**
     * The markType comes before result.
     */
    void onBaiduMarkSet(String taskFlag, int markType, int result);

    void onChannelPostsLoaded(String taskFlag, int result, int id, boolean isFinished, int commitDt, String comment, String symbol, ArrayList<HoneyPosted> posteds);

    void onFeedsLoaded(String taskFlag, int result, ArrayList<HoneyRecord> list, boolean isFinished, long commitDt);

    /**
     * The identifier comes before result.
     */
    void onThreadMessageRead(String taskFlag, String identifier, int result);

    /**
     * There is no task flag here; the file path is the only thing that identifies the reply.
     */
    void onZoneBackgroundSet(String filePath, int result);

    void onStateUpdated(String taskFlag, int result);

    void onAlbumDetailLoaded(String taskFlag, int result, int userId, AlbumDetailInfoList albumDetailInfoList);

    void onSpaceDetailLoaded(String taskFlag, int result, int userId, SpaceDetailInfoList spaceDetailInfoList);

    void onGroupMembersLoaded(String taskFlag, int result, ArrayList<GroupMember> memberList, boolean isEnd);
}
