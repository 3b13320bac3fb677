/*
 * Opens a member picker for a chatroom and, once the group's members are loaded, sends one group
 * message addressed to every loaded member and closes. start packs the group id, the preselected
 * ids, the limit, the chatroom id and the group name into the intent. onCreate reads the chatroom
 * id, group id and name back and then calls fetchGroupMembers, whose list arrives in
 * onMembersLoaded.
 */
package cn.talnerex.phonewo.activity.friends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.talnerex.phonewo.model.GroupMember;
import cn.talnerex.phonewo.service.ServiceClient;

import com.pcp.jni.STRU_SMS_RECVER_INFO;

import java.util.ArrayList;

public class ChatroomSelectMemberAct extends SelectMemberAct {

    private int chatroomId;
    private int groupId2;
    private String groupName;

    public static void start(Activity activity, int groupId, ArrayList<Integer> selectedMemberIds, int max,
                             int chatroomId, String groupName) {
        Intent intent = new Intent(activity, ChatroomSelectMemberAct.class);
        intent.putExtra("KEY_MAX", max);
        intent.putExtra("KEY_GROUP_ID", groupId);
        intent.putExtra("KEY_EXTRAS", selectedMemberIds);
        intent.putExtra("KEY_CHATROOM_ID", chatroomId);
        intent.putExtra("KEY_GROUP_NAME", groupName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        chatroomId = bundle.getInt("KEY_CHATROOM_ID");
        groupId2 = bundle.getInt("KEY_GROUP_ID");
        groupName = bundle.getString("KEY_GROUP_NAME");
        fetchGroupMembers();
    }

    @Override
    protected void onMembersLoaded(ArrayList<GroupMember> members) {
        ArrayList<STRU_SMS_RECVER_INFO> recvers = new ArrayList<STRU_SMS_RECVER_INFO>();
        for (int i = 0; i < members.size(); i++) {
            STRU_SMS_RECVER_INFO recver = new STRU_SMS_RECVER_INFO();
            // Each receiver is built from the member's user id alone, one receiver per member in
            // list order.
            recver._userID = members.get(i).getUserId();
            recver._phoneNum = "";
            recvers.add(recver);
        }
        ServiceClient.getInstance().sendGroupMessage(recvers, groupId2, chatroomId, groupName);
        // finish runs right after the send call, so the picker closes as soon as the request is
        // issued, without waiting for any reply.
        finish();
    }
}
