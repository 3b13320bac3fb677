/*
 * Integration tests in which the logged-in app user meets an ImPeer, a second account that works
 * the IM client API directly. Each test subscribes to app events by number with AppHarness.listen
 * before acting, reads them one by one with next(), and stops the listener when done. Effects on
 * the peer's side are read from its named callbacks and their JSON payloads.
 */
package cn.talnerex.phonewo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.pcp.jni.CallUnit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.talnerex.phonewo.activity.other.VoiceCallDetailAct;
import cn.talnerex.phonewo.model.CallInfo;
import cn.talnerex.phonewo.model.ChatroomInfo;
import cn.talnerex.phonewo.model.MemberInfo;
import cn.talnerex.phonewo.service.ServiceClient;

/** Voice rooms and calls between the app's user and a plain client of the IM server. */
@RunWith(RobolectricTestRunner.class)
public class VoiceFlowTest {

    @Test
    public void joiningMemberIsSeenInTheVoiceRoom() throws Exception {
        int me = CircleFlowTest.logIn();
        ImPeer bob = new ImPeer(AccountFlowTest.newPhone());
        AppHarness.Events events = AppHarness.listen(2127, 2130, 2131, 2128);
        // The app user creates the room, and the peer later addresses it by the app user's id
        // (roomID = me).
        ServiceClient.getInstance().createChatroom("me", "me", "", 0, "");
        assertEquals(0, events.next(2127).getInt("KEY_RESULT"));
        // The peer's join query is answered before the join itself is sent. The reply to the join
        // must report two members.
        bob.pcp.Request("JoinQueryChatRoom", "{\"_userID\":" + bob.userId + ",\"_roomID\":" + me + "}");
        bob.next("OnJoinQeryChatRoom");
        bob.pcp.Request("joinChatRoom", "{\"_roomId\":" + me + ",\"_userName\":\"bob\",\"_password\":\"\"}");
        assertEquals(2, new JSONObject((String) bob.next("onSelfJoinChatRoom")[2]).getInt("_memberNum"));
        // Count events below 2 are skipped until one reports both members. Member-list events are
        // skipped the same way until the list holds two ids.
        int count;
        do {
            count = events.next(2130).getInt("KEY_CHATROOM_NUMBER");
        } while (count < 2);
        List<Integer> ids;
        do {
            ids = memberIds(events.next(2131));
        } while (ids.size() < 2);
        // The order matters: the app user comes first, then the joining peer.
        assertEquals(Arrays.asList(me, bob.userId), ids);
        ServiceClient.getInstance().checkChatroom();
        assertEquals(0, events.next(2128).getInt("KEY_RESULT"));
        events.stop();
        // The peer then gets a member-exit callback that names the app user.
        assertEquals(me, new JSONObject((String) bob.next("onMemberExitChatRoom")[2]).getInt("_userId"));
    }

    /** The voice room's members in a member-list event, as the hall shows them. */
    private static List<Integer> memberIds(Bundle event) {
        List<Integer> ids = new ArrayList<Integer>();
        // KEY_DATA holds a serialized ChatroomInfo.SpokesmanListModel, and the ids are taken in
        // the order of its members list.
        for (MemberInfo m : ((ChatroomInfo.SpokesmanListModel) event.getSerializable("KEY_DATA")).members) {
            ids.add(m.getUserId());
        }
        return ids;
    }

    @Test
    public void answeredCallIsLoggedOnBothSides() {
        int me = CircleFlowTest.logIn();
        final ImPeer ann = new ImPeer(AccountFlowTest.newPhone());
        AppHarness.Events events = AppHarness.listen(2098);
        // The CallUnit targets the app user, and the peer calls out with it.
        CallUnit unit = new CallUnit();
        unit.setUserID(me);
        ann.calls.callOut(102, Arrays.asList(unit));
        byte state;
        // Call-info events are read until one reports state 7. By then the app must have started
        // VoiceCallDetailAct with the caller's id in KEY_USER_ID.
        do {
            state = ((CallInfo) events.next(2098).getSerializable("KEY_CALL_INFO")).getState();
        } while (state != 7);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VoiceCallDetailAct.class.getName(), started.getComponent().getClassName());
        assertEquals(ann.userId, started.getIntExtra("KEY_USER_ID", 0));
        // After the app asks for history, the peer waits for the talk to begin and hangs up. The
        // second element of its call-log callback must be 1.
        ServiceClient.getInstance().requestHistory();
        ann.next("onTalkBegin");
        ann.calls.callHangUp();
        assertEquals(1, ann.next("onWriteCallLog")[1]);
        events.stop();
        // The app's log row may appear later, so the test polls until exactly one TCallLog row
        // with direction 1 exists for the caller.
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CircleFlowTest.count("TCallLog", "user_id = ? and direction = 1", String.valueOf(ann.userId)) == 1;
            }
        });
    }
}
