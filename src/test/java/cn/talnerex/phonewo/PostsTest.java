/*
 * Robolectric tests drive the app's post screens through an AppHost while a small HTTP helper
 * plays other users' apps against the backend named by the phonewo.server system property. Each
 * test signs up a fresh account, seeds posts or comments through the backend when it needs them,
 * and then opens screens with explicit intents. It waits on list counts, visible text or dialogs
 * and asserts what the app shows, sometimes checking the backend's stored state as well. The
 * helpers re-read views from the current top activity on every call, so they keep working after
 * the app moves to another screen.
 */
package cn.talnerex.phonewo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import cn.talnerex.phonewo.activity.find.ActiveFindDetailAct;
import cn.talnerex.phonewo.activity.find.ChannelFindDetailAct;
import cn.talnerex.phonewo.activity.find.FindAct;
import cn.talnerex.phonewo.activity.find.GroupFindDetailAct;
import cn.talnerex.phonewo.activity.find.GroupTopicFindAct;
import cn.talnerex.phonewo.activity.find.PublishEntryAct;
import cn.talnerex.phonewo.activity.find.PublishPrivateTalkAct;
import cn.talnerex.phonewo.activity.find.ShareTopicAct;
import cn.talnerex.phonewo.activity.find.TopicDetailAct;
import cn.talnerex.phonewo.activity.find.TopicFindAct;
import cn.talnerex.phonewo.activity.find.TopicFindChannelAct;
import cn.talnerex.phonewo.activity.media.album.AlbumActivity;
import cn.talnerex.phonewo.activity.media.album.ImageBucket;
import cn.talnerex.phonewo.activity.media.crop.CropActivity;
import cn.talnerex.phonewo.activity.message.SingleMessageDetailAct;
import cn.talnerex.phonewo.activity.other.FragmentAct;
import cn.talnerex.phonewo.activity.other.ReportAct;
import cn.talnerex.phonewo.activity.setting.space.OtherSpaceAct;
import cn.talnerex.phonewo.custom_view.bubble.BubbleTopic;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.phonewo.model.FindChannel;
import cn.talnerex.phonewo.model.FindComment;
import cn.talnerex.phonewo.model.RecentOnlineUser;

/**
 * Posts: recently online users, the post grids, a post's detail, publishing a whisper and sharing
 * a post. The other user is a client of the IM server whose posts and comments reach the backend
 * as its app would send them.
 */
@RunWith(RobolectricTestRunner.class)
public class PostsTest {

