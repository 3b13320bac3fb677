package cn.talnerex.phonewo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.pcp.jni.PCPServer;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.talnerex.phonewo.activity.friends.GroupInviteAct;
import cn.talnerex.phonewo.activity.group.CreateGroupAct;
import cn.talnerex.phonewo.activity.group.GroupMemberInvitedAct;
import cn.talnerex.phonewo.activity.message.SingleMessageDetailAct;
import cn.talnerex.phonewo.activity.other.FaceDownloadAct;
import cn.talnerex.phonewo.activity.other.FaceListAct;
import cn.talnerex.phonewo.activity.other.MyHoney;
import cn.talnerex.phonewo.activity.setting.InviteFriendsAct;
import cn.talnerex.phonewo.activity.setting.InviteTaskAct;
import cn.talnerex.phonewo.activity.setting.PhoneContactAct;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshListView;
import cn.talnerex.phonewo.model.EndpointPair;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.wxapi.WXEntryActivity;

/** The emoji store (a pack downloaded and used in the chat) and sharing invitations through the SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EmojiAndSharingTest {

    /** Clicks the option at this index of the share sheet on top. */
    private static void shareOption(AppHost host, int index) {
        GridView options = (GridView) host.top().findViewById(ViewIds.share_option_grid);
        options.getAdapter().getView(index, null, options).findViewById(ViewIds.option_image).performClick();
        host.pump();
    }

    /** Downloads the pack of the store's item on top; waits until its button says it is in use. */
    private static void download(AppHost host) {
        host.click(ViewIds.download);
        Button button = (Button) host.top().findViewById(ViewIds.download);
        host.waitFor(() -> !button.isEnabled());
        assertEquals(host.top().getString(StringRes2.yi_shi_yong), button.getText().toString());
    }

    @Test
    public void emojiPackFromTheStoreIsDownloadedAndSentToAFriend() throws Exception {
        AppHost host = AppFlows.startSignedOut();
        int me = AppFlows.signUp(host);
        ImPeer friend = new ImPeer(AppFlows.newPhone());
        friend.sendText(me, 1, "hello");
        host.click(ViewIds.message);
        host.clickItem(ViewIds.list_view, 0, false);
        SingleMessageDetailAct chat = host.await(SingleMessageDetailAct.class);
        // The user menu is put in place a moment after the chat opens.
        host.waitFor(() -> chat.findViewById(ViewIds.private_mode_btn) != null);

        // The face panel's "+" tab opens the store; its first pack opens for download.
        host.click(ViewIds.face);
        ViewGroup tabs = (ViewGroup) chat.findViewById(ViewIds.face_type_container);
        host.waitFor(() -> tabs.findViewWithTag(-2) != null);
        tabs.findViewWithTag(-2).performClick();
        host.pump();
        ListView packs = ((PullToRefreshListView) host.await(FaceListAct.class).findViewById(ViewIds.pull_refresh_list_view))
                .getRefreshableView();
        int first = packs.getHeaderViewsCount();
        host.waitFor(() -> packs.getAdapter() != null && packs.getAdapter().getCount() > first);
        packs.performItemClick(packs.getAdapter().getView(first, null, packs), first, packs.getAdapter().getItemId(first));
        host.pump();
        host.await(FaceDownloadAct.class);
        assertTrue(host.visibleText().contains("Round faces"));
        download(host);
        assertTrue(new File(SdCardManager.dynamicEmojiDir + "101-01/emojiinfo.xml").isFile());
        host.click(ViewIds.goods_detail_close);
        host.await(FaceListAct.class).onBackPressed();
        host.await(SingleMessageDetailAct.class);

        // The pack is a tab of the chat's face panel now; one of its emoji goes to the friend.
        host.waitFor(() -> tabs.findViewWithTag(101) != null);
        tabs.findViewWithTag(101).performClick();
        host.pump();
        EndpointPair emoji = new EndpointPair();
        emoji.setFirst("101-01");
        emoji.setSecond("face2.gif");
        View face = ((ViewGroup) chat.findViewById(ViewIds.face_view_pager)).findViewWithTag(emoji);
        face.performClick();
        host.pump();
        JSONObject sent = new JSONObject((String) friend.next("onNewSms")[4]);
        assertEquals(4, sent.getInt("mt"));
        assertEquals("face2.gif", sent.getString("en"));

        // A tab of the panel's own packs, not downloaded yet, opens its item in the store.
        tabs.findViewWithTag(1).performClick();
        host.pump();
        host.await(FaceDownloadAct.class);
        host.waitFor(() -> host.visibleText().contains("Faces 1"));
        download(host);
        assertTrue(new File(SdCardManager.dynamicEmojiDir + "01-01/emojiinfo.xml").isFile());
    }

    @Test
    public void invitationSharedFromTheCoinsTaskEarnsCoins() {
        AppHost host = AppFlows.startSignedOut();
        int me = AppFlows.signUp(host);
        host.click(ViewIds.mine);
        host.click(ViewIds.make_gold);
        host.await(MyHoney.class);
        host.click(ViewIds.share_topic_rl);
        host.await(InviteTaskAct.class);
        host.click(ViewIds.task_detail_button);
        WXEntryActivity sheet = host.await(WXEntryActivity.class);

        // WeChat answers through a WXEntryActivity intent, Weibo through the sheet's own.
        shareOption(host, 0);
        String reward = sheet.getString(StringRes2.jia_d_jin_bi, 40);
        host.waitFor(() -> host.visibleText().contains(reward));
        shareOption(host, 2);
        host.waitFor(() -> PCPServer.honeyLog(me).size() == 2);
        assertEquals("Shared an invitation", PCPServer.honeyLog(me).get(1)[0]);
        assertEquals(sheet, host.top());
    }

    @Test
    public void newCircleIsSharedFromItsInviteScreen() {
        AppHost host = AppFlows.startSignedOut();
        AppFlows.signUp(host);
        host.click(ViewIds.group);
        host.waitFor(() -> host.top().findViewById(ViewIds.click_creat) != null);
        host.click(ViewIds.sys_header_btn_right);
        host.await(CreateGroupAct.class);
        host.type(ViewIds.group_name_edittext, "Walkers");
        host.click(ViewIds.sys_header_btn_right);
        host.await(GroupMemberInvitedAct.class);
        host.click(ViewIds.invite);
        GroupInviteAct sheet = host.await(GroupInviteAct.class);
        assertTrue(host.visibleText().contains(sheet.getString(StringRes2.yao_qing_qi_ta_ping_thyjr)));
        for (int option = 0; option < 3; option++) {
            shareOption(host, option);
        }
        assertEquals(sheet, host.top());
        shareOption(host, 3);
        host.await(PhoneContactAct.class).onBackPressed();
        host.await(GroupInviteAct.class);
        // The sheet slides out before its screen closes.
        host.click(ViewIds.cancel);
        host.await(GroupMemberInvitedAct.class);
    }

    @Test
    public void inviteFriendsScreenSharesAndOpensThePhoneContacts() {
        AppHost host = AppFlows.startSignedOut();
        AppFlows.signUp(host);
        // Nothing in the app starts this screen.
        host.open(new Intent(host.top(), InviteFriendsAct.class));
        InviteFriendsAct sheet = host.await(InviteFriendsAct.class);
        for (int option = 0; option < 5; option++) {
            shareOption(host, option);
        }
        assertEquals(sheet, host.top());
        shareOption(host, 5);
        host.await(PhoneContactAct.class);
    }
}
