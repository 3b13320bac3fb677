/*
 * Receives the results of network requests and turns each into a Bundle sent through
 * MessageDispatcher under a fixed message id, so screens react to dispatches. Most handlers start
 * from buildBundle's task flag and result. List handlers first give every HoneyPosted a colour
 * from a RandomColorGenerator, and some hand data to a Loadable via ServiceClient.loadTableInto
 * before dispatching. Thread-message send outcomes are instead queued on ThreadManager as
 * PNMessageSendTask or PNMessageFailTask, which update the TPNMessage table. Config and publish
 * results also update SharedStorageManager values.
 */
package cn.talnerex.phonewo.listeners;

import android.os.Bundle;

import cn.talnerex.phonewo.common.Typed;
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
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.ServerConfig;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.http.HttpHandler;
import cn.talnerex.phonewo.service.push.PushManager;
import cn.talnerex.phonewo.utils.ImageUtils;
import cn.talnerex.phonewo.utils.KeyboardUtils;
import cn.talnerex.phonewo.utils.PinyinUtils;
import cn.talnerex.phonewo.utils.RandomColorGenerator;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * HTTP 请求的回调
 */
public class HttpCallbacks implements HttpHandler{

    static String TAG = "HttpCallbacks";

    @Override
    public void onThreadMessageSent(String taskFlag, int result, boolean isSucc, String threadId, int messageTypeId) {
        // Success and failure go to separate tasks run by ThreadManager. Both tasks carry result,
        // which their database callbacks use as the message sequence number.
        if(isSucc){
            // messageTypeId is passed as the task's count, which PNMessageSendCallback forwards to
            // sendSmsMessage.
            ThreadManager.getInstance().submit(new PNMessageSendTask(this, result, threadId, taskFlag, messageTypeId));
        }else{
            ThreadManager.getInstance().submit(new PNMessageFailTask(this, result, taskFlag));
        }
    }

    /**
     * @param taskFlag 任务标记
     * @param result 结果
     * @param attach 安全信息
     */
    @Override
    public void onSecretAttachSent(String taskFlag, int result, SecreatAttach attach) {
        // Uses the same two keys as buildBundle, written by hand, plus the attach object under
        // KEY_EXTRA_DATA.
        Bundle bundle = new Bundle();
        bundle.putString("KEY_TASK_FLAG", taskFlag);
        bundle.putInt("KEY_RESULT", result);
        bundle.putSerializable("KEY_EXTRA_DATA", attach);
        MessageDispatcher.getInstance().dispatch(2026, bundle);
    }

    @Override
    public void onPublishResult(String taskFlag, int result, String channelId, SecreatAttach attach, String imageUrl, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_TASK_FLAG", taskFlag);
        bundle.putInt("KEY_RESULT", result);
        // imageUrl travels under KEY_COMITDT and channelId under KEY_THREAD_ID, so receivers must
        // read those keys rather than ones matching the parameter names.
        bundle.putString("KEY_COMITDT", imageUrl);
        bundle.putString("KEY_THREAD_ID", channelId);
        bundle.putString("KEY_CONTENT", content);
        bundle.putSerializable("KEY_EXTRA_DATA", attach);
        // Only a result of 0 counts. The stored count defaults to 0, so the first success stores
        // 1, and the count is saved before the dispatch below.
        if(result == 0){
            //发布成功后累加发布次数
            int publishCounts = SharedStorageManager.getInstance().getUserStorage().getInt("KEY_PUBLISH_COUNT", 0);
            publishCounts++;
            SharedStorageManager.getInstance().getUserStorage().put("KEY_PUBLISH_COUNT", Integer.valueOf(publishCounts));
        }
        MessageDispatcher.getInstance().dispatch(2027, bundle);
    }

