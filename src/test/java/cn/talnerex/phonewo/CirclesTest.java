/*
 * Runs circles through their screens from the launcher. Every test calls signUp first, which sets
 * the host and me fields that the helpers read. Circles are built either through the service
 * (myCircle) or through another user's IM client (CircleFlowTest.circleOf, peer.pcp), and the test
 * taps text on screen with find, tap, option and the dialog helpers. Checks go to the IM server's
 * own lists (members, applicants, circle), to what other users receive (command, messageTo), and
 * to the visible text. find walks the top window's views for a shown TextView with exactly the
 * text, and tap climbs from there to a clickable view or a list row.
 */
package cn.talnerex.phonewo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Environment;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pcp.jni.PCPServer;
import com.pcp.jni.STRU_GROUP_SMS_INFO;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import cn.talnerex.phonewo.activity.group.CreateGroupAct;
import cn.talnerex.phonewo.activity.group.GroupApplyListUI;
import cn.talnerex.phonewo.activity.group.GroupMessageDetailAct;
import cn.talnerex.phonewo.activity.group.GroupMemberAct;
import cn.talnerex.phonewo.activity.group.GroupMemberInvitedAct;
import cn.talnerex.phonewo.activity.group.GroupSearchAct;
import cn.talnerex.phonewo.activity.group.space.GroupMemberOperationAct;
import cn.talnerex.phonewo.activity.group.space.GroupOwnerOperationAct;
import cn.talnerex.phonewo.activity.group.space.GroupSpaceAct;
import cn.talnerex.phonewo.activity.other.TabHostAct;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.phonewo.model.GroupInfo;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.ServiceClient;

