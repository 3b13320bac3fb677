/*
 * Drives the messaging screens end to end under Robolectric: a signed-up user, an ImPeer on
 * another phone, and the app's real activities and input box. Each test begins with signedIn,
 * which stores the user's id in the field me that the peer helpers then address. Messages go out
 * when the test types, taps or holds views, and the test reads what the peer receives as JSON
 * through nextMessage. Messages come in through send or the peer's sendText, and the test finds
 * the resulting bubbles with received and content, which walk the visible view tree bottom up.
 * Waiting goes through host.waitFor and waitForText, which poll while letting the app's clock run.
 */
package cn.talnerex.phonewo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import com.pcp.jni.STRU_FRIEND_INFO;

import pl.droidsonroids.gif.GifDrawable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import cn.talnerex.phonewo.activity.media.PicturePreviewerAct;
import cn.talnerex.phonewo.activity.media.album.AlbumActivity;
import cn.talnerex.phonewo.activity.message.MessageDetailBaseAct;
import cn.talnerex.phonewo.activity.message.SingleMessageDetailAct;
import cn.talnerex.phonewo.activity.message.TracelessPicDetailAct;
import cn.talnerex.phonewo.activity.message.TracelessTextDetaiAct;
import cn.talnerex.phonewo.activity.message.TracelessVoiceDetailAct;
import cn.talnerex.phonewo.activity.message.VideoPreviewAct;
import cn.talnerex.phonewo.activity.message.public_account.PublicAccountMsgDetailAct;
import cn.talnerex.phonewo.activity.friends.RemarkEditAct;
import cn.talnerex.phonewo.activity.other.ReportAct;
import cn.talnerex.phonewo.activity.other.SmsOverLengthTextDetailAct;
import cn.talnerex.phonewo.activity.other.TabHostAct;
import cn.talnerex.phonewo.activity.other.WebviewBrowserAct;
import cn.talnerex.phonewo.custom_view.bubble.BubbleDynamicEmotion;
import cn.talnerex.phonewo.custom_view.bubble.BubbleEcryptedText;
import cn.talnerex.phonewo.custom_view.bubble.BubbleGif;
import cn.talnerex.phonewo.custom_view.bubble.BubbleImage;
import cn.talnerex.phonewo.custom_view.bubble.BubbleImageVoice;
import cn.talnerex.phonewo.custom_view.bubble.BubbleOverLengthText;
import cn.talnerex.phonewo.custom_view.bubble.BubbleText;
import cn.talnerex.phonewo.custom_view.bubble.BubbleTracelessEcryptedText;
import cn.talnerex.phonewo.custom_view.bubble.BubbleTracelessPic;
import cn.talnerex.phonewo.custom_view.bubble.BubbleTracelessText;
import cn.talnerex.phonewo.custom_view.bubble.BubbleTracelessVoice;
import cn.talnerex.phonewo.custom_view.bubble.BubbleVideo;
import cn.talnerex.phonewo.custom_view.bubble.BubbleVoice;
import cn.talnerex.phonewo.custom_view.input_box.EMsgExtraFunctions;
import cn.talnerex.phonewo.custom_view.input_box.MessageInputBox;
import cn.talnerex.phonewo.model.ConversationItem;
import cn.talnerex.phonewo.model.EmojiResources;
import cn.talnerex.phonewo.model.EndpointPair;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.activity.message.AssistantMessageDetailAct;
import cn.talnerex.phonewo.activity.message.EcryptedLetterExamine;
import cn.talnerex.phonewo.activity.message.EcryptedLetterPassword;
import cn.talnerex.phonewo.activity.message.GifPreviewAct;
import cn.talnerex.phonewo.activity.message.ImageVoiceDetailAct;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.FriendManager;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.VoicePlayer;
import cn.talnerex.phonewo.service.http.HttpManager;
import cn.talnerex.phonewo.service.http.HttpRequest;
import cn.talnerex.phonewo.service.data.db.MessageItemAdapter;
import cn.talnerex.phonewo.utils.FileUtils;
import cn.talnerex.phonewo.utils.HashUtils;