    /** A request of another user's app to the backend; returns the reply. */
    static JSONObject backend(String path, JSONObject json) throws Exception {
        // The host comes from the phonewo.server system property and the path is appended as is,
        // so the property must hold a host with an optional port and no scheme.
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + System.getProperty("phonewo.server") + path)
                .openConnection();
        // Enabling output makes HttpURLConnection send a POST with the body written below.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The whole request is a single form field named json, holding the URL-encoded JSON
            // text.
            out.write(("json=" + URLEncoder.encode(json.toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws for an HTTP error status, so a failing backend call fails the
        // test. The reply must be one JSON object, or the JSONObject constructor throws.
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** A whisper of that user (a circle's post when groupId > 0) on a topic; returns its thread id. */
    private static String post(int userId, String content, String topic, int groupId) throws Exception {
        // The topic goes in the assist field, and callers pass -1 as groupId for an ordinary
        // whisper. The returned thread_id string is what the comment and lookup calls below take.
        return backend("/fs/thread_commit.php", new JSONObject().put("user_id", userId).put("content", content)
                .put("assist", topic).put("group_id", groupId)).getString("thread_id");
    }

    /** The first message that user's app sends about a post, which makes the post's comment. */
    private static void comment(int userId, String threadId, String text) throws Exception {
        // The fields mimic the chat's first message about a thread, and the backend stores desc as
        // that thread's comment; the comment-list assertions in the tests confirm this.
        backend("/fs/msg_record.php", new JSONObject().put("op_type", 1).put("event", "FIRST_BLOOD")
                .put("thread_id", threadId).put("from_id", userId).put("desc", text));
    }

    /**
     * Channel 4 is the same id that the user_posts query passes as channel_id, so both point at
     * the same grid.
     */
    private static FindChannel whispers(int groupId) {
        FindChannel channel = new FindChannel();
        channel.setChannelId(4);
        channel.setGroupId(groupId);
        channel.setChannelName("Whispers");
        return channel;
    }

    /** The whisper grid (everyone's, or the given user's own posts). */
    private static void openWhispers(AppHost host, int accountId) {
        // The grid always gets the channel for group 1. An accountId of 0 or less leaves out
        // KEY_ACCOUNT_ID, which shows everyone's posts instead of one user's.
        Intent intent = new Intent(host.top(), TopicFindChannelAct.class).putExtra("KEY_FIND_CHANNEL", whispers(1));
        host.open(accountId > 0 ? intent.putExtra("KEY_ACCOUNT_ID", accountId) : intent);
    }

    /**
     * The lookup runs against whatever activity is on top now, so the view is fetched afresh after
     * each navigation.
     */
    private static AdapterView<?> list(AppHost host, int id) {
        return (AdapterView<?>) host.top().findViewById(id);
    }

    private static void waitForCount(AppHost host, final int id, final int count) {
        // Both parts of the check look the list up again on every poll. The null test comes first
        // so getCount is not read before the adapter is attached, and the count must match
        // exactly.
        host.waitFor(() -> list(host, id).getAdapter() != null && list(host, id).getCount() == count);
    }

    /**
     * The adapter is re-checked on every pass, so a list with no adapter yields an empty set.
     * Users who appear twice collapse to one id, and every item is assumed to be a
     * RecentOnlineUser.
     */
    private static Set<Integer> userIds(AdapterView<?> list) {
        Set<Integer> ids = new HashSet<Integer>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            ids.add(((RecentOnlineUser) list.getAdapter().getItem(i)).getUserId());
        }
        return ids;
    }

    /** Picks the filter popup's choices and confirms. */
    private static void filter(AppHost host, int... buttons) {
        // The right header button opens the filter popup, which is then taken as the application's
        // most recent PopupWindow.
        host.click(ViewIds.sys_header_btn_right);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (int button : buttons) {
            popup.getContentView().findViewById(button).performClick();
        }
        // Confirming applies the chosen buttons, and pump lets the reload it starts run before the
        // caller waits.
        popup.getContentView().findViewById(ViewIds.btn_ok).performClick();
        host.pump();
    }

    private static AlertDialog dialog() {
        // This is the most recent dialog shown anywhere in the app, cast to AlertDialog; it throws
        // if that dialog is some other kind.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void recentlyOnlineUsersOpenTheirSpaceAndTheGenderFilterNarrowsThem() throws Exception {
        AppHost host = AppFlows.startSignedOut();
        AppFlows.signUp(host);
        ImPeer man = new ImPeer(AccountFlowTest.newPhone());
        SpacesTest.openRecentlyOnline(host);
        // Choosing all genders and all locations widens the filter, so the newly registered peer
        // can appear among the recent users.
        filter(host, ViewIds.btn_all_gender, ViewIds.btn_all_location);
        host.waitFor(() -> userIds(list(host, android.R.id.list)).contains(man.userId));

        ListView users = (ListView) list(host, android.R.id.list);
        int position = 0;
        // The wait above guarantees the peer is in the list, so this scan stops at his position.
        while (((RecentOnlineUser) users.getItemAtPosition(position)).getUserId() != man.userId) {
            position++;
        }
        users.performItemClick(users, position, 0);
        // A tap starts the other user's space for a result, so the intent is read from the
        // started-for-result queue.
        Intent space = shadowOf(host.top()).getNextStartedActivityForResult().intent;
        assertEquals(OtherSpaceAct.class.getName(), space.getComponent().getClassName());
        assertEquals(man.userId, space.getIntExtra("KEY_USER_ID", 0));

        // The female filter drops the peer and the male filter brings him back, so the gender
        // choice really narrows the list.
        filter(host, ViewIds.btn_female);
        host.waitFor(() -> !userIds(list(host, android.R.id.list)).contains(man.userId));
        filter(host, ViewIds.btn_male);
        host.waitFor(() -> userIds(list(host, android.R.id.list)).contains(man.userId));
    }

    @Test
    public void plazaFragmentPagesThroughTheRecentlyOnlineUsers() {
        AppHost host = AppFlows.startSignedOut();
        AppFlows.signUp(host);
        Set<Integer> peers = new HashSet<Integer>();
        // With 21 peers and a first page of 20 rows, the first page cannot hold every peer, which
        // is what the assertFalse below relies on.
        for (int i = 0; i < 21; i++) {
            peers.add(new ImPeer(AccountFlowTest.newPhone()).userId);
        }
        host.open(new Intent(host.top(), FragmentAct.class).putExtra("KEY_CLASS", FindAct.class));
        waitForCount(host, android.R.id.list, 20);
        assertFalse(userIds(list(host, android.R.id.list)).containsAll(peers));

        // Pulls up page by page; the empty page past the last one ends the refresh too.
        final PullToRefreshBase<?> pull = (PullToRefreshBase<?>) host.top().findViewById(ViewIds.pullToRefreshListView);
        int shown;
        do {
            // The count is recorded before each pull. The loop stops after a pull adds nothing,
            // for example 20, then 40, then 40 again.
            shown = list(host, android.R.id.list).getAdapter().getCount();
            pull.setRefreshingFromEnd();
            host.waitFor(() -> !pull.isRefreshing());
        } while (list(host, android.R.id.list).getAdapter().getCount() > shown);
        assertTrue(userIds(list(host, android.R.id.list)).containsAll(peers));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void whisperIsPublishedOverOnesOwnPictureAndListedInTheChannel() throws Exception {
        // Reporting external storage as mounted and registering a gallery provider under
        // MediaStore's authority gives the album picker a picture to list.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(PicturesTest.Gallery.class, MediaStore.AUTHORITY);
        // A 720x1280 picture filled with one colour is used, so after cropping, any pixel should
        // still have that colour.
        PicturesTest.addToGallery("DCIM/Camera", "sunset.jpg", 720, 1280, 0xffe07020);
        AppHost host = AppFlows.startSignedOut();
        int me = AppFlows.signUp(host);
        PublishEntryAct.launch(host.top(), 102);
        host.await(PublishEntryAct.class);
        host.click(ViewIds.channel_whisper);
        host.click(ViewIds.guide_btn);
        PublishPrivateTalkAct publish = host.await(PublishPrivateTalkAct.class);

        // One's own picture, through the picker: the album, then the crop to 640x1136.
        host.click(ViewIds.from_album);
        host.await(AlbumActivity.class);
        final AdapterView<?> folders = list(host, ViewIds.listView1);
        host.waitFor(() -> folders.getCount() > 0);
        int camera = 0;
        // The album's buckets come in an order this test does not rely on, so it searches for the
        // Camera bucket that holds the added picture.
        while (!"Camera".equals(((ImageBucket) folders.getItemAtPosition(camera)).getName())) {
            camera++;
        }
        host.clickItem(ViewIds.listView1, camera, false);
        host.clickItem(ViewIds.gridView1, 0, false);
        ViewGroup crop = (ViewGroup) host.await(CropActivity.class).findViewById(ViewIds.cropView);
        // The crop screen is confirmed only once the crop view's third child is gone.
        host.waitFor(() -> crop.getChildAt(2).getVisibility() == View.GONE);
        host.click(ViewIds.btn_ok);
        host.await(PublishPrivateTalkAct.class);
        // The publish screen counts as holding the picture when its image view shows and the shake
        // image view is hidden.
        host.waitFor(() -> publish.findViewById(ViewIds.image_view).getVisibility() == View.VISIBLE
                && publish.findViewById(ViewIds.shake_image_view).getVisibility() == View.GONE);

        host.type(ViewIds.edit_text, "a whisper over my picture");
        host.click(ViewIds.sys_header_btn_right);
        host.await(PublishEntryAct.class);

        openWhispers(host, 0);
        host.waitFor(() -> host.visibleText().contains("a whisper over my picture"));
        // Asking for my own posts (user_id and target_id both me) in channel 4 and taking the
        // first entry of the list gives the whisper just published.
        JSONObject mine = backend("/fs/user_posts.php", new JSONObject().put("user_id", me).put("target_id", me)
                .put("channel_id", 4)).getJSONArray("list").getJSONObject(0);
        try (InputStream in = new URL("http://" + System.getProperty("phonewo.server") + "/attach/"
                + mine.getString("attach_name")).openStream()) {
            Bitmap stored = BitmapFactory.decodeStream(in);
            // The stored attachment keeps the crop size of 640x1136. Its centre pixel at (320,
            // 568), half of each side, must keep the source colour.
            assertEquals(640, stored.getWidth());
            assertEquals(1136, stored.getHeight());
            PicturesTest.assertColor(0xffe07020, stored.getPixel(320, 568));
        }
    }

    @Test
    public void aRejectedWordAndThePostingLimitAreShown() throws Exception {
        AppHost host = AppFlows.startSignedOut();
        int me = AppFlows.signUp(host);
        host.open(new Intent(host.top(), PublishPrivateTalkAct.class));
        host.type(ViewIds.edit_text, "come to the casino");
        host.click(ViewIds.sys_header_btn_right);
        // The expected warning is the app's formatted string with the rejected word, casino,
        // filled in.
        String word = host.top().getString(StringRes2.ni_fa_bu_de_nei_rong_zhong, "casino");
        host.waitFor(() -> host.visibleText().contains(word));
        // The positive button closes the warning so the same publish screen can be used again.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Ten posts made through the backend as this user use up the daily allowance, so the app's
        // eleventh attempt meets the limit message.
        for (int i = 0; i < 10; i++) {
            post(me, "from my other phone " + i, "", -1);
        }
        host.type(ViewIds.edit_text, "one more");
        host.click(ViewIds.sys_header_btn_right);
        host.waitFor(() -> host.visibleText().contains("You can post up to 10 times a day."));
    }

    @Test
    public void ownWhisperIsPublishedFromTheGridAndDeletedByALongPress() {
        AppHost host = AppFlows.startSignedOut();
        int me = AppFlows.signUp(host);
        openWhispers(host, me);
        // The grid's right header image opens the publish screen, and publishing returns to this
        // grid.
        host.click(ViewIds.sys_header_img_right);
        host.await(PublishPrivateTalkAct.class);
        host.type(ViewIds.edit_text, "mine to delete");
        host.click(ViewIds.sys_header_btn_right);
        host.await(TopicFindChannelAct.class);
        waitForCount(host, ViewIds.gridview, 1);

        // The true argument makes this a long press on the first tile, which opens a dialog whose
        // first item deletes the post.
        host.clickItem(ViewIds.gridview, 0, true);
        shadowOf(dialog()).clickOnItem(0);
        host.pump();
        waitForCount(host, ViewIds.gridview, 0);
    }

    /** Taps the share sheet's option at that index. */
    private static void shareOption(AppHost host, int index) {
        // The option's view is built from the adapter with no view to reuse, and its image child
        // is clicked directly instead of clicking a grid item.
        GridView options = (GridView) host.top().findViewById(ViewIds.share_option_grid);
        options.getAdapter().getView(index, null, options).findViewById(ViewIds.option_image).performClick();
    }

    /** Opens the newest post of the grid and waits for its detail. */
    private static <T extends Activity> T openFirst(AppHost host, Class<T> detail) {
        // Position 0 is the newest post. The guide overlay is present only at times, so it is
        // dismissed only when found.
        host.clickItem(ViewIds.gridview, 0, false);
        T act = host.await(detail);
        if (act.findViewById(ViewIds.guide_btn_ok) != null) {
            host.click(ViewIds.guide_btn_ok);
        }
        return act;
    }

    @Test
    public void posterLikesAndDeletesACommentThenDeletesThePost() throws Exception {
        AppHost host = AppFlows.startSignedOut();
        int me = AppFlows.signUp(host);
        ImPeer other = new ImPeer(AccountFlowTest.newPhone());
        String thread = post(me, "what do you think?", "", -1);
        comment(other.userId, thread, "looks good");
        openWhispers(host, me);
        openFirst(host, ChannelFindDetailAct.class);
        waitForCount(host, ViewIds.list_view, 1);
        ListView comments = (ListView) list(host, ViewIds.list_view);
        assertEquals("looks good", ((FindComment) comments.getItemAtPosition(0)).getContent());

        // Waiting for the row to be drawn is needed before its like button can be clicked.
        host.waitFor(() -> comments.getChildCount() == 1);
        View row = comments.getChildAt(0);
        row.findViewById(ViewIds.tv_praise_comment).performClick();
        host.waitFor(() -> ((FindComment) comments.getItemAtPosition(0)).getLikeCount() == 1);
        // The like is checked on the backend as well, not only in the app's list.
        JSONObject stored = backend("/fs/comment_list.php", new JSONObject().put("user_id", me).put("thread_id", thread));
        assertEquals(1, stored.getJSONArray("list").getJSONObject(0).getInt("like_count"));

        // A tap on the comment opens a dialog, and its second item deletes the comment.
        comments.performItemClick(row, 0, 0);
        shadowOf(dialog()).clickOnItem(1);
        waitForCount(host, ViewIds.list_view, 0);

        host.click(ViewIds.sys_header_img_right);
        host.await(ShareTopicAct.class);
        // On one's own post, option 5 of the share sheet returns to the detail with a confirmation
        // dialog; its positive button deletes the post.
        shareOption(host, 5);
        host.await(ChannelFindDetailAct.class);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.await(TopicFindChannelAct.class);
        waitForCount(host, ViewIds.gridview, 0);
        // After the deletion, the backend's detail lookup for the thread is expected to reply with
        // code -2.
        assertEquals(-2, backend("/fs/thread_detail.php", new JSONObject().put("thread_id", thread)).getInt("code"));
    }

    @Test
    public void anotherUsersPostIsCommentedOnThroughTheChatAndReported() throws Exception {
        AppHost host = AppFlows.startSignedOut();
        int me = AppFlows.signUp(host);
        ImPeer poster = new ImPeer(AccountFlowTest.newPhone());
        String thread = post(poster.userId, "what a day", "", -1);
        openWhispers(host, 0);
        openFirst(host, ChannelFindDetailAct.class);

        // The first message of the chat about the post carries the post and becomes its comment.
        host.click(ViewIds.icbtn_bottom);
        SingleMessageDetailAct chat = host.await(SingleMessageDetailAct.class);
        // Typing waits until the chat's input is enabled.
        host.waitFor(() -> chat.findViewById(ViewIds.edit_text).isEnabled());
        host.type(ViewIds.edit_text, "me too");
        host.click(ViewIds.send);
        // The fifth argument of the peer's onNewSms callback is JSON text. It carries the thread
        // id as tid and the post's content as nc, which ties the message to the post.
        JSONObject sent = new JSONObject((String) poster.next("onNewSms")[4]);
        assertEquals(thread, sent.getString("tid"));
        assertEquals("what a day", sent.getString("nc"));
        // The comment appears on the backend only some time after sending, so its list is polled
        // until it holds one entry.
        host.waitFor(() -> {
            JSONObject list = backend("/fs/comment_list.php", new JSONObject().put("user_id", me).put("thread_id", thread));
            return list.getJSONArray("list").length() == 1;
        });
        chat.onBackPressed();
        host.await(ChannelFindDetailAct.class);
        waitForCount(host, ViewIds.list_view, 1);

        host.click(ViewIds.sys_header_img_right);
        host.await(ShareTopicAct.class);
        // The same option 5 that deletes one's own post opens the report screen for someone else's
        // post.
        shareOption(host, 5);
        host.await(ReportAct.class);
        // Submit waits for a reason.
        assertFalse(host.top().findViewById(ViewIds.btn_submit).isEnabled());
        // Picking a reason is what enables submit.
        host.click(ViewIds.report_porn_container);
        host.click(ViewIds.btn_submit);
        String reported = host.top().getString(StringRes2.ju_bao_cheng_gong);
        host.waitFor(() -> host.visibleText().contains(reported));
        host.await(TopicFindChannelAct.class);
    }

    @Test
    public void postIsSharedToWeChatWeiboAndQq() throws Exception {
        AppHost host = AppFlows.startSignedOut();
        int me = AppFlows.signUp(host);
        post(me, "share me", "", -1);
        openWhispers(host, me);
        openFirst(host, ChannelFindDetailAct.class);
        host.click(ViewIds.sys_header_img_right);
        ShareTopicAct sheet = host.await(ShareTopicAct.class);

        // Weibo's answer comes back to the sheet itself; WeChat's and QQ's leave it as it is.
        shareOption(host, 2);
        // Idling the main looper lets the Weibo option start its activity before the next started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShareTopicAct.class.getName(), shadowOf(sheet).peekNextStartedActivityForResult().intent
                .getComponent().getClassName());
        // The WeChat and QQ options must not move the app off the sheet, so the top activity is
        // still the sheet after pumping.
        for (int option : new int[] {0, 1, 3, 4}) {
            shareOption(host, option);
        }
        host.pump();
        assertEquals(sheet, host.top());
    }

    @Test
    public void topicGridAndItsDetailLoadMorePosts() throws Exception {
        AppHost host = AppFlows.startSignedOut();
        AppFlows.signUp(host);
        // The nanoTime suffix makes the topic unique, so only this test's posts are counted.
        String topic = "picnic " + System.nanoTime();
        for (int i = 0; i < 41; i++) {
            // i / 10 spreads the 41 posts over users 900000 to 900004, at most ten each, which
            // matches the daily limit. With the post below, the topic holds 42 posts.
            post(900000 + i / 10, "picnic post " + i, topic, -1);
        }
        post(10000, "Our picnic", topic, -1);
        openWhispers(host, 0);
        openFirst(host, ChannelFindDetailAct.class);
        host.click(ViewIds.icbtn_look_up);
        host.await(TopicFindAct.class);
        // The topic grid loads 20 posts per page, so one pull from the end brings it to 40.
        waitForCount(host, ViewIds.gridview, 20);
        ((PullToRefreshBase<?>) host.top().findViewById(ViewIds.pullToRefreshGridView)).setRefreshingFromEnd();
        waitForCount(host, ViewIds.gridview, 40);

        // The detail pager is pulled from the end until it holds all 42 posts. Going back shows
        // the grid with the same 42 posts.
        openFirst(host, ActiveFindDetailAct.class);
        ((PullToRefreshBase<?>) host.top().findViewById(ViewIds.ptr_view_pager)).setRefreshingFromEnd();
        final ViewPager pager = (ViewPager) host.top().findViewById(ViewIds.viewpager);
        host.waitFor(() -> pager.getAdapter().getCount() == 42);
        host.top().onBackPressed();
        host.await(TopicFindAct.class);
        waitForCount(host, ViewIds.gridview, 42);
    }

    @Test
    public void circlePostIsPublishedFromTheCircleGridAndOpened() {
        AppHost host = AppFlows.startSignedOut();
        AppFlows.signUp(host);
        // hashCode can be negative and Java's % keeps the sign, so the group id falls between
        // 599001 and 600999.
        host.open(new Intent(host.top(), GroupTopicFindAct.class).putExtra("KEY_GROUP_ID", 600000 + AppFlows.newPhone().hashCode() % 1000));
        host.click(ViewIds.sys_header_img_right);
        host.await(PublishPrivateTalkAct.class);
        host.type(ViewIds.edit_text, "hello circle");
        host.click(ViewIds.sys_header_btn_right);
        // Publishing from the circle grid returns there with the new post as its only tile.
        host.await(GroupTopicFindAct.class);
        waitForCount(host, ViewIds.gridview, 1);
        openFirst(host, GroupFindDetailAct.class);
        assertTrue(host.visibleText().contains("hello circle"));
    }

    /** The post's bubble at the head of a chat about it, once it shows. */
    private static View topicBubble(AppHost host) {
        // The message list is read from the chat activity directly, and the search below runs
        // again on each poll.
        final ListView messages = ((SingleMessageDetailAct) host.top()).messageList;
        final View[] found = new View[1];
        // A one-element array holds the result because the lambda can only capture effectively
        // final variables. Once set, the value carries over between polls, and a later shown
        // bubble in the same pass replaces it.
        host.waitFor(() -> {
            for (int i = 0; i < messages.getChildCount(); i++) {
                BubbleTopic bubble = find(messages.getChildAt(i), BubbleTopic.class);
                found[0] = bubble == null || !bubble.isShown() ? found[0] : bubble.findViewById(ViewIds.container);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * The search is depth first: it returns the view itself if it matches, otherwise the first
     * match among its children in order, or null when nothing matches.
     */
    private static <T> T find(View view, Class<T> kind) {
        if (kind.isInstance(view)) {
            return kind.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), kind);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theChatsTopicOfADeletedPostSaysSo() throws Exception {
        AppHost host = AppFlows.startSignedOut();
        AppFlows.signUp(host);
        ImPeer poster = new ImPeer(AccountFlowTest.newPhone());
        String thread = post(poster.userId, "gone soon", "", -1);
        openWhispers(host, 0);
        openFirst(host, ChannelFindDetailAct.class);
        host.click(ViewIds.icbtn_bottom);
        host.await(SingleMessageDetailAct.class);
        View topic = topicBubble(host);

        // The backend is asked, as the poster's app, to act on the thread with action 0, after
        // which the chat's topic bubble is expected to report the post as deleted.
        backend("/fs/post_action.php", new JSONObject().put("user_id", poster.userId).put("thread_id", thread).put("action", 0));
        // The bubble found before the deletion is still the one tapped, and it opens the topic
        // detail, which must show the deleted-post text.
        topic.performClick();
        host.await(TopicDetailAct.class);
        String deleted = host.top().getString(StringRes2.gai_hua_ti_yi_bei_shan_chu);
        host.waitFor(() -> host.visibleText().contains(deleted));
    }
}