    /**
     * Feed列表加载
     */
    @Override
    public void onHoneyListLoaded(String taskFlag, int result, boolean isFinished, int comitDt, ArrayList<HoneyPosted> recordedList, FeedItem[] feedList) {
        // One generator colours both lists, so colours continue from the recorded posts into the
        // feed posts. Colouring runs before sorting, so it follows arrival order.
        RandomColorGenerator colorGenerator = new RandomColorGenerator();
        //给发布的分配颜色
        if(recordedList != null && recordedList.size() > 0){
            for(HoneyPosted posted : recordedList){
                posted.setColor(colorGenerator.nextColor());
            }
        }
        //给Feed中的发布分配颜色
        if(feedList != null && feedList.length > 0){
            for(FeedItem feed : feedList){
                // Only feed items whose data is a HoneyPosted array are coloured; other data kinds
                // pass through unchanged.
                if(feed.data instanceof HoneyPosted[]){
                    for(HoneyPosted posted : (HoneyPosted[])feed.data){
                        posted.setColor(colorGenerator.nextColor());
                    }
                }
            }
        }
        //排序
        if(feedList != null && feedList.length > 1){
            // Sorts the caller's array in place by ascending order. With zero or one item there is
            // nothing to sort.
            Arrays.sort(feedList, new FeedComparator(this));
        }
        Bundle bundle = buildBundle(taskFlag, result);
        bundle.putInt("KEY_COMITDT", comitDt);
        bundle.putBoolean("KEY_FINISHED", isFinished);
        bundle.putSerializable("KEY_LIST", recordedList);
        bundle.putSerializable("KEY_EXTRAS", feedList);
        MessageDispatcher.getInstance().dispatch(2028, bundle);
    }

    /**
     * 加载发布列表
     */
    @Override
    public void onHoneyPostedPage(String taskFlag, int result, boolean isFinished, int comitDt, ArrayList<HoneyPosted> recordedList) {

        //给发布的分配颜色
        if(recordedList != null && recordedList.size() > 0){
            // A new generator is made on each call, and only when there is something to colour.
            RandomColorGenerator colorGenerator = new RandomColorGenerator();
            for(HoneyPosted posted : recordedList){
                posted.setColor(colorGenerator.nextColor());
            }
        }
        Bundle bundle = buildBundle(taskFlag, result);
        bundle.putInt("KEY_COMITDT", comitDt);
        bundle.putBoolean("KEY_FINISHED", isFinished);
        bundle.putSerializable("KEY_LIST", recordedList);
        MessageDispatcher.getInstance().dispatch(2033, bundle);
    }

    /**
     * stringlist加载完成
     */
    @Override
    public void onStringListLoaded(String taskFlag, int result, ArrayList<String> list) {
        Bundle bundle = buildBundle(taskFlag, result);
        bundle.putSerializable("KEY_LIST", list);
        MessageDispatcher.getInstance().dispatch(2029, bundle);
    }

