package cn.talnerex.phonewo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pcp.jni.PCPServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.talnerex.phonewo.activity.group.CreateGroupAct;
import cn.talnerex.phonewo.activity.group.GroupApplyListUI;
import cn.talnerex.phonewo.activity.group.GroupMemberAct;
import cn.talnerex.phonewo.activity.group.GroupMemberInvitedAct;
import cn.talnerex.phonewo.activity.group.GroupSearchAct;
import cn.talnerex.phonewo.activity.group.space.GroupMemberOperationAct;
import cn.talnerex.phonewo.activity.group.space.GroupOwnerOperationAct;
import cn.talnerex.phonewo.activity.group.space.GroupSpaceAct;
import cn.talnerex.phonewo.model.GroupInfo;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.upload.UploadService;

/** Circles through their screens: the app's user with other users who are plain IM clients. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CirclesTest {

    @Test
    public void createsACircleWithAPictureAndInvitesAFriend() throws Exception {
        AppHost host = logIn();
        ImPeer bob = friend("Bob");
        CreateGroupAct create = open(host, CreateGroupAct.class);
        host.type(ViewIds.group_name_edittext, "Hikers");
        host.type(ViewIds.group_notice_edittext, "We walk on Sundays");
        assertTrue(host.visibleText().contains("6/16"));
        File picture = picture(1000, 800);
        shadowOf(create).callOnActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        host.click(ViewIds.sys_header_btn_right);
        host.await(GroupMemberInvitedAct.class);
        waitForText(host, "Bob");
        tap(host, "Bob");
        host.click(ViewIds.sys_header_btn_right);
        waitForDialog(host);
        int gid = ((GroupMemberInvitedAct) host.top()).groupId;
        dialogButton(host, AlertDialog.BUTTON_NEGATIVE);
        host.await(GroupSpaceAct.class);
        waitForText(host, "Notice: We walk on Sundays");
        assertTrue(host.visibleText().contains("Members: 2"));
        assertEquals(Arrays.asList(AccountFlowTest.currentUserId(), bob.userId), members(gid));
        final URL head = new URL(AlbumService.buildGroupFileUrlSimple(gid));
        until(host, () -> image(head) != null);
        assertEquals(500, image(head).getWidth());
    }


    @Test
    public void ownerRenamesTheCircleThenDisbandsItWithThePassword() {
        int me = CircleFlowTest.logIn();
        // TODO until sign-up lands: the password the user set
        cn.talnerex.phonewo.service.LoginUserManager.getInstance().getCurrentUser().setPassword(cn.talnerex.phonewo.utils.HashUtils.hash("secret"));
        AppHost host = newHost();
        ImPeer bob = peer("Bob");
        int gid = myCircle("Hikers", bob);
        final GroupSpaceAct space = openSpace(host, gid, "Hikers", me);
        openOwnerSheet(host);
        option(host, "Circle settings");
        host.await(CreateGroupAct.class);
        host.type(ViewIds.group_name_edittext, "Hill walkers");
        host.click(ViewIds.sys_header_btn_right);
        host.await(GroupSpaceAct.class);
        assertEquals("Hill walkers", circle(me, gid).get("gn"));

        openOwnerSheet(host);
        option(host, "Circle settings");
        host.await(CreateGroupAct.class);
        host.click(ViewIds.dimiss_group_btn);
        typeInDialog(host, "wrong");
        dialogButton(host, AlertDialog.BUTTON_POSITIVE);
        waitForText(host, "Wrong password");
        host.click(ViewIds.dimiss_group_btn);
        typeInDialog(host, "secret");
        dialogButton(host, AlertDialog.BUTTON_POSITIVE);
        waitForText(host, "Disbanding the circle will remove all of its members");
        dialogButton(host, AlertDialog.BUTTON_POSITIVE);
        command(bob, 55);
        assertEquals(null, circle(me, gid));
        until(host, () -> space.isDestroyed());
    }

    @Test
    public void findsACircleByItsIdAndAsksToJoin() {
        int me = CircleFlowTest.logIn();
        AppHost host = newHost();
        ImPeer ann = peer("Ann");
        ann.pcp.groupCreateEX("", 1, "Runners", "Every morning", (byte) 0, (byte) 0, "", new int[0]);
        int gid = (Integer) ann.next("onGroupCreate")[2];
        open(host, GroupSearchAct.class);
        waitForText(host, "Runners");
        host.click(ViewIds.search);
        host.type(ViewIds.group_search_edit, String.valueOf(gid));
        host.click(ViewIds.group_search_btn);
        waitForText(host, "Search results");
        tap(host, "Runners");
        dialogButton(host, AlertDialog.BUTTON_POSITIVE);
        waitForText(host, "Your request has been sent to the circle owner");
        assertEquals(Arrays.asList((Object) me), applicants(gid));
        ann.pcp.groupDealJoin("", gid, new int[] { me }, (byte) 0);
        ann.next("onGroupDealJoin");
        assertTrue(members(gid).contains(me));
    }

    @Test
    public void ownerAcceptsOneApplicationAndRefusesAnother() {
        int me = CircleFlowTest.logIn();
        AppHost host = newHost();
        ImPeer carol = peer("Carol");
        ImPeer dave = peer("Dave");
        int gid = myCircle("Hikers");
        AppHarness.Events events = AppHarness.listen(2144);
        carol.pcp.groupJoin("", gid, "");
        events.next(2144);
        dave.pcp.groupJoin("", gid, "");
        events.next(2144);
        events.stop();
        openSpace(host, gid, "Hikers", me);
        openOwnerSheet(host);
        option(host, "Join requests");
        host.await(GroupApplyListUI.class);
        waitForText(host, "Dave");
        View carolRow = (View) find(host.top().getWindow().getDecorView(), "Carol").getParent().getParent();
        carolRow.findViewById(ViewIds.group_agree_btn).performClick();
        until(host, () -> members(gid).contains(carol.userId));
        waitForText(host, "Done");
        longPress(host, "Dave");
        tapDialogItem(host, "Delete");
        until(host, () -> applicants(gid).isEmpty());
        assertFalse(members(gid).contains(dave.userId));
    }

    @Test
    public void ownerRemovesAMember() {
        int me = CircleFlowTest.logIn();
        AppHost host = newHost();
        ImPeer bob = peer("Bob");
        ImPeer carol = peer("Carol");
        int gid = myCircle("Hikers", bob, carol);
        openSpace(host, gid, "Hikers", me);
        openOwnerSheet(host);
        option(host, "View members");
        host.await(GroupMemberAct.class);
        waitForText(host, "Carol");
        host.click(ViewIds.sys_header_btn_right);
        tap(host, "Carol");
        host.click(ViewIds.sys_header_btn_right);
        dialogButton(host, AlertDialog.BUTTON_POSITIVE);
        command(carol, 56);
        assertEquals(Arrays.asList((Object) me, bob.userId), members(gid));
        waitForText(host, "Removed");
        assertFalse(host.visibleText().contains("Carol"));
    }

    @Test
    public void memberLeavesTheCircle() {
        int me = CircleFlowTest.logIn();
        AppHost host = newHost();
        ImPeer ann = peer("Ann");
        int gid = CircleFlowTest.circleOf(ann, me);
        final GroupSpaceAct space = openSpace(host, gid, "Runners", ann.userId);
        host.click(ViewIds.sys_header_img_right);
        host.await(GroupMemberOperationAct.class);
        option(host, "Leave circle");
        dialogButton(host, AlertDialog.BUTTON_POSITIVE);
        until(host, () -> space.isDestroyed());
        assertEquals(Arrays.asList((Object) ann.userId), members(gid));
    }

    @Test
    public void spaceShowsTheLatestMessagesAndTheOpenRoomAndIsSubscribedWhileOpen() {
        int me = CircleFlowTest.logIn();
        AppHost host = newHost();
        ImPeer ann = peer("Ann");
        int gid = CircleFlowTest.circleOf(ann, me);
        ann.pcp.groupSendSms(1, gid, "{\"mt\":0,\"st\":101,\"c\":\"hi all\"}");
        ann.pcp.Request("createChatRoom", "{\"_userName\":\"Ann\",\"_chatRoomName\":\"Morning run\",\"_password\":\"\","
                + "\"_reserved\":\"{\\\"gid\\\":" + gid + "}\"}");
        ann.next("onSelfCreateChatRoom");
        until(host, () -> !CircleFlowTest.circleMessages(gid).isEmpty());
        openSpace(host, gid, "Runners", ann.userId);
        waitForText(host, "hi all");
        waitForText(host, "Voice sessions (1)");
        assertTrue(host.visibleText().contains("Morning run"));
        assertTrue(((Integer) circle(me, gid).get("sf")) != 0);
        host.top().finish();
        host.pump();
        until(host, () -> ((Integer) circle(me, gid).get("sf")) == 0);
    }

    // ------------------------------------------------------------------ helpers

    /** A new user of the app, signed in, and the app's host. */
    private static AppHost logIn() {
        CircleFlowTest.logIn();
        return newHost();
    }

    private static AppHost newHost() {
        try {
            AppHarness.startHost();
            java.lang.reflect.Constructor<AppHost> c = AppHost.class.getDeclaredConstructor();
            c.setAccessible(true);
            UploadService.getInstance().start();
            return c.newInstance();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(AppHost host, Class<T> type) {
        host.open(new Intent(RuntimeEnvironment.getApplication(), type));
        return host.await(type);
    }

    /** Another user with this name. */
    private static ImPeer peer(String name) {
        ImPeer peer = new ImPeer(AccountFlowTest.newPhone());
        peer.pcp.setUserProperty("{\"name\":\"" + name + "\"}");
        return peer;
    }

    /** Another user whom the app's user has added as a friend. */
    private static ImPeer friend(String name) {
        ImPeer peer = peer(name);
        AppHarness.Events events = AppHarness.listen(2015);
        ServiceClient.getInstance().updateUserName(peer.userId, name);
        assertEquals(0, events.next(2015).getInt("KEY_RESULT"));
        events.stop();
        return peer;
    }

    /** The picture at this address, or null while there is none. */
    private static BufferedImage image(URL url) {
        try {
            return ImageIO.read(url);
        } catch (Exception e) {
            return null;
        }
    }

    /** A JPEG picture of this size in the app's cache folder. */
    private static File picture(int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked" + System.nanoTime() + ".jpg");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** A circle of the app's user, made through the service, with these users invited into it. */
    private static int myCircle(String name, ImPeer... invited) {
        AppHarness.Events events = AppHarness.listen(2111, 2113);
        ServiceClient.getInstance().createGroup("me", name, 7, "", 0, 0, null, null);
        int gid = events.next(2111).getInt("KEY_GROUP_ID");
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

    private static GroupSpaceAct openSpace(AppHost host, int gid, String name, int owner) {
        GroupInfo info = new GroupInfo();
        info.setGroupId(gid);
        info.setGroupName(name);
        info.setGroupCreatorId(owner);
        host.open(new Intent(RuntimeEnvironment.getApplication(), GroupSpaceAct.class).putExtra("KEY_ASSIST", info));
        return host.await(GroupSpaceAct.class);
    }

    private static void openOwnerSheet(AppHost host) {
        host.click(ViewIds.sys_header_img_right);
        host.await(GroupOwnerOperationAct.class);
    }

    /** The circle as the IM server shows it to this user, or null. */
    private static Map<String, Object> circle(int userId, int gid) {
        for (Map<String, Object> c : PCPServer.circles(userId)) {
            if ((Integer) c.get("gid") == gid) {
                return c;
            }
        }
        return null;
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
        while (CircleFlowTest.command(peer).optInt("ct") != ct) {
            continue;
        }
    }

    private static List<Object> members(int gid) {
        return CircleFlowTest.members(gid);
    }

    /** Runs the app until the condition holds (at most 20 s), its clock going on so that delayed work runs. */
    private static void until(final AppHost host, final Callable<Boolean> condition) {
        host.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    private static void waitForText(final AppHost host, final String text) {
        until(host, () -> host.visibleText().contains(text));
    }

    private static void waitForDialog(AppHost host) {
        until(host, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    private static void dialogButton(AppHost host, int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        host.pump();
    }

    /** Taps the row or button that shows this text, as a finger would. */
    private static void tap(AppHost host, String text) {
        View view = find(host.top().getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + host.visibleText());
        }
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

    private static void typeInDialog(AppHost host, String text) {
        waitForDialog(host);
        findEditText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText(text);
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void longPress(AppHost host, String text) {
        View view = find(host.top().getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        list.getOnItemLongClickListener().onItemLongClick(list, view, position, list.getItemIdAtPosition(position));
        host.pump();
    }

    private static void tapDialogItem(AppHost host, String text) {
        waitForDialog(host);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(items.getChildAt(i), i, i);
            }
        }
        host.pump();
    }

    /** Taps the icon of the sheet's option with this text. */
    private static void option(AppHost host, String text) {
        View label = find(host.top().getWindow().getDecorView(), text);
        ((ViewGroup) label.getParent()).findViewById(ViewIds.option_image).performClick();
        host.pump();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText())) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
