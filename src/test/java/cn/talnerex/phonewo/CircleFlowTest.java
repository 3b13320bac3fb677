/*
 * Checks circles at the service level, with no screens. The app's user logs in through
 * AccountFlowTest, and other users act directly through their IM client objects. Results are read
 * from app events, the app's database tables and the server's own lists. The static helpers count,
 * circleMessages, circleOf, command and members are shared with the other test classes, which call
 * them by class name.
 */
package cn.talnerex.phonewo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.Bundle;

import com.pcp.jni.PCPServer;
import com.pcp.jni.STRU_GROUP_SMS_INFO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.talnerex.phonewo.model.GroupCommand;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupMessageDao;

/** Circles between the app's user and a plain client of the IM server. */
@RunWith(RobolectricTestRunner.class)
public class CircleFlowTest {

    /**
     * Registers a new phone number and returns the KEY_USER_ID from the login result.
     */
    static int logIn() {
        return AccountFlowTest.registerAndLogIn(AccountFlowTest.newPhone()).getInt("KEY_USER_ID");
    }

    /** Rows of the app's table that match the selection. */
    static int count(String table, final String selection, final String... args) {
        // A one-element array lets the anonymous Loadable write the count back. n[0] is read as
        // soon as loadTableInto returns, so the result relies on load(table) having run by then;
        // otherwise 0 comes back.
        final int[] n = new int[1];
        ServiceClient.getInstance().loadTableInto(table, new Loadable() {
            @Override
            public void load(DatabaseTableAdapter t) {
                // Only the selection and its arguments are given; with null columns, grouping and
                // order, every matching row counts.
                Cursor c = t.query(null, selection, args, null, null, null);
                n[0] = c.getCount();
                c.close();
            }

            @Override
            public void load() {
            }
        });
        return n[0];
    }

    /** The circle's messages as the circle chat screen reads them. */
    static List<PNMessage> circleMessages(final int gid) {
        // The outer list plays the role of count's array. list.get(0) throws if the callback has
        // not run.
        final List<List<PNMessage>> list = new ArrayList<List<PNMessage>>();
        ServiceClient.getInstance().loadTableInto("TPNMessageGroup", new Loadable() {
            @Override
            public void load(DatabaseTableAdapter t) {
                list.add(GroupMessageDao.toMessageList(((GroupMessageDao) t).queryByGroupId(String.valueOf(gid))));
            }

            @Override
            public void load() {
            }
        });
        return list.get(0);
    }

    @Test
    public void createdCircleTakesTheInvitedUserAndTheApprovedApplicant() {
        int me = logIn();
        ImPeer bob = new ImPeer(AccountFlowTest.newPhone());
        ImPeer carol = new ImPeer(AccountFlowTest.newPhone());
        // One listener covers all four events, which the steps below raise one after another.
        AppHarness.Events events = AppHarness.listen(2111, 2113, 2144, 2119);
        ServiceClient.getInstance().createGroup("me", "Hikers", 7, "", 0, 0, null, null);
        Bundle created = events.next(2111);
        assertEquals(0, created.getInt("KEY_RESULT"));
        int gid = created.getInt("KEY_GROUP_ID");
        ServiceClient.getInstance().inviteToGroup(0, gid, Arrays.asList(bob.userId));
        assertEquals(0, events.next(2113).getInt("KEY_RESULT"));
        // Carol asks to join. Once the app sees the request as 2144, it handles her with flag 0,
        // and a 2119 result of 0 follows.
        carol.pcp.groupJoin("", gid, "");
        events.next(2144);
        ServiceClient.getInstance().handleJoinRequest(gid, Arrays.asList(carol.userId), (byte) 0);
        assertEquals(0, events.next(2119).getInt("KEY_RESULT"));
        events.stop();
        // Carol's next circle command must have ct 52.
        assertEquals(52, command(carol).optInt("ct"));
        // Server members in order: the creator, the invited Bob, then the approved Carol.
        assertEquals(Arrays.asList(me, bob.userId, carol.userId), members(gid));
    }

    /** A circle that the peer owns with the app's user in it; returns its id. */
    static int circleOf(ImPeer owner, int member) {
        // The peer creates the circle with the member already in it, and element 2 of its
        // onGroupCreate callback is the new id.
        owner.pcp.groupCreateEX("", 1, "Runners", "", (byte) 0, (byte) 0, "", new int[] { member });
        return (Integer) owner.next("onGroupCreate")[2];
    }

    @Test
    public void circleMessageLandsInTheCircleMessages() {
        int me = logIn();
        final ImPeer ann = new ImPeer(AccountFlowTest.newPhone());
        final int gid = circleOf(ann, me);
        // A text message in the JSON form that circle messages use: mt 0, st 101, content in c.
        ann.pcp.groupSendSms(1, gid, "{\"mt\":0,\"st\":101,\"c\":\"hi all\"}");
        final PNMessage[] received = new PNMessage[1];
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll rereads all stored messages and keeps the last from Ann; the wait ends
                // once one exists.
                for (PNMessage m : circleMessages(gid)) {
                    if (m.getIntId() == ann.userId) {
                        received[0] = m;
                    }
                }
                return received[0] != null;
            }
        });
        assertEquals("hi all", received[0].getContent());
    }

    @Test
    public void removedMemberLosesTheCircle() {
        int me = logIn();
        ImPeer ann = new ImPeer(AccountFlowTest.newPhone());
        AppHarness.Events events = AppHarness.listen(2137);
        int gid = circleOf(ann, me);
        String circle = String.valueOf(gid);
        // Joining brings a command with 52, and the row appears once in TGroupInfo; removal by Ann
        // brings 55.
        assertEquals(52, ((GroupCommand) events.next(2137).getSerializable("KEY_GROUP_COMMAND")).getCommand());
        assertEquals(1, count("TGroupInfo", "group_id = ?", circle));
        ann.pcp.groupDelMember(gid, new int[] { me });
        assertEquals(55, ((GroupCommand) events.next(2137).getSerializable("KEY_GROUP_COMMAND")).getCommand());
        events.stop();
        // After removal the row stays with relation 1, the circle's stored messages are gone, and
        // the app's last message is the removed-from text naming the circle.
        assertEquals(1, count("TGroupInfo", "group_id = ? and relation = 1", circle));
        assertTrue(circleMessages(gid).isEmpty());
        assertEquals(RuntimeEnvironment.getApplication().getString(StringRes2.ni_yi_jin_bei_ycjz, "Runners"),
                FriendChatFlowTest.lastMessage(10000).getContent());
    }

    /** The next circle command that the peer receives. */
    @SuppressWarnings("unchecked")
    static JSONObject command(ImPeer peer) {
        try {
            // Takes the peer's next group-message callback and parses the content of its first
            // entry. Bad JSON fails the test as an AssertionError.
            return new JSONObject(((List<STRU_GROUP_SMS_INFO>) peer.next("onGroupRecvSms")[0]).get(0)._smsContent);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    static List<Object> members(int gid) {
        List<Object> ids = new ArrayList<Object>();
        // Member user ids from the server's list 3, in the server's order; CirclesTest.applicants
        // reads list 2 the same way.
        for (Map<String, Object> member : PCPServer.circleList(gid, 3)) {
            ids.add(member.get("user_id"));
        }
        return ids;
    }
}
