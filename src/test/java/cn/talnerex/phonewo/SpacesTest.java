/*
 * Robolectric tests that drive the app through AppHost, from a fresh signed-out start and a
 * sign-up, into user spaces and the screens reached from them. The helpers seed a peer's posts on
 * the backend, walk the tabs to the recently online list (answering the first-run avatar prompt
 * with a gallery picture), find a user's row by id and open that space. The wait helpers poll the
 * top screen until a grid holds the expected count, because lists fill after data arrives. The
 * tests cover another user's space (album, whispers, chat, a paid friend request, report and
 * blacklist), an album pull that fails while the app is in the background, the owner's space with
 * publishing and backgrounds, and the assistant page's mail, copy and browser links.
 */
package cn.talnerex.phonewo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pcp.jni.PCPServer;
import com.pcp.jni.STRU_FRIEND_INFO;


import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cn.talnerex.phonewo.activity.album.AlbumOthersDetailAct;
import cn.talnerex.phonewo.activity.album.PublishAct;
import cn.talnerex.phonewo.activity.find.RecentOnlineAct;
import cn.talnerex.phonewo.activity.friends.FindAct;
import cn.talnerex.phonewo.activity.media.album.AlbumActivity;
import cn.talnerex.phonewo.activity.message.AssistantMessageDetailAct;
import cn.talnerex.phonewo.activity.message.SingleMessageDetailAct;
import cn.talnerex.phonewo.activity.message.VoiceChatAct;
import cn.talnerex.phonewo.activity.other.BlacklistAct;
import cn.talnerex.phonewo.activity.other.PhoneNestAssistantAct;
import cn.talnerex.phonewo.activity.other.ReportAct;
import cn.talnerex.phonewo.activity.other.TabHostAct;
import cn.talnerex.phonewo.activity.other.WebviewBrowserAct;
import cn.talnerex.phonewo.activity.other.bg_select.ZoneBgDownAct;
import cn.talnerex.phonewo.activity.other.bg_select.ZoneBgSelectAct;
import cn.talnerex.phonewo.activity.other.bg_select.ZoneBgSetAct;
import cn.talnerex.phonewo.activity.setting.space.MySpaceAct;
import cn.talnerex.phonewo.activity.setting.space.OtherSpaceAct;
import cn.talnerex.phonewo.activity.setting.space.SpaceAlbumDetailAct;
import cn.talnerex.phonewo.activity.setting.space.SpaceTalkDetailAct;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshGridView;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.model.RecentOnlineUser;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.SharedStorageManager;

/** User spaces, their backgrounds, and the report, assistant and browser screens. */
@RunWith(RobolectricTestRunner.class)
public class SpacesTest {

    /** A post of that user: a photo of the album, else a whisper. */
    private static void post(int userId, String content, boolean photo) throws Exception {
        // The boolean picks the group id, so a photo lands in the album and anything else becomes
        // a whisper; the test below posts two photos and one whisper, which gives the photo count
        // of 2 and the talk text it checks.
        PostsTest.backend("/fs/thread_commit.php", new JSONObject().put("user_id", userId).put("content", content)
                .put("group_id", photo ? 11000022 : -1));
    }

