package cn.talnerex.phonewo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.talnerex.phonewo.activity.message.SingleMessageDetailAct;

/** Messages: the conversation list, the one-to-one chat and its bubbles, the assistant, public accounts, notifications. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessagesTest {
    private int me;

    /** Starts the app from its launcher and signs a new user in. */
    private AppHost signedIn() {
        AppHost host = AppHost.start();
        me = AccountFlowTest.registerAndLogIn(AccountFlowTest.newPhone()).getInt("KEY_USER_ID");
        // Until the tab screen has its layouts, the screen the log-in opens is left unopened.
        for (int i = 0; i < 80; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            while (shadowOf(host.top()).getNextStartedActivityForResult() != null) {
            }
        }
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
        host.screenshot(new File("target/chat.png"));
    }
}
