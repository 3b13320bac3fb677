/*
 * Relays group replies from the native push layer to the rest of the app. Each handler that does
 * work first removes the pending expiry task filed under one message id. It then packs the
 * callback's arguments into a fresh Bundle and posts it through PushManager under the next id up,
 * so 3000059 is cleared before 3000060 is sent. Every posted bundle carries KEY_RESULT unchanged,
 * and nothing here branches on it, so receivers judge success themselves. Handlers with empty
 * bodies post nothing and remove no expiry task.
 */
package cn.talnerex.phonewo.service.push.callback;

import android.os.Bundle;

import com.pcp.jni.STRU_GROUP_INFO;
import com.pcp.jni.STRU_GROUP_NEW_INFO;
import com.pcp.listeners.PCGroupStateListener;

import java.util.ArrayList;

import cn.talnerex.phonewo.service.push.ExpireTaskCtrl;
import cn.talnerex.phonewo.service.push.PushManager;

public class GroupStateCallback implements PCGroupStateListener
{

    @Override
    public void onGroupCreate(int result, long seq_id, int group_id,
            int create_dt)
    {
        ExpireTaskCtrl.getInstance().removeTask(Integer.valueOf(3000059));
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        // Only this handler forwards its seq_id, as KEY_SEQ_ID; onGroupInviteMember receives one
        // but does not pass it on.
        bundle.putLong("KEY_SEQ_ID", seq_id);
        bundle.putInt("KEY_GROUP_ID", group_id);
        bundle.putInt("KEY_CREATE_DT", create_dt);
        PushManager.getInstance().sendMessage(3000060, bundle);

    }

    @Override
    public void onGroupDealInvite(int result, int group_id, byte deal_result)
    {
        ExpireTaskCtrl.getInstance().removeTask(Integer.valueOf(3000085));
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        bundle.putInt("KEY_GROUP_ID", group_id);
        // deal_result is a byte but is stored with putInt, so receivers must read
        // KEY_GROUP_DEALRESULT with getInt for this message, while onGroupDealJoin stores the same
        // key with putByte.
        bundle.putInt("KEY_GROUP_DEALRESULT", deal_result);
        PushManager.getInstance().sendMessage(3000086, bundle);
    }

    @Override
    public void onGroupDealJoin(int result, int group_id, byte deal_result,
            ArrayList<Integer> join_list)
    {
        ExpireTaskCtrl.getInstance().removeTask(Integer.valueOf(3000075));
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        bundle.putInt("KEY_GROUP_ID", group_id);
        bundle.putByte("KEY_GROUP_DEALRESULT", deal_result);
        bundle.putIntegerArrayList("KEY_GROUP_JOINLIST",
                join_list);
        PushManager.getInstance().sendMessage(
                3000076, bundle);
    }

    @Override
    public void onGroupDelInvite(int result, int group_id, ArrayList<Integer> del_list)
    {
        ExpireTaskCtrl.getInstance().removeTask(Integer.valueOf(3000077));
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        bundle.putInt("KEY_GROUP_ID", group_id);
        // Removed invitees go under KEY_ARRAY, not KEY_GROUP_MEMBERLIST as in onGroupDelMember, so
        // each receiver must read the key its own message uses.
        bundle.putIntegerArrayList("KEY_ARRAY",
                del_list);
        PushManager.getInstance().sendMessage(
                3000078, bundle);
    }

    @Override
    public void onGroupDelJoin(int result, int group_id)
    {

    }

    @Override
    public void onGroupDelMember(int result, int group_id,
            ArrayList<Integer> del_list)
    {
        ExpireTaskCtrl.getInstance().removeTask(Integer.valueOf(3000069));
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        bundle.putInt("KEY_GROUP_ID", group_id);
        bundle.putIntegerArrayList("KEY_GROUP_MEMBERLIST",
                del_list);
        PushManager.getInstance().sendMessage(
                3000070, bundle);
    }

