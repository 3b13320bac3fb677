/*
 * Runs AlbumService and UploadService jobs the way the screens call them and checks the replies
 * from the local backend that AppHarness starts. Before each test a login is faked on the current
 * user: a new user id counted up from 700000 and an auth key of "key" plus that id. A listener is
 * also opened for events 2026, 2027, 2036, 2039, 2046 and 2067, and the After method closes it.
 * Each test starts a job and then either blocks on events.next for its event id or polls a
 * callback result with AppHarness.waitFor. It then reads KEY_RESULT, which is 0 on success, and
 * any other bundle keys.
 */
package cn.talnerex.phonewo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.longmaster.phoneplus.audioadapter.model.AudioAdapterFile;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.model.SecreatAttach;
import cn.talnerex.phonewo.model.SecreatAttach.AttachType;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.push.PushManager;
import cn.talnerex.phonewo.service.upload.UploadService;

/** The jobs of the app's HTTP facade against the local backend, as the screens call them. */
@RunWith(RobolectricTestRunner.class)
public class HttpJobsTest {
    /**
     * The counter is static so ids keep rising across tests in one run: the first test gets
     * 700001, the next 700002.
     */
    private static int lastUserId = 700000;

    private int userId;
    private AppHarness.Events events;

    @Before
    public void logIn() {
        AppHarness.startBackend();
        MasterInfo user = LoginUserManager.getInstance().getCurrentUser();
        userId = ++lastUserId;
        user.setUserId(userId);
        user.setAuthKey("key" + userId);
        // The listener opens before any job starts, so a reply cannot arrive before listening
        // begins.
        events = AppHarness.listen(2026, 2027, 2036, 2039, 2046, 2067);
    }

    @After
    public void stopListening() {
        events.stop();
    }

    private static File writeFile(byte[] data) throws Exception {
        // The temp file sits in the app's cache directory and has a .jpg suffix.
        File file = File.createTempFile("upload", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        Files.write(file.toPath(), data);
        return file;
    }

    private static byte[] randomBytes(int length) {
        byte[] data = new byte[length];
        // Seeding Random with the length makes the data repeatable: the same length always yields
        // the same bytes.
        new Random(length).nextBytes(data);
        return data;
    }

    /** Publishing as PublishPrivateTalkAct does: picture first (2026), then the post (2027). */
    @Test
    @SuppressWarnings("unchecked")
    public void publishedPostIsListedInTheAuthorsSpace() throws Exception {
        AlbumService album = AlbumService.getInstance();
        File picture = writeFile(randomBytes(3000));
        // Uploading the picture returns, through event 2026, the attachment with its server-side
        // name, and the post then references that attachment.
        album.uploadSecretAttach("publish", new SecreatAttach(picture, AttachType.IMAGE, 0, 0));
        Bundle uploaded = events.next(2026);
        assertEquals(0, uploaded.getInt("KEY_RESULT"));
        SecreatAttach attach = (SecreatAttach) uploaded.getSerializable("KEY_EXTRA_DATA");
        album.submitSecretTask("publish", -1, 6, "hello", attach, "", "", 0f, "", -1, "", 0);
        assertEquals(0, events.next(2027).getInt("KEY_RESULT"));

        // Reads the user's space back; event 2039 carries the page as a serializable list under
        // KEY_LIST.
        album.fetchPostList("space", userId, "0", 4);
        Bundle page = events.next(2039);
        assertEquals(0, page.getInt("KEY_RESULT"));
        List<HoneyPosted> list = (List<HoneyPosted>) page.getSerializable("KEY_LIST");
        // A fresh user id has no other posts, so exactly one is expected.
        assertEquals(1, list.size());
        assertEquals("hello", list.get(0).getContent());
        assertEquals(userId, list.get(0).getUserID());
        // The listed post must name the same image that the upload returned.
        assertEquals(attach.getAttachName(), list.get(0).getImgName());
    }

    /** A circle head image through the transfer queue (2036), fetched back by its address. */
    @Test
    public void uploadedFileIsDownloadedByteForByte() throws Exception {
        byte[] data = randomBytes(50000);
        File source = writeFile(data);
        // The upload queue is started before the task is added to it.
        UploadService.getInstance().start();
        UploadService.getInstance().addTask(true, 260, AlbumService.buildGroupUploadUrl(source.getPath(), userId),
                source.getPath(), "");
        assertEquals(0, events.next(2036).getInt("KEY_RESULT"));

        // The download callback puts the code as a string in result[0] and the saved path in
        // result[1]. waitFor polls until result[0] is set.
        final String[] result = new String[2];
        File dest = new File(source.getPath() + ".copy");
        // Reads the upload back from buildGroupFileUrl(userId, 1).
        AlbumService.createFileDownload("head", AlbumService.buildGroupFileUrl(userId, 1), dest.getPath(),
                (key, code, path) -> {
                    result[0] = String.valueOf(code);
                    result[1] = path;
                });
        AppHarness.waitFor(() -> result[0] != null);
        assertEquals("0", result[0]);
        // The downloaded file must equal the 50000 uploaded bytes exactly.
        assertArrayEquals(data, Files.readAllBytes(new File(result[1]).toPath()));
    }

    /** Deleting a post that does not exist: the caller gets its event 2046 with the backend's code. */
    @Test
    public void errorReplyReachesTheCallerAsItsEvent() {
        // The backend knows no post with this id.
        AlbumService.getInstance().reportAction("delete", "no-such-post", 0, userId, 3);
        Bundle reply = events.next(2046);
        // The backend's code -2 arrives unchanged as KEY_RESULT.
        assertEquals(-2, reply.getInt("KEY_RESULT"));
        // The reply carries the thread id back, so the caller can tell which post failed.
        assertEquals("no-such-post", reply.getString("KEY_THREAD_ID"));
    }

    /** The call audio pack, downloaded and loaded as the login does it, names the user's channel. */
    @Test
    public void clientPackLoadsAsTheUsersAudioChannel() throws Exception {
        final String[] path = new String[1];
        // A nonzero code stores an empty path so that waitFor still ends. The FileInputStream
        // below then fails the test.
        AlbumService.getInstance().downloadClientPack(null, 0, (key, code, value) -> path[0] = code == 0 ? value : "");
        AppHarness.waitFor(() -> path[0] != null);
        AudioAdapterFile pack = PushManager.getInstance().getCallModel();
        // The pack is loaded with the auth key set in logIn, "key" plus the user id.
        assertTrue(pack.load(new FileInputStream(path[0]), "key" + userId));
        // The channel's user id must be this test's id as a string.
        assertEquals(String.valueOf(userId), pack.getChannelInfo().getUserId());
    }
}
