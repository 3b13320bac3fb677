/*
 * End-to-end tests of circle voice rooms, in which the app is driven through AppHost while ImPeer
 * peers act directly on the IM server with raw requests. Peers are named, own a circle that
 * contains the app user, open rooms and send invites. The helpers turn UI steps into view lookups.
 * tap() waits for a text, climbs to its clickable view or list row, clicks it and pumps the host,
 * while member() and speaking() read the hall's grid and each member's halo. Each test signs up a
 * fresh app user and follows one flow: hosting, a member list that fails to load, accepting an
 * invite, a room closing, or joining from a chat.
 */
package cn.talnerex.phonewo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.pcp.jni.STRU_SMS_RECVER_INFO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.talnerex.phonewo.activity.chatroom.ChatroomHallAct;
import cn.talnerex.phonewo.activity.chatroom.ChatroomInviteAct;
import cn.talnerex.phonewo.activity.friends.ChatroomSelectMemberAct;
import cn.talnerex.phonewo.activity.group.space.GroupSpaceAct;
import cn.talnerex.phonewo.activity.message.SingleMessageDetailAct;
import cn.talnerex.phonewo.activity.other.TabHostAct;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;

/** Voice rooms of a circle, from its space: the hall, inviting members, the invite screen and joining from a chat. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomsTest {

    /** Another user, with a name, on the IM server. */
    private static ImPeer peer(String name) {
        ImPeer peer = new ImPeer(AccountFlowTest.newPhone());
        // The name is set as a JSON user property; it is the text the tests later wait for and
        // tap.
        peer.pcp.setUserProperty("{\"name\":\"" + name + "\"}");
        return peer;
    }

    /** A circle "Runners" that the peer owns with the member in it; returns its id. */
    private static int circleOf(ImPeer owner, int member) {
        // The member is the only id passed in the initial member array. The new group id comes
        // back as the third element of the onGroupCreate callback.
        owner.pcp.groupCreateEX("", 1, "Runners", "", (byte) 0, (byte) 0, "", new int[] { member });
        return (Integer) owner.next("onGroupCreate")[2];
    }

    /** The peer opens its voice room, with this name, in the circle. */
    private static void openRoom(ImPeer host, int gid, String name) {
        // The user name sent is always Ann, whichever peer hosts. The _reserved field carries the
        // circle's gid as a nested, escaped JSON string. Waiting for the host's own join callback
        // means the room exists before the caller goes on.
        host.pcp.Request("createChatRoom", "{\"_userName\":\"Ann\",\"_chatRoomName\":\"" + name + "\",\"_password\":\"\","
                + "\"_reserved\":\"{\\\"gid\\\":" + gid + "}\"}");
        host.next("onSelfJoinChatRoom");
    }

    /** The peer opens its voice room in the circle and sends the member the app's invite to it. */
    private static void inviteFromRoom(ImPeer host, int gid, int member) {
        openRoom(host, gid, "Ann");
        // The invite is an SMS to a single receiver with a JSON body. Its ri is the host's user
        // id, which is also the room id these tests join with.
        ArrayList<STRU_SMS_RECVER_INFO> to = new ArrayList<STRU_SMS_RECVER_INFO>();
        STRU_SMS_RECVER_INFO receiver = new STRU_SMS_RECVER_INFO();
        receiver._userID = member;
        to.add(receiver);
        host.pcp.sendSms(to, 1, "{\"mt\":0,\"sn\":\"Ann\",\"st\":1002,\"c\":\"\",\"gi\":" + gid
                + ",\"gn\":\"Runners\",\"ri\":" + host.userId + "}", 0);
    }

    /** The peer joins the room and takes a seat, as the app does after a join. */
    private static void join(ImPeer peer, int roomId) {
        // The query's callback is awaited before the join. The join's own reply is not awaited,
        // and the seat change is sent right after it.
        peer.pcp.Request("JoinQueryChatRoom", "{\"_userID\":" + peer.userId + ",\"_roomID\":" + roomId + "}");
        peer.next("OnJoinQeryChatRoom");
        peer.pcp.Request("joinChatRoom", "{\"_roomId\":" + roomId + ",\"_userName\":\"Bob\",\"_password\":\"\"}");
        peer.pcp.Request("changeSeatState", "{\"_userSeat\":1}");
    }

    private static void waitForText(final AppHost host, final String text) {
        host.waitFor(() -> host.visibleText().contains(text));
    }

    /** Taps the text once it shows, as a finger does: its clickable view, or else the row of its list. */
    private static void tap(AppHost host, String text) {
        waitForText(host, text);
        View view = CirclesTest.find(host.top().getWindow().getDecorView(), text);
        // The climb stops only at a view with a click listener or at a direct child of an
        // AdapterView, so the text must sit under one of these.
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.hasOnClickListeners()) {
            view.performClick();
        } else {
            // A list row has no listener of its own, so the click goes through the AdapterView
            // with the row's position and item id, which reaches its item listener.
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        host.pump();
    }

    /** From the tabs, the space of the circle with this name. */
    private static void openCircle(AppHost host, String name) {
        host.click(ViewIds.group);
        tap(host, name);
        host.await(GroupSpaceAct.class);
    }

    /** The hall's member at this place of the grid. */
    private static View member(AppHost host, int index) {
        // getChildAt counts only the views the grid has laid out. Index 0 is its first shown
        // member, which is the room's host in these tests.
        return ((GridView) host.top().findViewById(ViewIds.chatroom_gridview)).getChildAt(index);
    }

    /** Whether the member's speaking halo shows: as laid out, or after the fade it last got. */
    private static boolean speaking(View member) {
        // Without an animation, the halo's visibility decides. With a fade, the result is read
        // from the fade's transformation instead.
        View halo = member.findViewById(ViewIds.chatroom_item_avatar_bg);
        Animation fade = halo.getAnimation();
        if (fade == null) {
            return halo.isShown();
        }
        if (!fade.hasStarted()) {
            fade.setStartTime(0);
        }
        Transformation t = new Transformation();
        // An unstarted fade is given start time 0 so that this sample, taken long after the fade
        // ends, reads its settled alpha. Above 0.5 counts as speaking.
        fade.getTransformation(Long.MAX_VALUE / 2, t);
        return t.getAlpha() > 0.5f;
    }

    /** The users that the peer's latest voice-room event reports speaking. */
    private static String speakers(ImPeer peer) throws Exception {
        // The third callback element's _userId values are joined with spaces, so ids 7 and 9 give
        // "7 9" and a single speaker gives just its id.
        JSONArray ids = new JSONObject((String) peer.next("onMemberSpeaking")[2]).getJSONArray("_vectSpeakingUserId");
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < ids.length(); i++) {
            text.append(ids.getJSONObject(i).getInt("_userId")).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void hostOpensARoomInvitesAMemberMutesKicksAndQuits() throws Exception {
        ImPeer bob = peer("Bob");
        AppHost host = AppFlows.startSignedOut();
        int me = AppFlows.signUp(host);
        int gid = circleOf(bob, me);
        openCircle(host, "Runners");
        host.waitFor(() -> host.top().findViewById(ViewIds.icbtn_create_room).isEnabled());
        host.click(ViewIds.icbtn_create_room);
        // The new room's host picks whom to invite.
        host.await(ChatroomSelectMemberAct.class);
        waitForText(host, "Bob");
        tap(host, "Bob");
        host.click(ViewIds.sys_header_btn_right);
        // Confirming the picker sends Bob the invite. The fifth element of his onNewSms callback
        // is the JSON body, checked for st, for the app user as ri and for the circle as gi.
        JSONObject invite = new JSONObject((String) bob.next("onNewSms")[4]);
        assertEquals(1002, invite.getInt("st"));
        assertEquals(me, invite.getInt("ri"));
        assertEquals(gid, invite.getInt("gi"));
        ChatroomHallAct hall = host.await(ChatroomHallAct.class);
        // Bob joins with the app user's id as the room id, after which the hall shows a count of 2
        // and Bob's name.
        join(bob, me);
        waitForText(host, hall.getString(StringRes2.dang_qian_hui_hua_ren_shu, 2));
        waitForText(host, "Bob");
        // Both halos must read as speaking before the hands-free and mute checks begin.
        host.waitFor(() -> speaking(member(host, 0)) && speaking(member(host, 1)));
        TextView speaker = (TextView) hall.findViewById(ViewIds.chatroom_handsfree_tv);
        // The hands-free label's text color is how its state is checked: it starts at one value,
        // and a click switches it to the other.
        host.waitFor(() -> speaker.getCurrentTextColor() == 0xff1cb0dc);
        host.click(ViewIds.chatroom_handsfree);
        host.waitFor(() -> speaker.getCurrentTextColor() == 0xff383838);
        // Muting turns off only member 0's halo, while Bob at index 1 keeps speaking and the mute
        // label changes color.
        host.click(ViewIds.chatroom_mute);
        host.waitFor(() -> !speaking(member(host, 0)));
        assertTrue(speaking(member(host, 1)));
        assertEquals(0xfff24e63, ((TextView) hall.findViewById(ViewIds.chatroom_mute_tv)).getCurrentTextColor());
        // Bob's speaking events are read until one lists only Bob's own id.
        String speakers;
        do {
            speakers = speakers(bob);
        } while (!speakers.equals(String.valueOf(bob.userId)));
        // The host long-presses Bob and removes him.
        member(host, 1).findViewById(ViewIds.chatroom_item_avatar).performLongClick();
        host.pump();
        // Item 0 of the long-press dialog removes Bob, and Bob then gets a kick-out callback that
        // names himself.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        host.pump();
        assertEquals(bob.userId, new JSONObject((String) bob.next("onMemberKickOut")[2]).getInt("_userId"));
        waitForText(host, hall.getString(StringRes2.suo_xuan_cheng_yuan_ybycyyhh));
        host.waitFor(() -> !host.visibleText().contains("Bob"));
        host.click(ViewIds.chatroom_quit);
        // Quitting asks for confirmation; its positive button is pressed and the hall must leave
        // the top.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.waitFor(() -> !(host.top() instanceof ChatroomHallAct));
        // A fresh query for the room after the host quits must return 1100000 as the callback's
        // first element.
        bob.pcp.Request("JoinQueryChatRoom", "{\"_userID\":" + bob.userId + ",\"_roomID\":" + me + "}");
        assertEquals(1100000, bob.next("OnJoinQeryChatRoom")[0]);
    }

    @Test
    public void pickerWhoseMemberListFailsToLoadStopsSpinningAndCanBePulledAgain() {
        ImPeer bob = peer("Bob");
        AppHost host = AppFlows.startSignedOut();
        circleOf(bob, AppFlows.signUp(host));
        openCircle(host, "Runners");
        host.waitFor(() -> host.top().findViewById(ViewIds.icbtn_create_room).isEnabled());
        // The phone loses the server; the new room's picker pulls its list as it opens, and that fails.
        AppHarness.Events lists = AppHarness.listen(2140);
        AppHarness.loseServer();
        host.click(ViewIds.icbtn_create_room);
        ChatroomSelectMemberAct picker = host.await(ChatroomSelectMemberAct.class);
        host.run(200);
        assertEquals(-1, lists.next(2140).getInt("KEY_RESULT"));
        lists.stop();
        // Once the failure has been seen, pumping lets the picker settle, and its pull-to-refresh
        // must no longer be refreshing.
        host.pump();
        PullToRefreshBase<?> pull = (PullToRefreshBase<?>) picker.findViewById(ViewIds.select_list);
        assertFalse(pull.isRefreshing());
        // Back online, a pull loads the members.
        AppHarness.startBackend();
        // setRefreshing() starts a refresh without a gesture. With the backend running again, the
        // list fills and Bob's name shows.
        pull.setRefreshing();
        waitForText(host, "Bob");
        // Backing out of the picker leaves the app in the hall it opened, which is then quit with
        // confirmation.
        picker.onBackPressed();
        host.await(ChatroomHallAct.class);
        host.click(ViewIds.chatroom_quit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.waitFor(() -> !(host.top() instanceof ChatroomHallAct));
    }

    @Test
    public void invitedMemberAcceptsOnTheInviteScreenAndLeavesWhenRemoved() throws Exception {
        ImPeer ann = peer("Ann");
        AppHost host = AppFlows.startSignedOut();
        int me = AppFlows.signUp(host);
        // Ann owns the circle, opens her room in it and invites the app user, which brings up
        // ChatroomInviteAct showing the circle's name.
        inviteFromRoom(ann, circleOf(ann, me), me);
        ChatroomInviteAct invite = host.await(ChatroomInviteAct.class);
        assertTrue(host.visibleText().contains("Runners"));
        host.click(ViewIds.chatroom_invite_accept_btn);
        ChatroomHallAct hall = host.await(ChatroomHallAct.class);
        // Accepting replaces the invite screen: it is finishing once the hall is on top.
        assertTrue(invite.isFinishing());
        waitForText(host, hall.getString(StringRes2.dang_qian_hui_hua_ren_shu, 2));
        // The fa_qi_zhe_feng_wo_hao text is formatted with Ann's numeric user id, not her name.
        waitForText(host, hall.getString(StringRes2.fa_qi_zhe_feng_wo_hao, ann.userId));
        // The host and the new member, each once.
        host.waitFor(() -> ((GridView) hall.findViewById(ViewIds.chatroom_gridview)).getCount() == 2);
        // optInt gives 0 when _userId is missing, so a callback without it fails this check.
        assertEquals(me, new JSONObject(ann.next("onMemberJoinChatRoom")[2].toString()).optInt("_userId"));
        // Ann kicks the app user by id. The hall must close and the latest toast must be
        // ni_yi_bei_yi_chu_yyhh.
        ann.pcp.Request("kickOut", "{\"_userId\":" + me + "}");
        host.waitFor(() -> !(host.top() instanceof ChatroomHallAct));
        assertEquals(hall.getString(StringRes2.ni_yi_bei_yi_chu_yyhh), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void memberJoinsARoomInTheSpaceThatCountsDownAndClosesWhenTheHostLeaves() {
        ImPeer ann = peer("Ann");
        AppHost host = AppFlows.startSignedOut();
        int gid = circleOf(ann, AppFlows.signUp(host));
        // Ann's room is open before the app enters the space, so the space lists it with the
        // ren_shu_d count of 1.
        openRoom(ann, gid, "Morning run");
        openCircle(host, "Runners");
        waitForText(host, host.top().getString(StringRes2.ren_shu_d, 1));
        tap(host, "Morning run");
        ChatroomHallAct hall = host.await(ChatroomHallAct.class);
        waitForText(host, hall.getString(StringRes2.dang_qian_hui_hua_ren_shu, 2));
        // After Ann exits her room, the hall shows the fa_qi_zhe_yi_li_krwfhjzs_mhgb text and then
        // dang_qian_yu_yin_hui_hygb. The positive button of its dialog then closes the hall.
        ann.pcp.Request("exitChatRoom", "{}");
        waitForText(host, hall.getString(StringRes2.fa_qi_zhe_yi_li_krwfhjzs_mhgb, "29"));
        waitForText(host, hall.getString(StringRes2.dang_qian_yu_yin_hui_hygb));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.waitFor(() -> !(host.top() instanceof ChatroomHallAct));
    }

    @Test
    public void inviteInTheChatJoinsTheRoomOrSaysItHasClosed() {
        ImPeer ann = peer("Ann");
        AppHost host = AppFlows.startSignedOut();
        int me = AppFlows.signUp(host);
        inviteFromRoom(ann, circleOf(ann, me), me);
        host.await(ChatroomInviteAct.class);
        // Refusing returns to the tabs. The invite still reaches the chat with Ann, where it is
        // tapped later.
        host.click(ViewIds.chatroom_invite_refuse_btn);
        host.await(TabHostAct.class);
        host.click(ViewIds.message);
        tap(host, "Ann");
        SingleMessageDetailAct chat = host.await(SingleMessageDetailAct.class);
        // The chat puts its user menu in place a moment after it opens.
        host.waitFor(() -> chat.findViewById(ViewIds.private_mode_btn) != null);
        // Tapping the invite while Ann's room is open joins it, and the hall shows a count of 2.
        tapInvite(host);
        ChatroomHallAct hall = host.await(ChatroomHallAct.class);
        waitForText(host, hall.getString(StringRes2.dang_qian_hui_hua_ren_shu, 2));
        // Ann's room is gone by the second tap of the same invite. The chat must stay on top with
        // dang_qian_yu_yin_hui_hygb as the latest toast.
        ann.pcp.Request("exitChatRoom", "{}");
        host.click(ViewIds.chatroom_quit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.await(SingleMessageDetailAct.class);
        tapInvite(host);
        host.waitFor(() -> host.top() instanceof SingleMessageDetailAct);
        assertEquals(hall.getString(StringRes2.dang_qian_yu_yin_hui_hygb), ShadowToast.getTextOfLatestToast());
    }

    /** Taps the voice-room invite in the open chat, as the chat shows it. */
    private static void tapInvite(AppHost host) {
        // The chat shows the invite as the yao_qing_ni_jia_ru_yyhh text, which tap() waits for and
        // clicks.
        tap(host, host.top().getString(StringRes2.yao_qing_ni_jia_ru_yyhh));
    }
}