    /**
     * From the tabs to the recently online users: contacts, add friends, recently online. A new
     * user has no avatar and is asked for one first: a picture of the gallery, cropped, and then
     * the list opens.
     */
    static RecentOnlineAct openRecentlyOnline(AppHost host) throws Exception {
        // Storage is reported as mounted and the test gallery is registered under the MediaStore
        // authority before a picture is added, so the avatar picker that opens below can find
        // sky.jpg.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(PicturesTest.Gallery.class, MediaStore.AUTHORITY);
        // This is the one 800 by 600 picture in the gallery, so pickFirstAndCrop takes it.
        PicturesTest.addToGallery("DCIM/Camera", "sky.jpg", 800, 600, 0xff3070d0);
        tapRecentlyOnline(host);
        // The latest alert must be the avatar prompt, which shows only while the signed-up user
        // has no avatar.
        assertEquals(host.top().getString(StringRes2.wei_le_reng_mi_you_ren_shi_ni_qszndtx),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The profile screen opens on its avatar picker.
        confirm(host);
        // The recently online list opens only after the cropped avatar is saved, so await comes
        // last and returns that screen.
        PicturesTest.pickFirstAndCrop(host);
        return host.await(RecentOnlineAct.class);
    }

    /** Contacts tab, add friends, the "Recently online" row. */
    static void tapRecentlyOnline(AppHost host) {
        host.click(ViewIds.friends);
        host.click(ViewIds.friend_btn_title);
        // The row is found by its localized text, so the helper matches the row by label and not
        // by position.
        FriendsTest.tapRow(host, ViewIds.friend_list, host.top().getString(StringRes2.tian_jia_hao_you), false);
        host.await(FindAct.class);
        // This leaves FindAct's recently online entry tapped without waiting; openRecentlyOnline
        // handles the avatar prompt that may come before the list opens.
        host.click(ViewIds.find_add_rl);
    }

    /** The recently online users, and the row of that user, which opens the space. */
    private static void openSpace(AppHost host, int userId) throws Exception {
        openRecentlyOnline(host);
        tapUser(host, userId);
    }

    /** The row of that user in the recently online list, which opens the space. */
    static void tapUser(AppHost host, int userId) {
        ListView users = (ListView) host.top().findViewById(android.R.id.list);
        // A one-element array lets the polling lambda record the index while the local stays
        // effectively final; -1 means the row is not there yet.
        int[] position = {-1};
        // The list fills after the server answers, so the scan is repeated until a
        // RecentOnlineUser with that id appears; the loop does not break, so the last matching row
        // wins.
        host.waitFor(() -> {
            for (int i = 0; i < users.getCount(); i++) {
                Object user = users.getItemAtPosition(i);
                if (user instanceof RecentOnlineUser && ((RecentOnlineUser) user).getUserId() == userId) {
                    position[0] = i;
                }
            }
            return position[0] >= 0;
        });
        // False asks for a short click; the long press that deletes a photo passes true.
        host.clickItem(android.R.id.list, position[0], false);
    }

    /** Waits until the top screen's grid of posts shows that many. */
    private static void waitForGrid(AppHost host, int count) {
        // The top screen is looked up again on each poll, so the helper works on whichever grid
        // screen the caller has just opened.
        host.waitFor(() -> ((AdapterView<?>) host.top().findViewById(ViewIds.gridview)).getCount() == count);
    }

    /** Waits until the space's photo grid, which it makes once its data comes, shows that many cells. */
    private static void waitForPhotos(AppHost host, Activity space, int count) {
        host.waitFor(() -> {
            GridView photos = (GridView) space.findViewById(ViewIds.photo_grid_view);
            // The null check covers the time before the grid exists, since the space builds it
            // only after its data comes.
            return photos != null && photos.getCount() == count;
        });
    }

    private static String text(AppHost host, int id) {
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    private static void confirm(AppHost host) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Pumping lets the work started by the button click run before the caller checks the next
        // screen.
        host.pump();
    }

    @Test
    public void anotherUsersSpaceShowsTheirPostsAndAddsThemAsAFriend() throws Exception {
        // Each test starts signed out and creates a fresh account, so the ids and logs it checks
        // start empty.
        AppHost host = AppFlows.startSignedOut();
        int me = AppFlows.signUp(host);
        ImPeer ann = new ImPeer(AccountFlowTest.newPhone());
        ann.pcp.setUserProperty("{\"name\":\"Ann\"}");
        post(ann.userId, "sunset", true);
        post(ann.userId, "beach", true);
        post(ann.userId, "what a day", false);
        host.click(ViewIds.mine);
        host.click(ViewIds.sign_layout);
        // Signing in on the mine tab writes the first coin-log entry, so the friend request's
        // charge below is entry 1.
        host.waitFor(() -> PCPServer.honeyLog(me).size() == 1);

        openSpace(host, ann.userId);
        OtherSpaceAct space = host.await(OtherSpaceAct.class);
        // Two photo posts give two cells, and the header formats the same count into the album
        // label.
        waitForPhotos(host, space, 2);
        assertEquals(space.getString(StringRes2.xiang_ce_d, 2), text(host, ViewIds.space_photo_num));
        assertEquals("what a day", text(host, ViewIds.talk_text));
        host.click(ViewIds.space_photo_num);
        host.await(SpaceAlbumDetailAct.class);
        waitForGrid(host, 2);
        host.clickItem(ViewIds.gridview, 0, false);
        AlbumOthersDetailAct photo = host.await(AlbumOthersDetailAct.class);
        host.waitFor(() -> photo.findViewById(ViewIds.image) != null);
        photo.onBackPressed();
        // Backing out of the photo and then the album returns to the space; each await confirms
        // which screen is on top before the next click.
        host.await(SpaceAlbumDetailAct.class).onBackPressed();
        host.await(OtherSpaceAct.class);
        host.click(ViewIds.space_talk_num);
        host.await(SpaceTalkDetailAct.class);
        // The one whisper fills the talk grid with a single post.
        waitForGrid(host, 1);
        host.top().onBackPressed();
        host.await(OtherSpaceAct.class);

        // Calls are for friends: the app says so and opens the chat instead.
        host.click(ViewIds.icbtn_bottom_call);
        assertEquals(space.getString(StringRes2.ni_he_ta_bu_shi_hao_you),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm(host);
        host.await(SingleMessageDetailAct.class).onBackPressed();
        host.await(OtherSpaceAct.class);
        host.click(ViewIds.icbtn_bottom);
        // The message button opens a chat whose intent carries Ann's id under KEY_USER_ID.
        assertEquals(ann.userId, host.await(SingleMessageDetailAct.class).getIntent().getIntExtra("KEY_USER_ID", 0));
        host.top().onBackPressed();
        host.await(OtherSpaceAct.class);

        // Below three stars of intimacy a request costs 50 coins, which the app asks about first.
        host.click(ViewIds.space_header_button);
        confirm(host);
        // This waits until Ann's peer receives the friend-request callback, which proves the
        // request reached the server.
        ann.next("onBeAddedFriendStateChanged");
        String sent = space.getString(StringRes2.hao_you_qing_qiu_yi_fa_cong);
        host.waitFor(() -> host.visibleText().contains(sent));
        host.waitFor(() -> PCPServer.honeyLog(me).size() == 2);
        // The second log entry holds the amount at index 1: 50 coins taken for the request.
        assertEquals(-50, PCPServer.honeyLog(me).get(1)[1]);

        // Ann takes the request; the button goes and the menu offers the blacklist.
        STRU_FRIEND_INFO info = new STRU_FRIEND_INFO();
        info._friendID = me;
        info._friendName = "";
        // Ann's client adds this user back, which the app sees as the request being accepted.
        ann.pcp.addFriend(info);
        // Once they are friends the space hides its add-friend button.
        host.waitFor(() -> !space.findViewById(ViewIds.space_header_button).isShown());
        host.click(ViewIds.icbtn_bottom_call);
        // As friends, the call button now opens a voice call instead of the not-friends prompt,
        // and Ann's peer must see the incoming call before the hang-up.
        host.await(VoiceChatAct.class);
        ann.next("onCallIn");
        host.click(ViewIds.call_hang);
        host.await(OtherSpaceAct.class);
        host.click(ViewIds.sys_header_img_right);
        // Item 0 of the header menu is report; item 1, used below, is blacklist.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        host.await(ReportAct.class);
        host.click(ViewIds.report_tort_container);
        host.click(ViewIds.btn_submit);
        String reported = space.getString(StringRes2.ju_bao_cheng_gong);
        host.waitFor(() -> host.visibleText().contains(reported));
        host.await(OtherSpaceAct.class);

        host.click(ViewIds.sys_header_img_right);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The blacklist choice asks for confirmation, then returns to the tabs.
        confirm(host);
        host.await(TabHostAct.class);
        host.click(ViewIds.friends);
        host.click(ViewIds.blacklist);
        host.await(BlacklistAct.class);
        host.waitFor(() -> host.visibleText().contains("Ann"));
        // Her messages are dropped; another user's, sent after, arrives.
        ann.sendText(me, 9, "spam");
        ImPeer bob = new ImPeer(AccountFlowTest.newPhone());
        // Bob's message is sent after Ann's, so once it has arrived Ann's spam has had its chance
        // to arrive too.
        bob.sendText(me, 1, "ping");
        host.waitFor(() -> FriendChatFlowTest.lastMessage(bob.userId) != null);
        PNMessage last = FriendChatFlowTest.lastMessage(ann.userId);
        // Ann may have no stored message at all, or an older one, so the check only excludes the
        // spam text.
        assertTrue(last == null || !"spam".equals(last.getContent()));
    }

    @Test
    public void albumLeftWhileItsPullFailsCanBePulledAgainOnReturn() throws Exception {
        AppHost host = AppFlows.startSignedOut();
        AppFlows.signUp(host);
        ImPeer ann = new ImPeer(AccountFlowTest.newPhone());
        ann.pcp.setUserProperty("{\"name\":\"Ann\"}");
        post(ann.userId, "sunset", true);
        openSpace(host, ann.userId);
        host.await(OtherSpaceAct.class);
        host.click(ViewIds.space_photo_num);
        SpaceAlbumDetailAct album = host.await(SpaceAlbumDetailAct.class);
        waitForGrid(host, 1);
        PullToRefreshBase<?> pull = (PullToRefreshBase<?>) album.findViewById(ViewIds.pull_refresh_grid_header_view);
        // The first load must finish before the pull below, or setRefreshing would overlap a
        // refresh that is already running.
        host.waitFor(() -> !pull.isRefreshing());
        // The phone loses the server; the user pulls down and presses home before the failure comes.
        AppHarness.Events lists = AppHarness.listen(2101);
        AppHarness.loseServer();
        pull.setRefreshing();
        host.home();
        // A KEY_RESULT of -1 is the failed pull, which arrives while the app is in the background.
        assertEquals(-1, lists.next(2101).getInt("KEY_RESULT"));
        lists.stop();
        AppHarness.startBackend();
        // The backend comes back with a second photo, so a working pull must grow the grid from 1
        // to 2.
        post(ann.userId, "beach", true);
        // Back in the app, the album's pull works again.
        host.pump();
        // After the pump the pull is no longer stuck refreshing, so a new pull can start.
        assertFalse(pull.isRefreshing());
        pull.setRefreshing();
        waitForGrid(host, 2);
    }

    @Test
    public void ownSpacePublishesAPhotoAndTakesABackgroundFromTheGalleryOrTheShop() throws Exception {
        AppHost host = AppFlows.startSignedOut();
        int me = AppFlows.signUp(host);
        // Star level 3 is set on the server before the space opens.
        PCPServer.setStarLevel(me, 3);
        // Tapping one's own row opens MySpaceAct instead of OtherSpaceAct.
        openSpace(host, me);
        MySpaceAct space = host.await(MySpaceAct.class);
        ImageView background = (ImageView) space.findViewById(ViewIds.bg_image_view);

        // The photo grid's first cell publishes a photo, which then shows after it.
        waitForPhotos(host, space, 1);
        host.clickItem(ViewIds.photo_grid_view, 0, false);
        AdapterView<?> folders = (AdapterView<?>) host.await(AlbumActivity.class).findViewById(ViewIds.listView1);
        host.waitFor(() -> folders.getCount() > 0);
        host.clickItem(ViewIds.listView1, 0, false);
        host.clickItem(ViewIds.gridView1, 0, false);
        ImageView picked = (ImageView) host.await(PublishAct.class).findViewById(ViewIds.image_view);
        // Publishing waits until the chosen picture shows in the preview.
        host.waitFor(() -> picked.getDrawable() != null);
        host.click(ViewIds.btn_ok);
        host.await(MySpaceAct.class);
        waitForPhotos(host, space, 2);
        // The grid now has 2 cells while the album label counts 1, because the publish cell is not
        // a photo.
        assertEquals(space.getString(StringRes2.xiang_ce_d, 1), text(host, ViewIds.space_photo_num));
        // The owner deletes it from the album grid with a long press.
        host.click(ViewIds.space_photo_num);
        host.await(SpaceAlbumDetailAct.class);
        waitForGrid(host, 1);
        // True makes this a long press, which opens the owner's menu; item 0 deletes the photo and
        // leaves the grid empty.
        host.clickItem(ViewIds.gridview, 0, true);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitForGrid(host, 0);
        host.top().onBackPressed();
        host.await(MySpaceAct.class);

        host.click(ViewIds.bg_image_view);
        GridView goods = ((PullToRefreshGridView) host.await(ZoneBgSetAct.class)
                .findViewById(ViewIds.pull_refresh_grid_view)).getRefreshableView();
        // More than one cell means the shop items have loaded after the first cell.
        host.waitFor(() -> goods.getCount() > 1);
        // The first cell is one's own picture, cropped square.
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        host.pump();
        PicturesTest.pickFirstAndCrop(host);
        host.await(MySpaceAct.class);
        String path = SdCardManager.getZoneBgPath();
        // The cropped background is saved at the zone path, and that path is stored in the user's
        // storage under SDKEY_ZONE_BACKGROUND.
        assertEquals(path, SharedStorageManager.getInstance().getUserStorage().getString("SDKEY_ZONE_BACKGROUND"));
        // The space shows it only when its ImageView holds a bitmap decoded from that same path.
        host.waitFor(() -> background.getDrawable() instanceof BitmapDrawable
                && path.equals(shadowOf(((BitmapDrawable) background.getDrawable()).getBitmap()).getCreatedFromPath()));
        // The server has it for the other users.
        JSONObject query = new JSONObject().put("user_id", me).put("target_id", me);
        // The server is asked for this user's background as seen by the user; a non-empty bg_name
        // shows the upload reached it.
        host.waitFor(() -> !PostsTest.backend("/fs/zone_bg.php", query).getString("bg_name").isEmpty());

        // The older picker (nothing starts it) leads to the shop's backgrounds; one downloads and is set.
        host.open(new Intent(host.top(), ZoneBgSelectAct.class));
        host.click(ViewIds.from_beautiful_gallery_layout);
        GridView shop = ((PullToRefreshGridView) host.await(ZoneBgDownAct.class)
                .findViewById(ViewIds.pull_refresh_grid_view)).getRefreshableView();
        host.waitFor(() -> shop.getCount() > 1);
        // Position 1 is a shop background, which is downloaded and then set.
        shop.performItemClick(shop.getChildAt(1), 1, 1);
        // The stored background path must now point to a real file on disk.
        host.waitFor(() -> new File(SharedStorageManager.getInstance().getUserStorage()
                .getString("SDKEY_ZONE_BACKGROUND")).isFile());
        // The downloaded item shows its selected mark in the shop grid.
        host.waitFor(() -> shop.getChildAt(1).findViewById(ViewIds.selected).isShown());
    }

    @Test
    public void assistantPageOpensMailTheSiteInTheBrowserAndCopiesTheWeChatId() throws Exception {
        AppHost host = AppFlows.startSignedOut();
        int me = AppFlows.signUp(host);
        host.click(ViewIds.mine);
        host.click(ViewIds.setting);
        ((ViewGroup) host.top().findViewById(ViewIds.settings_group_2)).getChildAt(0).performClick();
        host.await(AssistantMessageDetailAct.class);
        // The header's right button leads from the assistant's messages to its page.
        host.click(ViewIds.sys_header_img_right);
        PhoneNestAssistantAct assistant = host.await(PhoneNestAssistantAct.class);

        host.click(ViewIds.detail_emailinfo);
        assertEquals("mailto:" + assistant.getString(StringRes2.you_xiang_di_zhi),
                host.external.get(host.external.size() - 1).intent.getDataString());
        assistant.findViewById(ViewIds.detail_chat).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) assistant.getSystemService(Context.CLIPBOARD_SERVICE);
        // A long press on the WeChat row copies the shown id to the clipboard.
        assertEquals(assistant.getString(StringRes2.wei_xing_di_zhi), clipboard.getText().toString());

        host.click(ViewIds.detail_wwwurl);
        WebView page = (WebView) host.await(WebviewBrowserAct.class).findViewById(ViewIds.webview_content);
        String url = shadowOf(page).getLastLoadedUrl();
        // The loaded URL must start with the site plus this user's id, and the trailing & shows
        // more parameters follow.
        assertTrue(url, url.startsWith(assistant.getString(StringRes2.wang_zhi_di_zhi) + "?pp_user_id=" + me + "&"));
        host.click(ViewIds.sys_header_btn_left);
        // The header's left button returns from the browser to the assistant page.
        host.await(PhoneNestAssistantAct.class);
    }
}