/**
 * Circles through their screens, from the launcher: the app's user with other users who are plain
 * IM clients. (Native graphics: the lists load once they are first drawn.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CirclesTest {
    /**
     * The password given at sign-up. The disband dialog is filled with it, and any other word is
     * refused.
     */
    private static final String PASSWORD = "secret9";

    /**
     * Set by signUp, and replaced in createsACircleWithAPictureAndInvitesAFriend when the app is
     * started again.
     */
    private AppHost host;
    /**
     * The signed-up user's id, set by signUp and compared with server member lists.
     */
    private int me;

    @Test
    public void circlesTabListsMyCirclesAndTellsARemovedMember() {
        signUp();
        ImPeer ann = peer("Ann");
        int gid = CircleFlowTest.circleOf(ann, me);
        circlesTab();
        waitForText("Runners");
        // Members: 2 counts Ann and the user.
        assertTrue(host.visibleText().contains("Members: 2"));
        // A circle with unread messages shows its dot.
        ann.pcp.groupSendSms(1, gid, "{\"mt\":0,\"st\":101,\"c\":\"hi all\"}");
        // The unread dot is looked up three parents above the name's text view, in the same row.
        host.waitFor(() -> ((View) find("Runners").getParent().getParent().getParent())
                .findViewById(ViewIds.new_icon).getVisibility() == View.VISIBLE);
        ann.pcp.groupDelMember(gid, new int[] { me });
        // The server must drop the user first; only then is the list's GroupInfo for the row
        // expected to turn to relation 1.
        host.waitFor(() -> !members(gid).contains(me));
        // The list learns of it: its row's circle is one the user was removed from.
        host.waitFor(() -> {
            View row = find("Runners");
            // Climbs to the view that is a direct child of the list, so getPositionForView gets a
            // row position.
            while (!(row.getParent() instanceof AdapterView)) {
                row = (View) row.getParent();
            }
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            return ((GroupInfo) list.getItemAtPosition(list.getPositionForView(row))).getRelation() == 1;
        });
        tap("Runners");
        waitForText("You have been removed from this circle");
        // Confirming the removal notice takes the circle off the list.
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        host.waitFor(() -> !host.visibleText().contains("Runners"));
    }

    @Test
    public void createsACircleWithAPictureAndInvitesAFriend() throws Exception {
        // Mounted storage and a gallery provider holding one 1000 by 800 picture of a single
        // colour give the picker something to crop.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(PicturesTest.Gallery.class, MediaStore.AUTHORITY);
        PicturesTest.addToGallery("DCIM/Camera", "hill.jpg", 1000, 800, 0xff40a040);
        signUp();
        ImPeer bob = friend("Bob");
        // The app started again with the user signed in: its uploads run from then on.
        host = AppHost.start();
        host.await(TabHostAct.class);
        circlesTab();
        host.click(ViewIds.sys_header_btn_right);
        host.await(CreateGroupAct.class);
        host.type(ViewIds.group_name_edittext, "Hikers");
        host.type(ViewIds.group_notice_edittext, "We walk on Sundays");
        // Hikers has six characters, and the counter reads 6/16.
        assertTrue(host.visibleText().contains("6/16"));
        host.click(ViewIds.group_head_imageview);
        PicturesTest.pickFirstAndCrop(host);
        host.await(CreateGroupAct.class);
        host.click(ViewIds.sys_header_btn_right);
        // The invite screen's groupId field holds the new circle's id, used below for the server
        // checks and the picture address.
        GroupMemberInvitedAct invite = host.await(GroupMemberInvitedAct.class);
        waitForText("Bob");
        tap("Bob");
        host.click(ViewIds.sys_header_btn_right);
        waitForText("Your circle Hikers (ID " + invite.groupId + ") has been created");
        // The negative button closes the created-circle message and lands on the circle's space.
        dialogButton(AlertDialog.BUTTON_NEGATIVE);
        host.await(GroupSpaceAct.class);
        waitForText("Notice: We walk on Sundays");
        assertTrue(host.visibleText().contains("Members: 2"));
        assertEquals(Arrays.asList(me, bob.userId), members(invite.groupId));
        // The cropped picture is the circle's picture on the server.
        URL head = new URL(AlbumService.buildGroupFileUrlSimple(invite.groupId));
        // image returns null until the upload can be read, so the wait polls the address. The
        // picture must be 500 pixels wide, with the picked colour at pixel 250,250.
        host.waitFor(() -> image(head) != null);
        assertEquals(500, image(head).getWidth());
        PicturesTest.assertColor(0xff40a040, image(head).getRGB(250, 250));
    }

    @Test
    public void ownerRenamesTheCircleThenDisbandsItWithThePassword() {
        signUp();
        ImPeer bob = peer("Bob");
        int gid = myCircle("Hikers", bob);
        // The space is kept so the test can later wait for it to be destroyed.
        GroupSpaceAct space = openCircle("Hikers");
        openOwnerSheet();
        option("Circle settings");
        host.await(CreateGroupAct.class);
        host.type(ViewIds.group_name_edittext, "Hill walkers");
        host.click(ViewIds.sys_header_btn_right);
        host.await(GroupSpaceAct.class);
        // The server's gn for the circle is the new name once the settings are saved.
        assertEquals("Hill walkers", circle(me, gid).get("gn"));

        openOwnerSheet();
        option("Circle settings");
        host.await(CreateGroupAct.class);
        host.click(ViewIds.dimiss_group_btn);
        // A wrong password shows an error, and the disband button must be tapped again.
        typeInDialog("wrong");
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        waitForText("Wrong password");
        host.click(ViewIds.dimiss_group_btn);
        typeInDialog(PASSWORD);
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        // The right password leads to a second confirmation before the circle goes.
        waitForText("Disbanding the circle will remove all of its members");
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        // Bob must get command 56. After it, the circle is gone from the user's server list, and
        // the open space closes.
        command(bob, 56);
        assertNull(circle(me, gid));
        host.waitFor(() -> space.isDestroyed());
        host.await(TabHostAct.class);
    }

    @Test
    public void findsACircleByItsIdAndAsksToJoin() {
        signUp();
        ImPeer ann = peer("Ann");
        // Ann's circle has no invited members, so the user starts outside it.
        ann.pcp.groupCreateEX("", 1, "Runners", "Every morning", (byte) 0, (byte) 0, "", new int[0]);
        int gid = (Integer) ann.next("onGroupCreate")[2];
        circlesTab();
        host.click(ViewIds.sys_header_img_left);
        host.await(GroupSearchAct.class);
        waitForText("Runners");
        // The search field is opened before the circle id is typed into it.
        host.click(ViewIds.search);
        host.type(ViewIds.group_search_edit, String.valueOf(gid));
        host.click(ViewIds.group_search_btn);
        waitForText("Search results");
        tap("Runners");
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        waitForText("Your request has been sent to the circle owner");
        // The user is the only applicant on the server. Once Ann handles the request with flag 0,
        // the user is a member.
        assertEquals(Arrays.asList((Object) me), applicants(gid));
        ann.pcp.groupDealJoin("", gid, new int[] { me }, (byte) 0);
        ann.next("onGroupDealJoin");
        assertTrue(members(gid).contains(me));
    }

    @Test
    public void ownerAcceptsOneApplicationAndRefusesAnother() {
        signUp();
        ImPeer carol = peer("Carol");
        ImPeer dave = peer("Dave");
        int gid = myCircle("Hikers");
        // Today's date in yyyy.MM.dd, the form the test expects in the list's headings.
        String today = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
        // Each 2144 event is one request reaching the app, and both are awaited before the list is
        // opened.
        AppHarness.Events events = AppHarness.listen(2144);
        carol.pcp.groupJoin("", gid, "");
        events.next(2144);
        dave.pcp.groupJoin("", gid, "");
        events.next(2144);
        events.stop();
        openCircle("Hikers");
        openOwnerSheet();
        option("Join requests");
        host.await(GroupApplyListUI.class);
        waitForText("Dave");
        // The requests are headed with the day they were made.
        assertTrue(host.visibleText(), host.visibleText().contains(today));
        // Carol's row sits two parents above her name, and its agree button is clicked directly.
        View carolRow = (View) find("Carol").getParent().getParent();
        carolRow.findViewById(ViewIds.group_agree_btn).performClick();
        host.waitFor(() -> members(gid).contains(carol.userId));
        waitForText("Done");
        // Dave's request is deleted through the long-press menu. The server's applicant list then
        // empties, and he never becomes a member.
        longPress("Dave");
        tapDialogItem("Delete");
        host.waitFor(() -> applicants(gid).isEmpty());
        assertFalse(members(gid).contains(dave.userId));
    }

    @Test
    public void ownerRemovesAMember() {
        signUp();
        ImPeer bob = peer("Bob");
        ImPeer carol = peer("Carol");
        int gid = myCircle("Hikers", bob, carol);
        openCircle("Hikers");
        openOwnerSheet();
        option("View members");
        host.await(GroupMemberAct.class);
        waitForText("Carol");
        // The header button is tapped before and after Carol is tapped, and the dialog is then
        // confirmed.
        host.click(ViewIds.sys_header_btn_right);
        tap("Carol");
        host.click(ViewIds.sys_header_btn_right);
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        // Carol must receive command 55, and the server keeps the user and Bob, in that order.
        command(carol, 55);
        assertEquals(Arrays.asList((Object) me, bob.userId), members(gid));
        waitForText("Removed");
        assertFalse(host.visibleText().contains("Carol"));
    }

    @Test
    public void memberLeavesTheCircle() {
        signUp();
        ImPeer ann = peer("Ann");
        int gid = CircleFlowTest.circleOf(ann, me);
        GroupSpaceAct space = openCircle("Runners");
        // A member's header button opens the member sheet rather than the owner's.
        host.click(ViewIds.sys_header_img_right);
        host.await(GroupMemberOperationAct.class);
        option("Leave circle");
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        host.waitFor(() -> space.isDestroyed());
        // After leaving, Ann is the only member the server lists.
        assertEquals(Arrays.asList((Object) ann.userId), members(gid));
        host.await(TabHostAct.class);
        host.waitFor(() -> !host.visibleText().contains("Runners"));
    }

    @Test
    public void membersComingAndGoingShowAsNoticesInTheCircleChat() {
        signUp();
        ImPeer ann = peer("Ann");
        ImPeer carol = peer("Carol");
        ImPeer dave = peer("Dave");
        int gid = CircleFlowTest.circleOf(ann, me);
        openCircle("Runners");
        host.click(ViewIds.broadcast_publish);
        host.await(GroupMessageDetailAct.class);
        ann.pcp.groupInviteMember("", 2, gid, new int[] { carol.userId });
        dave.pcp.groupJoin("", gid, "");
        // Waits for Dave's join callback, so his request exists before Ann handles it.
        dave.next("onGroupJoin");
        ann.pcp.groupDealJoin("", gid, new int[] { dave.userId }, (byte) 0);
        carol.pcp.groupQuit("", gid);
        ann.pcp.groupDelMember(gid, new int[] { dave.userId });
        // Each of the four steps must show its notice in the open chat, and the can't-display text
        // must never appear.
        for (String notice : new String[] { "Ann added Carol to the group", "Dave joined the group",
                "Carol left the group", "Dave was removed from the group" }) {
            waitForText(notice);
        }
        assertFalse(host.visibleText().contains("Your version can't display"));
    }

    @Test
    public void membersChatInTheCircleWithTextVoiceAndAPhoto() throws Exception {
        signUp();
        ImPeer bob = peer("Bob");
        int gid = myCircle("Hikers", bob);
        openCircle("Hikers");
        host.click(ViewIds.broadcast_publish);
        GroupMessageDetailAct chat = host.await(GroupMessageDetailAct.class);

        // Bob's greeting carries sn Bob beside the text.
        bob.pcp.groupSendSms(1, gid, "{\"mt\":0,\"st\":101,\"c\":\"hi Walt\",\"sn\":\"Bob\"}");
        waitForText("hi Walt");
        host.type(ViewIds.edit_text, "Rehearsal moved to Friday");
        host.click(ViewIds.send);
        host.type(ViewIds.edit_text, "Bring warm coats");
        host.click(ViewIds.send);
        // messageTo skips commands, so these two reads get the two texts in the order they were
        // sent.
        assertEquals("Rehearsal moved to Friday", messageTo(bob).getString("c"));
        assertEquals("Bring warm coats", messageTo(bob).getString("c"));
        // The texts show after the greeting, in the order they were sent.
        host.waitFor(() -> host.visibleText().matches("(?s).*hi Walt.*Rehearsal moved to Friday.*Bring warm coats.*"));

        // A voice clip: press-to-talk held for two seconds; Bob's copy plays in the chat.
        MessagesTest.holdToTalk(host, chat, 2000);
        // The clip reaches Bob as mt 1. Its p value, the circle id and flag 1 build the address of
        // the uploaded audio; the photo below uses flag 0.
        JSONObject voice = messageTo(bob);
        assertEquals(1, voice.getInt("mt"));
        MessagesTest.assertTwoSecondClip(download(AlbumService.buildCdnUrl2011(voice.getString("p"), String.valueOf(gid), 1)));
        // Bob sends the clip back, so the chat has a received clip to play.
        bob.pcp.groupSendSms(2, gid, voice.toString());
        MessagesTest.playReceivedVoice(host);

        // A photo picked in the gallery.
        MessagesTest.pickPhoto(host, chat);
        host.await(GroupMessageDetailAct.class);
        JSONObject photo = messageTo(bob);
        assertEquals(2, photo.getInt("mt"));
        byte[] jpeg = download(AlbumService.buildCdnUrl2011(photo.getString("p"), String.valueOf(gid), 0));
        // JPEG data starts with the bytes FF D8, so the second byte marks the download as a JPEG.
        assertEquals((byte) 0xd8, jpeg[1]);
        // Bob sends it back under his own name; either picture opens full size and is saved.
        bob.pcp.groupSendSms(2, gid, photo.put("f", "bob1").put("sn", "Bob").toString());
        MessagesTest.previewAndSave(host, ViewIds.left_content_container);
        MessagesTest.previewAndSave(host, ViewIds.right_content_container);
    }

    @Test
    public void spaceShowsTheLatestMessagesAndTheOpenRoomAndIsSubscribedWhileOpen() {
        signUp();
        ImPeer ann = peer("Ann");
        int gid = CircleFlowTest.circleOf(ann, me);
        ann.pcp.groupSendSms(1, gid, "{\"mt\":0,\"st\":101,\"c\":\"hi all\"}");
        // The room's _reserved value is itself JSON text carrying the circle id; for gid 7 it is
        // the string {"gid":7}.
        ann.pcp.Request("createChatRoom", "{\"_userName\":\"Ann\",\"_chatRoomName\":\"Morning run\",\"_password\":\"\","
                + "\"_reserved\":\"{\\\"gid\\\":" + gid + "}\"}");
        ann.next("onSelfCreateChatRoom");
        // Waits until Ann's message is in the app's table before the space is opened.
        host.waitFor(() -> !CircleFlowTest.circleMessages(gid).isEmpty());
        GroupSpaceAct space = openCircle("Runners");
        waitForText("hi all");
        waitForText("Voice sessions (1)");
        assertTrue(host.visibleText().contains("Morning run"));
        assertTrue(space.findViewById(ViewIds.icbtn_create_room).isEnabled());
        // The server's sf for the user is nonzero while the space is open, and falls back to 0
        // after going back.
        assertTrue((Integer) circle(me, gid).get("sf") != 0);
        space.onBackPressed();
        host.await(TabHostAct.class);
        host.waitFor(() -> (Integer) circle(me, gid).get("sf") == 0);
    }

    // ------------------------------------------------------------------ helpers

    /** Starts the app and signs a new user up, who lands on the tabs. */
    private void signUp() {
        // Both fields are set here, and every test relies on them afterwards.
        host = AppFlows.startSignedOut();
        me = AppFlows.signUp(host, AppFlows.newPhone(), "Walt", PASSWORD);
    }

    /** Opens the circles tab and pulls its list down to refresh it from the server. */
    private void circlesTab() {
        host.click(ViewIds.group);
        // The create button appearing marks the tab as loaded, and any refresh already running
        // must end before the swipe.
        host.waitFor(() -> host.top().findViewById(ViewIds.click_creat) != null);
        View list = host.top().findViewById(ViewIds.pullToRefreshListView);
        host.waitFor(() -> !((PullToRefreshBase<?>) list).isRefreshing());
        long down = SystemClock.uptimeMillis();
        // A slow downward swipe: y runs 50, 80 … 440. That is DOWN at 50, UP at 440 (where y + 30
        // passes 450), and 12 MOVEs between, with 20 ms run after each event.
        for (int y = 50; y <= 450; y += 30) {
            int action = y == 50 ? MotionEvent.ACTION_DOWN : y + 30 > 450 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 100, y, 0);
            list.dispatchTouchEvent(event);
            event.recycle();
            host.run(20);
        }
        // Waits for the refresh the swipe started to finish.
        host.waitFor(() -> !((PullToRefreshBase<?>) list).isRefreshing());
    }

    /** From the circles tab, the space of the circle with this name. */
    private GroupSpaceAct openCircle(String name) {
        circlesTab();
        waitForText(name);
        tap(name);
        return host.await(GroupSpaceAct.class);
    }

    private void openOwnerSheet() {
        host.click(ViewIds.sys_header_img_right);
        host.await(GroupOwnerOperationAct.class);
    }

    /** Another user with this name. */
    private static ImPeer peer(String name) {
        // A user with a name but no link to the app's user.
        ImPeer peer = new ImPeer(AccountFlowTest.newPhone());
        peer.pcp.setUserProperty("{\"name\":\"" + name + "\"}");
        return peer;
    }

    /** Another user whom the app's user has added as a friend. */
    private static ImPeer friend(String name) {
        ImPeer peer = peer(name);
        // Event 2015 with result 0 marks the friend as added.
        AppHarness.Events events = AppHarness.listen(2015);
        ServiceClient.getInstance().updateUserName(peer.userId, name);
        assertEquals(0, events.next(2015).getInt("KEY_RESULT"));
        events.stop();
        return peer;
    }

    /** A circle of the app's user, made through the service, with these users invited into it. */
    private static int myCircle(String name, ImPeer... invited) {
        AppHarness.Events events = AppHarness.listen(2111, 2113);
        ServiceClient.getInstance().createGroup("me", name, 7, "", 0, 0, null, null);
        int gid = events.next(2111).getInt("KEY_GROUP_ID");
        // The invite is sent, and 2113 awaited, only when users are given; with none, only the
        // creation event is read.
        if (invited.length > 0) {
            List<Integer> ids = new ArrayList<Integer>();
            for (ImPeer peer : invited) {
                ids.add(peer.userId);
            }
            ServiceClient.getInstance().inviteToGroup(0, gid, ids);
            assertEquals(0, events.next(2113).getInt("KEY_RESULT"));
        }
        events.stop();
        return gid;
    }

    /** The circle as the IM server shows it to this user, or null. */
    private static Map<String, Object> circle(int userId, int gid) {
        // Returns the first of the user's circles with this gid, or null when the user has none.
        for (Map<String, Object> c : PCPServer.circles(userId)) {
            if ((Integer) c.get("gid") == gid) {
                return c;
            }
        }
        return null;
    }

    private static List<Object> members(int gid) {
        return CircleFlowTest.members(gid);
    }

    private static List<Object> applicants(int gid) {
        List<Object> ids = new ArrayList<Object>();
        for (Map<String, Object> member : PCPServer.circleList(gid, 2)) {
            ids.add(member.get("user_id"));
        }
        return ids;
    }

    /** Waits for the circle command of this type that the user receives. */
    private static void command(ImPeer peer, int ct) {
        // Each pass takes one more command off the peer and drops it, until one has this ct.
        while (CircleFlowTest.command(peer).optInt("ct") != ct) {
            continue;
        }
    }

    /** The next circle message (not a command) that the user receives. */
    @SuppressWarnings("unchecked")
    private static JSONObject messageTo(ImPeer peer) throws Exception {
        // optInt gives 0 for a missing key, so entries whose st is missing or 0 are skipped until
        // one has st above 0.
        while (true) {
            JSONObject message = new JSONObject(((List<STRU_GROUP_SMS_INFO>) peer.next("onGroupRecvSms")[0]).get(0)._smsContent);
            if (message.optInt("st") > 0) {
                return message;
            }
        }
    }

    private static byte[] download(String url) throws Exception {
        // Reads the whole response into memory and closes the stream.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The picture at this address, or null while there is none. */
    private static BufferedImage image(URL url) {
        // Any failure gives null, as does ImageIO.read when the data is not a readable image.
        try {
            return ImageIO.read(url);
        } catch (Exception e) {
            return null;
        }
    }

    private void waitForText(String text) {
        host.waitFor(() -> host.visibleText().contains(text));
    }

    private void waitForDialog() {
        // Only a showing AlertDialog ends the wait; other dialog kinds keep it going.
        host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
    }

    private void dialogButton(int which) {
        waitForDialog();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        host.pump();
    }

    private void tapDialogItem(String text) {
        waitForDialog();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Every item whose text equals the label is clicked, using list child i as its view.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(items.getChildAt(i), i, i);
            }
        }
        host.pump();
    }

    private void typeInDialog(String text) {
        waitForDialog();
        // Fills the first EditText found in the dialog's view tree.
        findEditText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText(text);
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // Depth-first, children in order; the first EditText found wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the row or button that shows this text, as a finger would. */
    private void tap(String text) {
        View view = find(text);
        // Climbs until a view with a click listener. If a list is reached first, the row is
        // clicked as a list item instead.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                host.pump();
                return;
            }
            view = parent;
        }
        view.performClick();
        host.pump();
    }

    private void longPress(String text) {
        View view = find(text);
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        // The long-click listener is called directly, so the list must have one set.
        list.getOnItemLongClickListener().onItemLongClick(list, view, position, list.getItemIdAtPosition(position));
        host.pump();
    }

    /** Taps the icon of the sheet's option with this text. */
    private void option(String text) {
        ((ViewGroup) find(text).getParent()).findViewById(ViewIds.option_image).performClick();
        host.pump();
    }

    /** The shown text view of the top screen with exactly this text. */
    private View find(String text) {
        View found = find(host.top().getWindow().getDecorView(), text);
        // Failing with the visible text shows what was on screen when the label was missing.
        if (found == null) {
            throw new AssertionError("no " + text + " in " + host.visibleText());
        }
        return found;
    }

    /** The shown text view under this view whose text is this, or null. */
    static View find(View view, String text) {
        // Only shown views count, so hidden copies of the text are passed over. The first match in
        // depth-first order wins.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText())) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