    /**
     * 加载某人的发布列表
     * @param result 加载结果
     * @param isFinished 是否加载结束
     * @param list 发布列表
     */
    @Override
    public void onPostsFetched(String taskFlag, int userId ,int result, boolean isFinished, int commitDt, ArrayList<HoneyPosted> list, String lastUpdate) {
        if(list != null && list.size() > 0){
            //给发布的分配颜色
            RandomColorGenerator colorGenerator = new RandomColorGenerator();
            for(HoneyPosted posted : list){
                posted.setColor(colorGenerator.nextColor());
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("KEY_TASK_FLAG", taskFlag);
        bundle.putInt("KEY_RESULT", result);
        // Unlike the other list handlers, this one puts the commit value under KEY_COUNT and
        // lastUpdate under KEY_SYMBOL, and adds the user id.
        bundle.putString("KEY_SYMBOL", lastUpdate);
        bundle.putBoolean("KEY_FINISHED", isFinished);
        bundle.putInt("KEY_COUNT", commitDt);
        bundle.putInt("KEY_USER_ID", userId);
        bundle.putSerializable("KEY_LIST", list);
        MessageDispatcher.getInstance().dispatch(2039, bundle);
    }

    /**
     * 常规的任务结束回调
     */
    @Override
    public void onTaskDone(String taskFlag, int result) {
        Bundle bundle = buildBundle(taskFlag, result);
        MessageDispatcher.getInstance().dispatch(2043, bundle);
    }

    @Override
    public void onGoodsListLoaded(String taskFlag, int result, boolean isFinished, long comitDt, ArrayList<GoodsInfo> list) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_TASK_FLAG", taskFlag);
        bundle.putInt("KEY_RESULT", result);
        // The commit value here is a long, stored with putLong under KEY_DT rather than
        // KEY_COMITDT.
        bundle.putLong("KEY_DT", comitDt);
        bundle.putBoolean("KEY_FINISHED", isFinished);
        bundle.putSerializable("KEY_LIST", list);
        MessageDispatcher.getInstance().dispatch(2044, bundle);
    }

    @Override
    public void onPostActionResult(String taskFlag, int result, String postId, int actionType, int position) {
        Bundle bundle = buildBundle(taskFlag, result);
        bundle.putString("KEY_THREAD_ID", postId);
        bundle.putInt("KEY_ACTION_TYPE", actionType);
        bundle.putInt("KEY_POSITION", position);
        MessageDispatcher.getInstance().dispatch(2046, bundle);
        // A second dispatch with no bundle follows only when result and actionType are both 0. The
        // first dispatch always happens.
        if(result == 0 && actionType == 0){
            //发送删除通知
            MessageDispatcher.getInstance().dispatch(2067);
        }
    }

    @Override
    public void onOperationResult(String taskFlag, int opType, int result, int channelId, String identifier) {
        // channelId is stored under KEY_USER_ID. This id is shared with onUserOperationResult and
        // onThreadMessageRead, so receivers tell them apart by KEY_OP_TYPE and the task flag; the
        // read callback sets no KEY_OP_TYPE.
        Bundle bundle = buildBundle(taskFlag, result);
        bundle.putInt("KEY_OP_TYPE", opType);
        bundle.putInt("KEY_USER_ID", channelId);
        bundle.putString("KEY_THREAD_ID", identifier);
        MessageDispatcher.getInstance().dispatch(2060, bundle);
    }

    @Override
    public void onUserOperationResult(String taskFlag, int opType, int result, int userId) {
        Bundle bundle = buildBundle(taskFlag, result);
        bundle.putInt("KEY_OP_TYPE", opType);
        bundle.putInt("KEY_USER_ID", userId);
        MessageDispatcher.getInstance().dispatch(2060, bundle);
    }

    /**
     * 公众号加载完成回调
     */
    @Override
    public void onPublicAccountsLoaded(String taskFlag, int result, ArrayList<PublicAccountInfo> accountInfos) {
        //加载成功后先保存到数据库
        if(result == 0){
            // The save is requested only on success, but the dispatch and the message fetch below
            // run for any result.
            ServiceClient.getInstance().loadTableInto("TPublicAccountInfo", new PublicAccountSaveCallback(this, accountInfos));
        }

        // Unlike bundles from buildBundle, this one has no KEY_TASK_FLAG.
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        bundle.putSerializable("KEY_DATA_LIST", accountInfos);
        MessageDispatcher.getInstance().dispatch(2071, bundle);

        // Starts from the stored time, or 0 when none is stored. Any exception is printed and
        // swallowed so it cannot escape the callback.
        try{
            //从上次记录的最大时间开始获取公众号消息
            long recallLimit = SharedStorageManager.getInstance().getUserStorage().getLong("SDKEY_LAST_PUBLIC_ACCOUNT_MSG_MAX_TIME", 0L);
            AlbumService.getInstance().fetchOsmsInfo(recallLimit);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPublicAccountMsgsLoaded(String taskFlag, int result,
            ArrayList<PublicAccountMessageGroup> msgGroups) {
        //加载成功后先保存到数据库
        if(result == 0){

            // Both saves use the same group list: TPublicAccountMsg stores the articles and
            // TMessageItem holds the conversation rows built by MessageItemSaveCallback.
            ServiceClient.getInstance().loadTableInto("TPublicAccountMsg", new PublicAccountMsgSaveCallback(this, msgGroups));
            ServiceClient.getInstance().loadTableInto("TMessageItem", new MessageItemSaveCallback(this, msgGroups));

        }

        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        bundle.putSerializable("KEY_DATA_LIST", msgGroups);
        MessageDispatcher.getInstance().dispatch(2072, bundle);

    }

    @Override
    public void onPublicAccountMsgsRefreshed(String taskFlag, int result,
            ArrayList<PublicAccountMessageGroup> msgGroups) {
        // A refresh saves only to TPublicAccountMsg, through BatchInsertCallback, and leaves
        // conversation rows alone.
        if(result == 0){
            //保存到数据库
            ServiceClient.getInstance().loadTableInto("TPublicAccountMsg", new BatchInsertCallback(this, msgGroups));
        }

        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        bundle.putSerializable("KEY_DATA_LIST", msgGroups);
        MessageDispatcher.getInstance().dispatch(2073, bundle);
    }

    /**
     * 商品信息加载完毕
     */
    @Override
    public void onGoodsInfoLoaded(String taskFlag, int result, GoodsInfo goodsInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_TASK_FLAG", taskFlag);
        bundle.putInt("KEY_RESULT", result);
        bundle.putSerializable("KEY_ASSIST", goodsInfo);
        MessageDispatcher.getInstance().dispatch(2074, bundle);
    }

    /**
     * 配置信息加载完毕
     */
    @Override
    public void onConfigLoaded(int result, int configToken, JSONObject jsonObject) {
        // Read before the result check and used only when the result is 0.
        int currentToken = SharedStorageManager.getInstance().getGlobalStorage().getInt("SDKEY_CONFIG_INFO_TOKEN", 0);
        if(result == 0){
            // The fetch time is recorded on every success, even when the token is unchanged.
            SharedStorageManager.getInstance().getGlobalStorage().put("SDKEY_LAST_GET_CONFIG_TIME", Long.valueOf(System.currentTimeMillis()));
            // Example: a stored token of 0 and a configToken of 7 store 7. Given JSON, the code
            // then saves it, reloads ServerConfig and sends push message 1000020; a repeat of 7
            // changes only the fetch time. The token is stored before the JSON check, so a null
            // jsonObject still advances it.
            if(currentToken != configToken){
                SharedStorageManager.getInstance().getGlobalStorage().put("SDKEY_CONFIG_INFO_TOKEN", Integer.valueOf(configToken));
                if(jsonObject != null){
                    //手动调用保存
                    SharedStorageManager.getInstance().getGlobalStorage().put("SDKEY_CONFIG_INFO_JSON", (Object) jsonObject.toString());
                    ServerConfig.getInstance().load();
                    PushManager.getInstance().sendMessage(1000020, null);
                }
            }
        }
    }

    /**
     * 百度打点
     */
    @Override
    public void onBaiduMarkSet(String taskFlag, int markType, int result) {
        // Only a success stores the flag as 1; a failure leaves any earlier value.
        if(result == 0){
            SharedStorageManager.getInstance().getGlobalStorage().put("SDKEY_CONFIG_INFO_BAIDU_MARK", Integer.valueOf(1));
        }
    }

    /**
     * 根据ID加载频道的发布列表
     */
    @Override
    public void onChannelPostsLoaded(String taskFlag, int result, int id, boolean isFinished,
            int commitDt, String comment, String symbol, ArrayList<HoneyPosted> posteds) {
        if(posteds != null && posteds.size() > 0){
            //给发布的分配颜色
            RandomColorGenerator colorGenerator = new RandomColorGenerator();
            for(HoneyPosted posted : posteds){
                posted.setColor(colorGenerator.nextColor());
            }
        }
        Bundle bundle = buildBundle(taskFlag, result);
        bundle.putInt("KEY_COMITDT", commitDt);
        bundle.putBoolean("KEY_FINISHED", isFinished);
        bundle.putInt("KEY_CHANNEL_ID", id);
        // comment goes under KEY_TIPS and symbol under KEY_SYMBOL, next to the channel id.
        bundle.putString("KEY_TIPS", comment);
        bundle.putString("KEY_SYMBOL", symbol);
        bundle.putSerializable("KEY_LIST", posteds);
        MessageDispatcher.getInstance().dispatch(2082, bundle);
    }

    @Override
    public void onFeedsLoaded(String taskFlag, int result,
            ArrayList<HoneyRecord> list,
            boolean isFinished, long commitDt) {
        // HoneyRecord lists get no colours, and commitDt is stored as a long under KEY_COMITDT,
        // unlike the int the post handlers use.
        Bundle bundle = buildBundle(taskFlag, result);
        bundle.putSerializable("KEY_LIST", list);
        bundle.putBoolean("KEY_FINISHED", isFinished);
        bundle.putLong("KEY_COMITDT", commitDt);
        MessageDispatcher.getInstance().dispatch(2087, bundle);
    }

    @Override
    public void onThreadMessageRead(String taskFlag, String identifier, int result) {
        // Dispatched under the same id as the operation results, with identifier under
        // KEY_THREAD_ID.
        Bundle bundle = buildBundle(taskFlag, result);
        bundle.putString("KEY_THREAD_ID", identifier);
        MessageDispatcher.getInstance().dispatch(2060, bundle);
    }

    /**
     * 空间背景设置回调
     */
    @Override
    public void onZoneBackgroundSet(String filePath, int result) {
        // Only a non-blank path is saved to TZoneBackground and compressed. Compression writes
        // over the same file as a JPEG, limited by screen width in both dimensions.
        if(!PinyinUtils.isBlank(filePath)){
            //背景图存入数据库
            ServiceClient.getInstance().loadTableInto("TZoneBackground", new UserSettingInsertCallback(this, filePath, result));
            //缩略
            ImageUtils.compressImage(Typed.EImageType.JPEG, filePath, filePath, KeyboardUtils.getScreenWidth(), KeyboardUtils.getScreenWidth());
        }
        // The notice is sent for any path, blank or not, and the result value travels under
        // KEY_USER_ID.
        Bundle bundle = new Bundle();
        bundle.putString("KEY_FILE_PATH", filePath);
        bundle.putInt("KEY_USER_ID", result);
        MessageDispatcher.getInstance().dispatch(2097 , bundle);
    }

    /**
     * 状态更改回调
     */
    @Override
    public void onStateUpdated(String taskFlag, int result) {
        Bundle bundle = buildBundle(taskFlag, result);
        MessageDispatcher.getInstance().dispatch(2094 , bundle);
    }

    /**
     * 相册详情加载
     */
    @Override
    public void onAlbumDetailLoaded(String taskFlag, int result, int userId, AlbumDetailInfoList albumDetailInfoList) {
        // Album and space details both use KEY_DATA but different dispatch ids.
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        bundle.putInt("KEY_USER_ID", userId);
        bundle.putString("KEY_TASK_FLAG", taskFlag);
        bundle.putSerializable("KEY_DATA", albumDetailInfoList);
        MessageDispatcher.getInstance().dispatch(2101, bundle);
    }

    /**
     * 空间详情加载
     */
    @Override
    public void onSpaceDetailLoaded(String taskFlag, int result, int userId, SpaceDetailInfoList spaceDetailInfoList) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        bundle.putInt("KEY_USER_ID", userId);
        bundle.putString("KEY_TASK_FLAG", taskFlag);
        bundle.putSerializable("KEY_DATA", spaceDetailInfoList);
        MessageDispatcher.getInstance().dispatch(2107, bundle);
    }

    @Override
    public void onGroupMembersLoaded(String taskFlag, int result,
            ArrayList<GroupMember> memberList, boolean isEnd) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        bundle.putString("KEY_TASK_FLAG", taskFlag);
        bundle.putSerializable("KEY_DATA", memberList);
        // Only a final page that succeeded with a non-null list is saved. In that case
        // GroupMemberSaveCallback sends this same bundle after the save, possibly with KEY_RESULT
        // set to -1, and this method dispatches nothing itself. Every other case is dispatched at
        // once.
        if(isEnd && result == 0 && memberList != null){
            //将所有成员存入临时表，保存后再发通知
            ServiceClient.getInstance().loadTableInto("TGroupMemberTemp", new GroupMemberSaveCallback(this, memberList, bundle));
        }else{
            MessageDispatcher.getInstance().dispatch(2140, bundle);
        }
    }

    /**
     * Shared by this class's handlers for the two keys that each such bundle starts with; it is
     * static and package-visible.
     */
    static Bundle buildBundle(String taskFlag, int result){
        Bundle bundle = new Bundle();
        bundle.putString("KEY_TASK_FLAG", taskFlag);
        bundle.putInt("KEY_RESULT", result);
        return bundle;
    }
}