    @Override
    public void onGroupDismiss(int result, int group_id)
    {

        // The dismiss, join, quit, subscribe and unsubscribe replies each post just KEY_RESULT and
        // KEY_GROUP_ID under their own message ids.
        ExpireTaskCtrl.getInstance().removeTask(Integer.valueOf(3000061));
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        bundle.putInt("KEY_GROUP_ID", group_id);
        PushManager.getInstance().sendMessage(
                3000062, bundle);
    }

    @Override
    public void onGroupGetInfo(int result, String group_id_info)
    {
        ExpireTaskCtrl.getInstance().removeTask(Integer.valueOf(3000067));
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        // The group info arrives as one string and is passed on unparsed under KEY_GROUP_INFO; no
        // separate group id is sent.
        bundle.putString("KEY_GROUP_INFO", group_id_info);
        PushManager.getInstance().sendMessage(
                3000068, bundle);

    }

    @Override
    public void onGroupGetList(int result, int ver, byte attachInfo,
            ArrayList<STRU_GROUP_INFO> group_info_list)
    {

    }

    @Override
    public void onGroupGetListEx(int result, int ver, byte attachInfo,
            ArrayList<STRU_GROUP_NEW_INFO> group_info_list)
    {

    }

    @Override
    public void onGroupGetMemberProperty(int result, int group_id,
            String member_property)
    {

    }

    @Override
    public void onGroupGetUserList(int result, long seq_id, int ver,
            byte sub_flag, ArrayList<Integer> member_list)
    {

    }

    @Override
    public void onGroupInviteMember(int result, long seq_id, int group_id)
    {
        ExpireTaskCtrl.getInstance().removeTask(Integer.valueOf(3000063));
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        // The seq_id argument is not put in the bundle, so 3000064 carries only KEY_RESULT and
        // KEY_GROUP_ID.
        bundle.putInt("KEY_GROUP_ID", group_id);
        PushManager.getInstance().sendMessage(
                3000064, bundle);
    }

    @Override
    public void onGroupJoin(int result, int group_id)
    {
        ExpireTaskCtrl.getInstance().removeTask(Integer.valueOf(3000073));
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        bundle.putInt("KEY_GROUP_ID", group_id);
        PushManager.getInstance().sendMessage(3000074, bundle);
    }

    @Override
    public void onGroupQuit(int result, int group_id)
    {

        ExpireTaskCtrl.getInstance().removeTask(Integer.valueOf(3000065));

        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        bundle.putInt("KEY_GROUP_ID", group_id);
        PushManager.getInstance().sendMessage(3000066, bundle);
    }

    @Override
    public void onGroupSub(int result, int group_id)
    {
        ExpireTaskCtrl.getInstance().removeTask(Integer.valueOf(3000091));

        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        bundle.putInt("KEY_GROUP_ID", group_id);
        PushManager.getInstance().sendMessage(3000092, bundle);
    }

    @Override
    public void onGroupUnsub(int result, int group_id)
    {
        ExpireTaskCtrl.getInstance().removeTask(Integer.valueOf(3000093));
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        bundle.putInt("KEY_GROUP_ID", group_id);
        PushManager.getInstance().sendMessage(3000094, bundle);
    }

    @Override
    public void onGroupUpdInfo(int result, int group_id, String group_info)
    {
        ExpireTaskCtrl.getInstance().removeTask(Integer.valueOf(3000071));

        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        bundle.putInt("KEY_GROUP_ID", group_id);
        // group_info is passed through as a raw string under KEY_GROUP_UPDINFO, a different key
        // from the KEY_GROUP_INFO used by onGroupGetInfo.
        bundle.putString("KEY_GROUP_UPDINFO", group_info);

        PushManager.getInstance().sendMessage(3000072, bundle);
    }

    @Override
    public void onGroupUpdMemberProperty(int result, int group_id)
    {

    }

}