/** Messages: the conversation list, the one-to-one chat and its bubbles, the assistant, public accounts, notifications. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessagesTest {
    /**
     * Id of the signed-up user; set by signedIn, so every test must call signedIn before any
     * helper that sends to or compares against me.
     */
    private int me;

    /** Starts the app from its launcher and signs a new user up. */
    private AppHost signedIn() {
        // The app starts signed out and signUp both registers and returns the new id, so me is
        // valid from here on.
        AppHost host = AppFlows.startSignedOut();
        me = AppFlows.signUp(host);
        return host;
    }

    /** The messages tab, once it lists a conversation with this user; returns its position. */
    private static int conversationWith(AppHost host, int userId) {
        // Clicking the messages tab first means position sees that tab's list; the wait covers the
        // conversation row arriving after the peer's message.
        host.click(ViewIds.message);
        // position is called again after the wait because the lambda's result is only a boolean.
        host.waitFor(() -> position(host, userId) >= 0);
        return position(host, userId);
    }

    /** The position of the conversation with this user (or, for -1, of a public account) in the messages tab. */
    private static int position(AppHost host, int userId) {
        // The list may not exist yet, or may have no adapter, while the tab is still being built;
        // the loop condition checks both on every pass and falls through to -1 in that case.
        ListView list = (ListView) host.top().findViewById(ViewIds.list_view);
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Each adapter item is a database cursor row, turned into a ConversationItem to read
            // its type and id.
            ConversationItem item = MessageItemAdapter.fromCursor((Cursor) list.getAdapter().getItem(i));
            // With userId -1 the first row of type 1 matches instead of an id, which is how
            // publicAccountArticlesOpenInTheBrowser finds the public account row.
            if (userId == -1 ? item.getType() == 1 : item.getIntId() == userId) {
                return i;
            }
        }
        return -1;
    }

    /** The chat with the peer, opened from the messages tab after the peer's greeting. */
    private SingleMessageDetailAct chatWith(AppHost host, ImPeer peer) {
        // The greeting is what creates the conversation row, so it has to go out before
        // conversationWith looks for it.
        peer.sendText(me, 1, "hello");
        host.clickItem(ViewIds.list_view, conversationWith(host, peer.userId), false);
        SingleMessageDetailAct chat = host.await(SingleMessageDetailAct.class);
        // Waiting for the greeting's text makes sure the history has loaded before the test adds
        // to it.
        waitForText(host, "hello");
        // The user menu is put in place a moment after the chat opens.
        host.waitFor(() -> chat.findViewById(ViewIds.private_mode_btn) != null);
        return chat;
    }

    /** Switches the chat's input to burn-after-reading in the user menu, which slides in from the header. */
    private static MessageInputBox burnAfterReading(AppHost host, SingleMessageDetailAct chat) {
        host.click(ViewIds.sys_header_img_right);
        // Clicks on the menu are only made after its move distance leaves zero, that is after it
        // has started to slide in.
        host.waitFor(() -> chat.getSlidingMenu().getMoveDistance() != 0);
        MessageInputBox input = (MessageInputBox) chat.findViewById(ViewIds.message_input_box);
        host.top().findViewById(ViewIds.private_mode_btn).performClick();
        // Switching to burn-after-reading is checked here so later assertions on st 102 fail at
        // the cause rather than at the peer.
        assertTrue(!input.isNormalMode());
        return input;
    }

    /** Runs the app, its clock going on, until the text shows. */
    private static void waitForText(final AppHost host, final String text) {
        // Each poll advances the app by 50 ms before reading the screen, so texts that appear only
        // after timers or network callbacks still show up.
        host.waitFor(() -> {
            host.run(50);
            return host.visibleText().contains(text);
        });
    }

    /** The JSON of the next message the peer receives. */
    private static JSONObject nextMessage(ImPeer peer) throws Exception {
        // Index 4 of the onNewSms callback's arguments holds the message body as a JSON string.
        return new JSONObject((String) peer.next("onNewSms")[4]);
    }

    /** Installs an emoji pack as the emoji store does: its zip from the shop, unpacked, marked in use. */
    private static void installEmojiPack(AppHost host, String folder) throws Exception {
        // Only the server part of the file show URL is used; the arguments "x" and 0 just make the
        // call produce a complete URL.
        String show = AlbumService.buildFileShowUrl("x", 0);
        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), folder + ".zip");
        // The shop path is cut from the file show URL at "/file_show" and the pack id is the
        // folder's part before the dash; for "101-01" this fetches <server>/goods/101/101-01.zip.
        Files.write(zip.toPath(), download(show.substring(0, show.indexOf("/file_show")) + "/goods/"
                + folder.split("-")[0] + "/" + folder + ".zip"));
        // The pack is unpacked into the directory the app reads dynamic emoji from, keeping the
        // zip's own layout.
        FileUtils.unzip(zip.getPath(), SdCardManager.dynamicEmojiDir);
        // The in-use setting is a JSON object of folder name to 1, here {"101-01":1}; it replaces
        // any earlier value under that key.
        SharedStorageManager.getInstance().getUserStorage().put("SDKEY_USE_DYNAMIC_EMOJI_INFO",
                new JSONObject().put(folder, 1).toString());
        // Dispatching 2075 comes after the files and the setting are in place; the pump then runs
        // whatever that dispatch posts on the main looper.
        MessageDispatcher.getInstance().dispatch(2075);
        host.pump();
    }

    /**
     * The face panel tags each dynamic emoji view with a pair of folder and file name;
     * findViewWithTag compares tags with equals, so this pair has to be equal to the panel's.
     */
    private static EndpointPair dynamicEmoji(String folder, String name) {
        EndpointPair emoji = new EndpointPair();
        emoji.setFirst(folder);
        emoji.setSecond(name);
        return emoji;
    }

    /**
     * The voice part of a picture-with-voice zip; it starts with the same six header bytes that
     * assertTwoSecondClip checks.
     */
    private static final byte[] SPEECH = {'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3};

    /** Holds press-to-talk (the empty send button turns into it) this long on the device's clock, then lets go. */
    static void holdToTalk(AppHost host, Activity chat, int millis) {
        // Works with any activity that has the message input box, which is why it takes an
        // Activity and not only the one-to-one chat.
        MessageInputBox input = (MessageInputBox) chat.findViewById(ViewIds.message_input_box);
        // Clicking send while the text field is empty turns the content view into the
        // press-to-talk area that the touches below hit.
        input.getViewHolder().sendButton.performClick();
        host.pump();
        View record = input.getViewHolder().contentView;
        touch(record, MotionEvent.ACTION_DOWN);
        host.pump();
        // The recorder overlay must be showing after ACTION_DOWN; if it is not, recording never
        // started and the clip check later would fail for an unclear reason.
        assertEquals(View.VISIBLE, chat.findViewById(ViewIds.press_recorder_view).getVisibility());
        // Runs the app's clock for the hold time, so the recorded length follows millis: 500 gives
        // a clip that is too short, 2000 one that is sent.
        host.run(millis);
        touch(record, MotionEvent.ACTION_UP);
        input.getViewHolder().sendButton.performClick();
        host.pump();
    }

    /** Records a two-second voice clip in the chat; returns what the peer gets. */
    private static JSONObject sendVoice(AppHost host, SingleMessageDetailAct chat, ImPeer peer) throws Exception {
        holdToTalk(host, chat, 2000);
        return nextMessage(peer);
    }

    /** A clip of about two seconds as the recorder makes it: the AMR-NB header, then a one-byte frame per 20 ms. */
    static void assertTwoSecondClip(byte[] clip) {
        assertEquals("#!AMR\n", new String(clip, 0, 6, java.nio.charset.StandardCharsets.US_ASCII));
        // Two seconds at one frame per 20 ms is 2000 / 20 = 100 frame bytes after the 6-byte
        // header; the delta of 5 accepts 95 to 105 bytes, about 100 ms either way.
        assertEquals(2000 / 20, clip.length - 6, 5);
    }

    /** Taps the received voice bubble once it is there, and waits until it plays: its progress bar shows. */
    static void playReceivedVoice(AppHost host) {
        open(host, BubbleVoice.class, false);
        // The bubble is looked up again inside the wait because the list may rebuild its rows
        // while the clip loads.
        host.waitFor(() -> received(host, BubbleVoice.class).findViewById(ViewIds.progress_bar).getVisibility() == View.VISIBLE);
    }

    /** Sends a picture of the gallery through the album picker; returns what the peer gets. */
    private static JSONObject sendPhoto(AppHost host, SingleMessageDetailAct chat, ImPeer peer) throws Exception {
        pickPhoto(host, chat);
        // The picker closes on its own after the selection, so waiting for the chat again confirms
        // the send went through before reading the peer's message.
        host.await(SingleMessageDetailAct.class);
        return nextMessage(peer);
    }

    /** In a chat: picks a picture of the gallery through the input box's album function and the album picker. */
    static void pickPhoto(AppHost host, Activity chat) throws Exception {
        // The album picker reads MediaStore, so external storage is mounted and a gallery provider
        // with one 64 by 48 picture is installed before the picker opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(PicturesTest.Gallery.class, MediaStore.AUTHORITY);
        PicturesTest.addToGallery("DCIM/Camera", "picked.jpg", 64, 48, 0xff3366cc);
        // Opens the extra functions panel; the album function's view has to exist there before it
        // can be clicked.
        host.click(ViewIds.extra);
        ((MessageInputBox) chat.findViewById(ViewIds.message_input_box))
                .getFunctionHolder(EMsgExtraFunctions.ALBUM, true).rootView.performClick();
        host.pump();
        AlbumActivity album = host.await(AlbumActivity.class);
        // Row 0 of the album list is the only folder holding pictures, the DCIM/Camera one added
        // above.
        host.clickItem(ViewIds.listView1, 0, false);
        AdapterView<?> grid = (AdapterView<?>) album.findViewById(ViewIds.gridView1);
        // The grid fills asynchronously, so its first child exists only after the wait.
        host.waitFor(() -> grid.getChildCount() > 0);
        // Ticks the checkbox of the first picture, then check_ok confirms the single selection.
        grid.getChildAt(0).findViewById(ViewIds.checkBox).performClick();
        host.click(ViewIds.check_ok);
    }

    private static void touch(View view, int action) {
        // Down and event times of 0 are enough for these taps, which are not timed; the point (10,
        // 10) lies inside any laid-out view.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        // The event comes from MotionEvent's pool, so it is returned once dispatched.
        event.recycle();
    }

    /** The received (left) content of the lowest bubble of this kind in the chat, or null. */
    private static View received(AppHost host, Class<?> kind) {
        return content(host, kind, ViewIds.left_content_container);
    }

    /** The content on this side (left or right container) of the lowest bubble of this kind in the chat, or null. */
    private static View content(AppHost host, Class<?> kind, int side) {
        ListView list = ((MessageDetailBaseAct) host.top()).messageList;
        // Rows are scanned from the last visible child upwards, so the newest bubble of the kind
        // on screen wins.
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            // Only the first visible view of the kind in a row is checked; if its given side is
            // not visible (a sent bubble when looking for the received side) the scan moves up a
            // row.
            View bubble = shownOf(list.getChildAt(i), kind);
            View content = bubble == null ? null : shown(bubble, side);
            if (content != null) {
                return content;
            }
        }
        return null;
    }

    /** Waits for a received bubble of this kind, then taps it or holds it down. */
    private static void open(AppHost host, Class<?> kind, boolean hold) {
        // The bubble is looked up again after the wait because the earlier reference may belong to
        // a row that was recycled.
        host.waitFor(() -> received(host, kind) != null);
        if (hold) {
            // A long press opens the dialogs and viewers of encrypted and burn-after-reading
            // bubbles; a plain click opens the rest.
            received(host, kind).performLongClick();
        } else {
            received(host, kind).performClick();
        }
        // Pumping lets the click's posted work, such as starting an activity, run before the
        // caller awaits it.
        host.pump();
    }

    /**
     * In a chat: taps the lowest picture on this side; the previewer shows it full size, and its
     * long-press save stores the file in the downloads folder.
     */
    static void previewAndSave(AppHost host, int side) {
        Activity chat = host.top();
        ListView list = ((MessageDetailBaseAct) chat).messageList;
        // Scrolled down to the newest messages, where the pictures are.
        host.waitFor(() -> {
            // Selecting the last row on every poll keeps the newest pictures on screen even as
            // rows are still being added.
            list.setSelection(list.getCount() - 1);
            return content(host, BubbleImage.class, side) != null;
        });
        content(host, BubbleImage.class, side).performClick();
        PicturePreviewerAct previewer = host.await(PicturePreviewerAct.class);
        ViewPager pager = (ViewPager) previewer.findViewById(ViewIds.view_pager);
        ImageView[] zoomed = new ImageView[1];
        // The pager keeps neighbouring pages as children; the current one is the page whose
        // progress wheel tag equals the current item index, boxed as an Integer so equals matches
        // the tag.
        host.waitFor(() -> {
            host.run(50);
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                if (Integer.valueOf(pager.getCurrentItem()).equals(page.findViewById(ViewIds.progress_wheel).getTag())) {
                    zoomed[0] = (ImageView) page.findViewById(ViewIds.saiv_image);
                }
            }
            // Polling ends only when that page's image has a drawable, meaning the full-size
            // picture has loaded.
            return zoomed[0] != null && zoomed[0].getDrawable() != null;
        });
        // The sent pictures are 64 pixels wide, so an intrinsic width of 64 shows the full-size
        // file and not a thumbnail.
        assertEquals(64, zoomed[0].getDrawable().getIntrinsicWidth());
        float x = zoomed[0].getWidth() / 2f, y = zoomed[0].getHeight() / 2f;
        // Down, one second of app time, then up at the image's centre makes a long press, which
        // opens the save dialog.
        zoomed[0].dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0));
        host.run(1000);
        zoomed[0].dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Item 0 of that dialog saves the picture.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        host.pump();
        String toast = ShadowToast.getTextOfLatestToast();
        // Exactly one non-empty file in the downloads folder must have the path the toast names; a
        // second save of the same picture into another file would fail this when the method is
        // called for both sides.
        assertEquals(1, new File(SdCardManager.downloadsDir).listFiles(f -> f.length() > 0
                && toast.equals(previewer.getString(StringRes2.tu_xiang_yi_bao_cun_d, f.getPath()))).length);
        // Finishing the previewer and waiting for the chat's own class returns the caller to the
        // chat it started from.
        previewer.finish();
        host.await(chat.getClass());
    }

    private static View shownOf(View view, Class<?> kind) {
        // An invisible view ends the search on its branch, whether it matches or not, so bubbles
        // hidden inside invisible parents are skipped.
        if (view.getVisibility() != View.VISIBLE || kind.isInstance(view)) {
            return view.getVisibility() == View.VISIBLE ? view : null;
        }
        // Depth-first over the children; the first visible match in child order is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownOf(((ViewGroup) view).getChildAt(i), kind);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View shown(View view, int id) {
        // Same walk as shownOf but matching by id, again without going into invisible views.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Sends a message in the app's format from the peer. */
    private static void send(ImPeer peer, int to, String json) {
        // The receiver list holds one entry, the given user; 9 and 0 are passed to sendSms as they
        // stand.
        java.util.ArrayList<com.pcp.jni.STRU_SMS_RECVER_INFO> list = new java.util.ArrayList<>();
        com.pcp.jni.STRU_SMS_RECVER_INFO receiver = new com.pcp.jni.STRU_SMS_RECVER_INFO();
        receiver._userID = to;
        list.add(receiver);
        peer.pcp.sendSms(list, 9, json, 0);
    }

    /** A secret letter's text as its sender encrypts it: AES with the reader's PIN, Base64. */
    private static String encrypt(String pin, String text) throws Exception {
        // The key is the SHA-256 digest of the UTF-8 bytes of HashUtils.hash(pin), 32 bytes, so
        // the cipher is AES-256 keyed from the PIN.
        byte[] key = java.security.MessageDigest.getInstance("SHA-256").digest(HashUtils.hash(pin).getBytes("UTF-8"));
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS7Padding");
        // CBC with PKCS7 padding; the IV here has to agree with the app's decryption for the right
        // PIN to open the letter.
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"),
                new javax.crypto.spec.IvParameterSpec(new byte[16]));
        // NO_WRAP keeps the Base64 on one line so it sits in the JSON field as one string.
        return android.util.Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), android.util.Base64.NO_WRAP);
    }

    private static byte[] download(String url) throws Exception {
        // Reads the whole response into memory; the stream is closed by try-with-resources even
        // when reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static File picture(String name, int color) throws Exception {
        // The file goes in the app's cache directory under the given name, replacing any earlier
        // file of that name.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90; the 64 by 48 size matches the width that previewAndSave checks.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void messagesTabShowsUnreadCountsOpensAndDeletesConversations() throws Exception {
        // A new user, so the messages tab starts with no conversation with this peer.
        AppHost host = signedIn();
        ImPeer peer = new ImPeer(AccountFlowTest.newPhone());
        peer.sendText(me, 1, "first");
        peer.sendText(me, 2, "second");
        int position = conversationWith(host, peer.userId);
        // The row shows the latest message, so "second" followed by a line break confirms both
        // messages arrived and the second is the preview.
        host.waitFor(() -> host.visibleText().contains("second\n"));
        ListView list = (ListView) host.top().findViewById(ViewIds.list_view);
        // The unread badge counts both messages.
        host.waitFor(() -> "2".equals(((TextView) list.getChildAt(position).findViewById(ViewIds.un_read_count)).getText().toString()));
        host.screenshot(new File("target/messages.png"));

        host.clickItem(ViewIds.list_view, position, false);
        host.await(SingleMessageDetailAct.class);
        waitForText(host, "first");
        host.top().finish();
        host.await(TabHostAct.class);
        // Opening the chat marks its messages read, so back in the tab the badge is hidden.
        host.waitFor(() -> list.getChildAt(position).findViewById(ViewIds.un_read_count).getVisibility() != View.VISIBLE);

        // A long press on the row opens its menu, whose item 0 deletes the conversation.
        host.clickItem(ViewIds.list_view, position, true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        host.waitFor(() -> position(host, peer.userId) < 0);
        // Deleting the row also removes its stored messages, so no last message remains for the
        // peer.
        assertEquals(null, FriendChatFlowTest.lastMessage(peer.userId));
    }

    @Test
    public void textSentInTheChatReachesThePeerAndItsReplyShows() throws Exception {
        AppHost host = signedIn();
        ImPeer peer = new ImPeer(AccountFlowTest.newPhone());
        chatWith(host, peer);
        host.type(ViewIds.edit_text, "hello there");
        host.click(ViewIds.send);
        Object[] got = peer.next("onNewSms");
        // The callback's argument at index 2 is the signed-up user's id.
        assertEquals(me, got[2]);
        // The text travels in the JSON's "c" field.
        assertEquals("hello there", new JSONObject((String) got[4]).getString("c"));
        peer.sendText(me, 7, "hi back");
        waitForText(host, "hi back");
        assertTrue(host.visibleText().contains("hello there"));
    }

    @Test
    public void emojiVoiceClipAndPhotoSentFromTheChatReachThePeer() throws Exception {
        AppHost host = signedIn();
        ImPeer peer = new ImPeer(AccountFlowTest.newPhone());
        SingleMessageDetailAct chat = chatWith(host, peer);
        // An emoji from the face panel goes as its code.
        host.click(ViewIds.face);
        // The first page of the face pager is a grid of emoji; its first item matches the first
        // code of EmojiResources.
        GridView faces = (GridView) ((ViewGroup) chat.findViewById(ViewIds.face_view_pager)).getChildAt(0);
        faces.performItemClick(null, 0, faces.getItemIdAtPosition(0));
        host.click(ViewIds.send);
        assertEquals(EmojiResources.getCodes()[0], nextMessage(peer).getString("c"));

        // A dynamic emoji from a pack the emoji store installed; the peer's copy shows as a picture.
        installEmojiPack(host, "101-01");
        host.click(ViewIds.face);
        ViewGroup tabs = (ViewGroup) chat.findViewById(ViewIds.face_type_container);
        host.waitFor(() -> tabs.findViewWithTag(101) != null);
        tabs.findViewWithTag(101).performClick();
        host.pump();
        View emoji = ((ViewGroup) chat.findViewById(ViewIds.face_view_pager)).findViewWithTag(dynamicEmoji("101-01", "face1.gif"));
        emoji.performClick();
        // Clicking a dynamic emoji sends it at once, without pressing send.
        JSONObject dynamic = nextMessage(peer);
        assertEquals(4, dynamic.getInt("mt"));
        assertEquals("face1.gif", dynamic.getString("en"));
        // Sending the same JSON back from the peer makes the app show it as a received bubble,
        // whose gif view must get a drawable.
        send(peer, me, dynamic.toString());
        host.waitFor(() -> {
            View bubble = received(host, BubbleDynamicEmotion.class);
            View gif = bubble == null ? null : shown(bubble, ViewIds.gif_view);
            return gif != null && ((ImageView) gif).getDrawable() != null;
        });

        // A voice clip: press-to-talk held for half a second is too short and goes nowhere; held for two, the clip goes.
        holdToTalk(host, chat, 500);
        // The 500 ms hold only shows the too-short text; nothing reaches the peer, so the next
        // message read is the two-second clip.
        waitForText(host, chat.getString(StringRes2.lu_yin_shi_jian_tai_duan));
        JSONObject voice = sendVoice(host, chat, peer);
        assertEquals(1, voice.getInt("mt"));
        assertEquals(2, voice.getInt("t"));
        // The clip is fetched from the CDN by its "p" name and the sender's id; a last argument of
        // 1 is used for voice and 0 for the photo below.
        assertTwoSecondClip(download(AlbumService.buildCdnUrl2011(voice.getString("p"), String.valueOf(me), 1)));
        assertEquals(View.GONE, chat.findViewById(ViewIds.press_recorder_view).getVisibility());

        // A photo picked in the gallery.
        JSONObject photo = sendPhoto(host, chat, peer);
        assertEquals(2, photo.getInt("mt"));
        byte[] jpeg = download(AlbumService.buildCdnUrl2011(photo.getString("p"), String.valueOf(me), 0));
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the uploaded file is a JPEG.
        assertEquals((byte) 0xff, jpeg[0]);
        assertEquals((byte) 0xd8, jpeg[1]);
    }

    @Test
    public void chatKeepsItsDraftShowsReadStateFriendRequestAndTheUserMenu() throws Exception {
        AppHost host = signedIn();
        ImPeer peer = new ImPeer(AccountFlowTest.newPhone());
        STRU_FRIEND_INFO request = new STRU_FRIEND_INFO();
        request._friendID = me;
        request._friendName = "me";
        // The friend request goes out before the chat opens, so the chat shows the accept banner.
        peer.pcp.addFriend(request);
        SingleMessageDetailAct chat = chatWith(host, peer);
        // The peer asked to be friends: the banner accepts.
        host.waitFor(() -> chat.findViewById(ViewIds.msg_request_add_friend_rl).getVisibility() == View.VISIBLE);
        host.click(ViewIds.btn_add);
        assertEquals(View.GONE, chat.findViewById(ViewIds.msg_request_add_friend_rl).getVisibility());
        host.waitFor(() -> FriendManager.getFriend(peer.userId) != null);

        // Read state: the peer reads what the app sent.
        host.type(ViewIds.edit_text, "did you read this");
        host.click(ViewIds.send);
        Object[] sms = peer.next("onNewSms");
        // The read notice names the message by the first two onNewSms arguments, an Integer and a
        // Long.
        peer.pcp.smsReadNotify(me, (Integer) sms[0], (Long) sms[1]);
        waitForText(host, chat.getString(StringRes2.yi_du));

        // The user menu slides in from the header and turns burn-after-reading on.
        MessageInputBox input = burnAfterReading(host, chat);
        // Its menu, for a friend: edit the remark name, or report.
        host.click(ViewIds.ib_more);
        AdapterView<?> menu = (AdapterView<?>) chat.findViewById(ViewIds.menuList);
        // For a friend the menu holds exactly two items; item 1 opens the report screen and item 0
        // the remark editor.
        assertEquals(2, menu.getCount());
        host.clickItem(ViewIds.menuList, 1, false);
        host.await(ReportAct.class).finish();
        host.await(SingleMessageDetailAct.class);
        host.click(ViewIds.ib_more);
        host.clickItem(ViewIds.menuList, 0, false);
        host.await(RemarkEditAct.class).finish();
        host.await(SingleMessageDetailAct.class);
        // Its text now goes burn-after-reading, shown for 20 s.
        input.getViewHolder().editText.setText("for your eyes only");
        input.getViewHolder().sendButton.performClick();
        JSONObject traceless = nextMessage(peer);
        // st 102 marks the burn-after-reading text and t its display time, 20 seconds.
        assertEquals(102, traceless.getInt("st"));
        assertEquals(20, traceless.getInt("t"));
        // It shows below the text sent before it.
        host.waitFor(() -> host.visibleText().matches("(?s).*did you read this\n.*" + chat.getString(StringRes2.traceless_send_tip) + ".*"));

        // A draft (here in burn-after-reading mode) stays with the conversation.
        input.getViewHolder().editText.setText("half a thought");
        chat.finish();
        host.await(TabHostAct.class);
        // The draft shows in the conversation row of the messages tab after the chat closes.
        waitForText(host, "half a thought");
        host.clickItem(ViewIds.list_view, position(host, peer.userId), false);
        SingleMessageDetailAct again = host.await(SingleMessageDetailAct.class);
        // Reopening the conversation puts the draft back in the input box, even though it was
        // typed in burn-after-reading mode.
        host.waitFor(() -> "half a thought".equals(((MessageInputBox) again.findViewById(ViewIds.message_input_box))
                .getViewHolder().editText.getText().toString()));
    }

    @Test
    public void secretLetterOpensWithTheRightPinAndNotWithAWrongOne() throws Exception {
        AppHost host = signedIn();
        ImPeer peer = new ImPeer(AccountFlowTest.newPhone());
        chatWith(host, peer);
        // st 1000 marks a secret letter; "c" is the encrypted text and "v" the hash of the plain
        // text, which the app can compare after decrypting.
        JSONObject letter = new JSONObject().put("mt", 0).put("st", 1000)
                .put("c", encrypt("246810", "meet at noon")).put("v", HashUtils.hash("meet at noon".getBytes("UTF-8")));
        send(peer, me, letter.toString());
        waitForText(host, host.top().getString(StringRes2.an_zhu_jie_mi_gai_xin_xi_jmhcnck));

        open(host, BubbleEcryptedText.class, true);
        host.pump();
        host.await(EcryptedLetterPassword.class);
        // A wrong PIN still opens the examine screen, but it shows the decryption error and not
        // the text.
        host.type(ViewIds.dt_password, "135790");
        host.await(EcryptedLetterExamine.class);
        waitForText(host, host.top().getString(StringRes2.mi_ma_cuo_wu_jie_mi_shi_bai));
        assertTrue(!host.visibleText().contains("meet at noon"));
        host.top().finish();
        host.await(SingleMessageDetailAct.class);

        open(host, BubbleEcryptedText.class, true);
        host.pump();
        host.await(EcryptedLetterPassword.class);
        host.type(ViewIds.dt_password, "246810");
        host.await(EcryptedLetterExamine.class);
        waitForText(host, "meet at noon");
        host.top().finish();
        host.await(SingleMessageDetailAct.class);

        // A 1001 letter shows its text with a countdown, then closes and burns.
        send(peer, me, letter.put("st", 1001).put("t", 3).toString());
        open(host, BubbleTracelessEcryptedText.class, true);
        host.await(EcryptedLetterPassword.class);
        host.type(ViewIds.dt_password, "246810");
        EcryptedLetterExamine examine = host.await(EcryptedLetterExamine.class);
        waitForText(host, "meet at noon");
        assertEquals(View.VISIBLE, examine.findViewById(ViewIds.container_timer).getVisibility());
        waitForText(host, "1\n");
        host.await(SingleMessageDetailAct.class);
        waitForText(host, host.top().getString(StringRes2.traceless_have_destory));
    }

    @Test
    public void burnAfterReadingTextIsGoneOnceItsTimeIsUp() throws Exception {
        AppHost host = signedIn();
        ImPeer peer = new ImPeer(AccountFlowTest.newPhone());
        SingleMessageDetailAct chat = chatWith(host, peer);
        // A burn-after-reading text shown for 2 seconds; until opened, the bubble shows only the
        // press-to-view hint.
        send(peer, me, "{\"mt\":0,\"st\":102,\"c\":\"self destruct\",\"t\":2}");
        String pressToView = host.top().getString(StringRes2.traceless_presss_to_look);
        waitForText(host, pressToView);
        assertTrue(!host.visibleText().contains("self destruct"));

        open(host, BubbleTracelessText.class, true);
        host.await(TracelessTextDetaiAct.class);
        assertTrue(host.visibleText().contains("self destruct"));
        // The viewer closes by itself when its time is up, which the wait for the chat confirms.
        host.await(SingleMessageDetailAct.class);
        waitForText(host, host.top().getString(StringRes2.traceless_have_destory));
        // Burning sets the stored message's read state to 1.
        assertEquals(1, FriendChatFlowTest.lastMessage(peer.userId).getReadState());
        // A long press on the burnt bubble opens nothing; after 500 ms of app time the chat is
        // still on top.
        open(host, BubbleTracelessText.class, true);
        host.run(500);
        assertTrue(host.top() instanceof SingleMessageDetailAct);

        // A picture and a voice clip (one the user sends in burn-after-reading mode, sent back) burn the same way, each in its own viewer.
        send(peer, me, new JSONObject().put("mt", 2).put("st", 102).put("f", "tp1").put("t", 1)
                .put("p", upload(picture("tp.jpg", 0xffcc3366))).toString());
        open(host, BubbleTracelessPic.class, true);
        TracelessPicDetailAct picture = host.await(TracelessPicDetailAct.class);
        assertTrue(((ImageView) picture.findViewById(ViewIds.traceless_pic_iv)).getDrawable() != null);
        host.await(SingleMessageDetailAct.class);
        burnAfterReading(host, chat);
        JSONObject voice = sendVoice(host, chat, peer);
        assertEquals(102, voice.getInt("st"));
        assertTwoSecondClip(download(AlbumService.buildCdnUrl2011(voice.getString("p"), String.valueOf(me), 1)));
        // The clip sent in burn-after-reading mode comes back from the peer, giving a received
        // burn-after-reading voice bubble.
        send(peer, me, voice.toString());
        open(host, BubbleTracelessVoice.class, true);
        TracelessVoiceDetailAct viewer = host.await(TracelessVoiceDetailAct.class);
        // The viewer gets the message as the KEY_ASSIST extra and plays the clip at its voice file
        // path as soon as it opens.
        assertTrue(VoicePlayer.getInstance().isPlaying(((PNMessage) viewer.getIntent().getSerializableExtra("KEY_ASSIST")).getVoiceFilePath()));
        host.await(SingleMessageDetailAct.class);
        // The voice clip counts as read once its viewer closes.
        host.waitFor(() -> FriendChatFlowTest.lastMessage(peer.userId).getReadState() == 1);
    }


    @Test
    public void publicAccountArticlesOpenInTheBrowser() throws Exception {
        AppHost host = signedIn();
        // -1 selects the public account's row, found by its type and not by an id.
        host.clickItem(ViewIds.list_view, conversationWith(host, -1), false);
        host.await(PublicAccountMsgDetailAct.class);
        waitForText(host, "Welcome");
        host.click(ViewIds.top_rl);
        WebviewBrowserAct browser = host.await(WebviewBrowserAct.class);
        String url = shadowOf((WebView) browser.findViewById(ViewIds.webview_content)).getLastLoadedUrl();
        // The article URL carries the user's id as pp_user_id but no login_auth_key.
        assertTrue(url, url.contains("/osms/") && url.contains("pp_user_id=" + me));
        assertFalse(url, url.contains("login_auth_key"));
    }

    @Test
    public void receivedBubblesOpenTheirViewersAndTheMenuCopiesAndDeletes() throws Exception {
        AppHost host = signedIn();
        ImPeer peer = new ImPeer(AccountFlowTest.newPhone());
        SingleMessageDetailAct chat = chatWith(host, peer);
        // What the app sends, the peer sends back: an over-length text, a voice clip, a photo.
        StringBuilder essay = new StringBuilder();
        // Appends numbered pieces until the text has at least 200 characters: "a long story 0 " is
        // 15, the next piece "a long story 15 " brings it to 31, and so on.
        while (essay.length() < 200) {
            essay.append("a long story ").append(essay.length()).append(' ');
        }
        host.type(ViewIds.edit_text, essay.toString());
        host.click(ViewIds.send);
        // The peer sends the app's own message back, so the over-length bubble appears on the
        // received side.
        send(peer, me, nextMessage(peer).toString());
        open(host, BubbleOverLengthText.class, false);
        host.await(SmsOverLengthTextDetailAct.class);
        // The viewer's text has no trailing space, hence the trim.
        waitForText(host, essay.toString().trim());
        host.top().finish();
        host.await(SingleMessageDetailAct.class);

        send(peer, me, sendVoice(host, chat, peer).toString());
        host.waitFor(() -> received(host, BubbleVoice.class) != null);
        // The unread dot is a sibling of the bubble content, found through its parent.
        View unread = ((View) received(host, BubbleVoice.class).getParent()).findViewById(ViewIds.left_content_unRead_icon);
        assertEquals(View.VISIBLE, unread.getVisibility());
        // The received clip shows its two-second length as 2".
        assertTrue(host.visibleText().contains("2\""));
        playReceivedVoice(host);
        host.waitFor(() -> unread.getVisibility() != View.VISIBLE);

        // The peer sends the photo back under its own name.
        send(peer, me, sendPhoto(host, chat, peer).put("f", "peer1").toString());
        host.waitFor(() -> {
            View bubble = received(host, BubbleImage.class);
            View image = bubble == null ? null : shown(bubble, ViewIds.sms_image);
            return image != null && ((ImageView) image).getDrawable() != null;
        });
        // The received picture is saved first, then the sent one, each needing exactly one
        // matching file in downloads.
        previewAndSave(host, ViewIds.left_content_container);
        previewAndSave(host, ViewIds.right_content_container);
        // A one-to-one chat's pictures are kept in its own folder, none in the circles' one.
        assertEquals(0, new File(SdCardManager.getUserDirPath(SdCardManager.UserDir.GROUP_SMS_IMAGE)).list().length);

        // Long-press on a text: copy, then delete.
        peer.sendText(me, 5, "copy me");
        waitForText(host, "copy me");
        open(host, BubbleText.class, true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("copy me", ((android.text.ClipboardManager) chat.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getText().toString());
        open(host, BubbleText.class, true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        host.waitFor(() -> !host.visibleText().contains("copy me"));
    }

    @Test
    public void newMessageNotificationOpensTheChat() throws Exception {
        AppHost host = signedIn();
        ImPeer peer = new ImPeer(AccountFlowTest.newPhone());
        // The user leaves the app (Home): its screen is paused and stopped.
        Activity tabs = host.top();
        // Pausing and stopping the only screen puts the app in the background, where new messages
        // raise a notification.
        new Instrumentation().callActivityOnPause(tabs);
        new Instrumentation().callActivityOnStop(tabs);
        peer.sendText(me, 3, "are you there?");
        ShadowNotificationManager notifications = shadowOf((NotificationManager) tabs.getSystemService(Context.NOTIFICATION_SERVICE));
        // 4097 is the notification id the app uses for this message.
        AppHarness.waitFor(() -> notifications.getNotification(4097) != null);
        Notification notification = notifications.getNotification(4097);
        assertEquals("are you there?", notification.extras.getString(Notification.EXTRA_TEXT));

        // Opening the notification's saved content intent takes the same path as tapping the
        // notification.
        host.open(shadowOf(notification.contentIntent).getSavedIntent());
        SingleMessageDetailAct chat = host.await(SingleMessageDetailAct.class);
        waitForText(host, "are you there?");
        // The chat is addressed by the peer's id as a string in KEY_GROUP_ID.
        assertEquals(String.valueOf(peer.userId), chat.getIntent().getStringExtra("KEY_GROUP_ID"));
    }

    @Test
    public void assistantChatSendsFeedbackAndStoresTheReply() throws Exception {
        AppHost host = signedIn();
        // The assistant's chat, as its notification opens it.
        host.open(new Intent(RuntimeEnvironment.getApplication(), TabHostAct.class)
                .putExtra("KEY_FUNCTION", 0).putExtra("KEY_INT_ID", 10000).putExtra("KEY_INDEX", 3));
        host.await(AssistantMessageDetailAct.class);
        host.type(ViewIds.edit_text, "please add dark mode");
        host.click(ViewIds.send);
        String reply = host.top().getString(StringRes2.ni_fan_kui_yi_jin_sd);
        waitForText(host, reply);
        assertTrue(host.visibleText().contains("please add dark mode"));
        // The reply is stored under the assistant's id 10000 with direction 0.
        PNMessage stored = FriendChatFlowTest.lastMessage(10000);
        assertEquals(reply, stored.getContent());
        assertEquals(0, stored.getDirection());
    }

    @Test
    public void receivedGifVideoAndPictureWithVoiceOpenTheirViewers() throws Exception {
        AppHost host = signedIn();
        ImPeer peer = new ImPeer(AccountFlowTest.newPhone());
        SingleMessageDetailAct chat = chatWith(host, peer);
        // Another client uploads each file and sends its message.
        File gif = new File(chat.getCacheDir(), "anim.gif");
        // A blank 32 by 32 GIF is enough for GifDrawable to load.
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "gif", gif);
        // mt 11 is a GIF message; "f" names the file and "p" is where the upload stored it.
        send(peer, me, new JSONObject().put("mt", 11).put("st", 101).put("f", "anim1").put("p", upload(gif)).toString());
        open(host, BubbleGif.class, false);
        GifPreviewAct preview = host.await(GifPreviewAct.class);
        host.waitFor(() -> ((ImageView) preview.findViewById(ViewIds.gif_view)).getDrawable() instanceof GifDrawable);
        preview.finish();
        host.await(SingleMessageDetailAct.class);

        File video = new File(chat.getCacheDir(), "clip.mp4");
        // Only a short file is written; the test checks that the player is given a path, not that
        // the video plays.
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        send(peer, me, new JSONObject().put("mt", 6).put("st", 101).put("f", "clip1").put("p", upload(video)).put("t", 3).toString());
        open(host, BubbleVideo.class, false);
        VideoPreviewAct player = host.await(VideoPreviewAct.class);
        host.waitFor(() -> shadowOf((VideoView) player.findViewById(ViewIds.video_view)).getVideoPath() != null);
        player.finish();
        host.await(SingleMessageDetailAct.class);

        File zip = new File(chat.getCacheDir(), "iv.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The zip holds a picture entry and a voice entry, named after the message's "f"
            // value, here iv1, with _i and _v.
            out.putNextEntry(new ZipEntry("iv1_i"));
            out.write(Files.readAllBytes(picture("iv.jpg", 0xff66cc33).toPath()));
            out.putNextEntry(new ZipEntry("iv1_v"));
            out.write(SPEECH);
        }
        // mt 7 is a picture with voice, its voice lasting t = 2 seconds, shown as 2" in the
        // viewer.
        send(peer, me, new JSONObject().put("mt", 7).put("st", 101).put("f", "iv1").put("p", upload(zip)).put("t", 2).toString());
        open(host, BubbleImageVoice.class, false);
        ImageVoiceDetailAct detail = host.await(ImageVoiceDetailAct.class);
        host.waitFor(() -> ((ImageView) detail.findViewById(ViewIds.image_voice_image)).getDrawable() != null);
        assertTrue(host.visibleText().contains("2\""));
    }

    /** Uploads a file as another client of the backend does; returns its name there. */
    private static String upload(File file) {
        // A one-element array lets the callback lambda write the result, which an effectively
        // final local could not receive.
        final String[] name = new String[1];
        // The file show URL with 1 as its second argument is used for uploading; the response body
        // is the name stored on the server.
        HttpManager.getInstance().execute(new HttpRequest(AlbumService.buildFileShowUrl(file.getName(), 1))
                .setUploadPath(file.getPath()).addCallback(response -> name[0] = response));
        // The request completes asynchronously, so this blocks until the callback has set a name;
        // a failed upload leaves it null and the wait does not end with a result.
        AppHarness.waitFor(() -> name[0] != null);
        return name[0];
    }
}
