package cn.talnerex.phonewo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.talnerex.phonewo.activity.media.MRL;
import cn.talnerex.phonewo.activity.message.SingleMessageDetailAct;
import cn.talnerex.phonewo.model.EmojiResources;
import cn.talnerex.phonewo.service.AlbumService;

/** Messages: the conversation list, the one-to-one chat and its bubbles, the assistant, public accounts, notifications. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessagesTest {
    private int me;

    /** Starts the app from its launcher and signs a new user in. */
    private AppHost signedIn() {
        AppHarness.startServices();
        if (AccountFlowTest.currentUserId() != 0) {
            AppHarness.Events events = AppHarness.listen(2025);
            cn.talnerex.phonewo.service.ServiceClient.getInstance().logout();
            events.next(2025);
            events.stop();
        }
        final AppHost host = AppHost.start();
        me = AccountFlowTest.registerAndLogIn(AccountFlowTest.newPhone()).getInt("KEY_USER_ID");
        // Until the tab screen has its layouts, the screen the log-in opens is left unopened.
        final boolean[] dropped = new boolean[1];
        AppHarness.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            while (shadowOf(host.top()).getNextStartedActivityForResult() != null) {
                dropped[0] = true;
            }
            return dropped[0];
        });
        return host;
    }

    private static SingleMessageDetailAct openChat(AppHost host, int userId) {
        host.open(new Intent(RuntimeEnvironment.getApplication(), SingleMessageDetailAct.class)
                .putExtra("KEY_USER_ID", userId).putExtra("KEY_GROUP_ID", String.valueOf(userId)));
        return host.await(SingleMessageDetailAct.class);
    }

    private static void waitForText(final AppHost host, final String text) {
        host.waitFor(() -> host.visibleText().contains(text));
    }

    /** The JSON of the next message the peer receives. */
    private static JSONObject nextMessage(ImPeer peer) throws Exception {
        return new JSONObject((String) peer.next("onNewSms")[4]);
    }

    private static void touch(View view, int action) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static File picture(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void textSentInTheChatReachesThePeerAndItsReplyShows() throws Exception {
        AppHost host = signedIn();
        ImPeer peer = new ImPeer(AccountFlowTest.newPhone());
        openChat(host, peer.userId);
        host.type(ViewIds.edit_text, "hello there");
        host.click(ViewIds.send);
        Object[] got = peer.next("onNewSms");
        assertEquals(me, got[2]);
        assertEquals("hello there", new JSONObject((String) got[4]).getString("c"));
        peer.sendText(me, 7, "hi back");
        waitForText(host, "hi back");
        assertTrue(host.visibleText().contains("hello there"));
    }

    @Test
    public void emojiVoiceClipAndPhotoSentFromTheChatReachThePeer() throws Exception {
        AppHost host = signedIn();
        ImPeer peer = new ImPeer(AccountFlowTest.newPhone());
        SingleMessageDetailAct chat = openChat(host, peer.userId);
        // An emoji from the face panel goes as its code.
        host.click(ViewIds.face);
        GridView faces = (GridView) ((ViewGroup) chat.findViewById(ViewIds.face_view_pager)).getChildAt(0);
        faces.performItemClick(null, 0, faces.getItemIdAtPosition(0));
        host.click(ViewIds.send);
        assertEquals(EmojiResources.getCodes()[0], nextMessage(peer).getString("c"));

        // A voice clip: the empty send button turns into press-to-talk; hold, speak, release.
        host.click(ViewIds.send);
        View record = chat.findViewById(ViewIds.press_record);
        touch(record, MotionEvent.ACTION_DOWN);
        host.pump();
        assertEquals(View.VISIBLE, chat.findViewById(ViewIds.press_recorder_view).getVisibility());
        byte[] speech = {'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3};
        Object recorder = field(chat.findViewById(ViewIds.message_input_box), "recorder");
        Files.write(new File((String) field(recorder, "path")).toPath(), speech);
        Thread.sleep(1300);
        touch(record, MotionEvent.ACTION_UP);
        JSONObject voice = nextMessage(peer);
        assertEquals(1, voice.getInt("mt"));
        assertEquals(1, voice.getInt("t"));
        assertArrayEquals(speech, download(AlbumService.buildCdnUrl2011(voice.getString("p"), String.valueOf(me), 1)));
        assertEquals(View.GONE, chat.findViewById(ViewIds.press_recorder_view).getVisibility());

        // A photo picked in the gallery.
        MRL mrl = new MRL();
        mrl.setFilePath(picture("picked.jpg", 0xff3366cc).getPath());
        ArrayList<MRL> mrls = new ArrayList<MRL>();
        mrls.add(mrl);
        shadowOf(chat).callOnActivityResult(100, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("mrls", mrls));
        JSONObject photo = nextMessage(peer);
        assertEquals(2, photo.getInt("mt"));
        byte[] jpeg = download(AlbumService.buildCdnUrl2011(photo.getString("p"), String.valueOf(me), 0));
        assertEquals((byte) 0xff, jpeg[0]);
        assertEquals((byte) 0xd8, jpeg[1]);
    }
}
