/*
 * Drives the app's picture flows under Robolectric with native graphics, so bitmaps hold real
 * pixels. The flows covered are the picker with its album, crop and camera screens, the
 * full-screen previewer, and publishing, liking and deleting private photos. Before each test,
 * storage is mounted, the Gallery provider is registered under the MediaStore authority, and a
 * lifecycle callback records every created activity, so a picker's result can be read after it has
 * gone. Pictures enter through addToGallery, which writes a striped JPEG and inserts its row into
 * Gallery. The helpers then walk the album picker by folder and file name. JpegCamera makes the
 * shutter yield a real JPEG.
 */
package cn.talnerex.phonewo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import com.pcp.jni.PCPServer;

import cn.talnerex.phonewo.activity.album.AlbumListAct;
import cn.talnerex.phonewo.activity.album.AlbumMineDetailAct;
import cn.talnerex.phonewo.activity.album.AlbumOthersDetailAct;
import cn.talnerex.phonewo.activity.album.PublishAct;
import cn.talnerex.phonewo.common.Typed;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.phonewo.activity.media.ImageSelectAct;
import cn.talnerex.phonewo.activity.media.MRL;
import cn.talnerex.phonewo.activity.media.MediaUtils2;
import cn.talnerex.phonewo.activity.media.PicturePreviewerAct;
import cn.talnerex.phonewo.activity.media.album.AlbumActivity;
import cn.talnerex.phonewo.activity.media.album.ImageBucket;
import cn.talnerex.phonewo.activity.media.album.gallery.MediaItem;
import cn.talnerex.phonewo.activity.media.camera.CameraAct;
import cn.talnerex.phonewo.activity.media.crop.CropActivity;
import cn.talnerex.phonewo.activity.other.CompleteUserDetailAct;
import cn.talnerex.phonewo.activity.other.TabHostAct;
import cn.talnerex.phonewo.model.AlbumDetailInfoList;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.model.SecreatAttach;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.ServiceClient;

/** Pictures: the picker, camera and crop for any caller, the previewer, and the private photo albums. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PicturesTest.JpegCamera.class)
public class PicturesTest {
    /**
     * Set anew in the setup method for each test.
     */
    private AppHost host;
    /** The activities the app created, newest last, so a test can read a picker's result. */
    private final List<Activity> created = new ArrayList<Activity>();

    /**
     * Storage and the gallery are put in place before startSignedOut, so the app finds both from
     * its first activity on.
     */
    @Before
    public void startWithAGallery() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // JUnit builds a new test instance per test, so each test's created list starts empty.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Created(created));
        host = AppFlows.startSignedOut();
    }

    /**
     * The profile screen's avatar picker must hand back a 500x500 crop whose centre keeps the
     * source colour within JPEG tolerance.
     */
    @Test
    public void picksAGalleryPictureAndTheCallerGetsItCropped() throws Exception {
        addToGallery("DCIM/Camera", "beach.jpg", 800, 600, 0xff2080c0);
        atProfileCompletion();
        host.click(ViewIds.head_image);
        cropFromGallery("beach.jpg");
        host.click(ViewIds.btn_ok);
        CompleteUserDetailAct profile = host.await(CompleteUserDetailAct.class);

        Drawable avatar = ((ImageView) profile.findViewById(ViewIds.head_image)).getDrawable();
        assertEquals(500, avatar.getIntrinsicWidth());
        assertEquals(500, avatar.getIntrinsicHeight());
        Bitmap shown = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
        // A drawable draws only into its bounds, which start empty, so they are set before
        // drawing.
        avatar.setBounds(0, 0, 500, 500);
        avatar.draw(new Canvas(shown));
        assertColor(0xff2080c0, shown.getPixel(250, 250));
    }

    @Test
    public void aTwoFingerTurnRotatesTheCropAQuarter() throws Exception {
        // The picture is two stripes: red on x 0 to 400 and blue on 400 to 800. A clockwise
        // quarter turn moves the left stripe to the top.
        addToGallery("DCIM/Camera", "halves.jpg", 800, 600, 0xffe02020, 0xff2020e0);
        AppFlows.signUp(host);
        // The picker is started as any caller would start it, with request code 7 and a 300x300
        // crop. It is fetched from the created list because the album screen covers it.
        ImageSelectAct.startCropWithSize(host.top(), 7, 300, 300, false);
        host.pump();
        ImageSelectAct picker = last(ImageSelectAct.class);
        cropFromGallery("halves.jpg");
        View cropView = host.top().findViewById(ViewIds.cropView);
        ImageView image = (ImageView) ((ViewGroup) cropView).getChildAt(0);
        // Two fingers 280 px apart, upright, turn 45 degrees clockwise; again while the picture
        // has not moved (it ignores touches while it settles).
        host.waitFor(() -> {
            // The gesture is sent only while the rotation is still 0. The second finger moves from
            // (0,280) to (-200,200) relative to the first, which keeps the gap at about 280 to 283
            // px while the screen angle goes from 90 to 135 degrees. The test then waits for the
            // view to show 90.
            if (MediaUtils2.getRotationDegrees(image.getImageMatrix()) == 0) {
                long down = SystemClock.uptimeMillis();
                cropView.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_DOWN, 160, 100));
                // OR-ing 1 << 8 puts pointer index 1 into the action's index bits, so this event
                // marks the second finger as the one going down.
                cropView.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_POINTER_DOWN | 1 << 8, 160, 100, 160, 380));
                cropView.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_MOVE, 260, 100, 60, 300));
                // The second finger lifts first, and the final ACTION_UP carries only the first
                // finger.
                cropView.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_POINTER_UP | 1 << 8, 260, 100, 60, 300));
                cropView.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_UP, 260, 100));
            }
            return MediaUtils2.getRotationDegrees(image.getImageMatrix()) == 90;
        });
        host.click(ViewIds.btn_ok);
        host.waitFor(picker::isDestroyed);

        // Results come back as MRL parcelables under "mrls". On the 300x300 crop, probes at 30 and
        // 270 sit well inside each half.
        ArrayList<MRL> mrls = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("mrls");
        Bitmap cropped = BitmapFactory.decodeFile(mrls.get(0).getFilePath());
        // The left (red) half is now on top.
        assertColor(0xffe02020, cropped.getPixel(30, 30));
        assertColor(0xffe02020, cropped.getPixel(270, 30));
        assertColor(0xff2020e0, cropped.getPixel(30, 270));
        assertColor(0xff2020e0, cropped.getPixel(270, 270));
    }

    /**
     * The land qualifier gives a landscape surface. The camera shadow's 640x480 shot must come
     * back 480 wide and 640 high.
     */
    @Test
    @Config(qualifiers = "land")
    public void takesAPictureWithTheCamera() throws Exception {
        AppFlows.signUp(host);
        ImageSelectAct.startForPurpose(host.top(), 100, ImageSelectAct.Purpose.CAMERA);
        host.pump();
        ImageSelectAct picker = last(ImageSelectAct.class);
        CameraAct camera = host.await(CameraAct.class);
        SurfaceView surface = (SurfaceView) camera.findViewById(ViewIds.act_camera_surface_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // The callbacks are iterated over a copy, so a callback that adds or removes callbacks
        // while it runs cannot break the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // The fake holder sends no surface events by itself, so created and changed are sent by
        // hand. The camera controls becoming visible afterwards shows the screen reacted.
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, surface.getWidth(), surface.getHeight());
        View controls = camera.findViewById(ViewIds.container);
        host.waitFor(() -> controls.getVisibility() == View.VISIBLE);
        host.click(ViewIds.act_camera_btn_take_picture);
        host.waitFor(picker::isDestroyed);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<MRL> mrls = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("mrls");
        Bitmap picture = BitmapFactory.decodeFile(mrls.get(0).getFilePath());
        // Without an accelerometer the phone counts as upright, so the landscape shot is turned.
        assertEquals(480, picture.getWidth());
        assertEquals(640, picture.getHeight());
        // The probe sits at the centre of the 480x640 result.
        assertColor(CAMERA_COLOR, picture.getPixel(240, 320));
    }

    /**
     * Three grey pictures go into the Pictures folder, and the picker's limit is 2 (request code
     * 3). Checking positions 2, 0 and then 1 must accept the first two and refuse the third with
     * the limit toast. The picks must come back in the order they were checked, not in grid order.
     */
    @Test
    public void albumPickerStopsAtItsLimitAndReturnsThePicksInOrder() throws Exception {
        for (String name : new String[] {"a.jpg", "b.jpg", "c.jpg"}) {
            addToGallery("Pictures", name, 400, 400, 0xff808080);
        }
        AppFlows.signUp(host);
        ImageSelectAct.startAlbumWithLimit(host.top(), 3, 2);
        host.pump();
        ImageSelectAct picker = last(ImageSelectAct.class);
        AlbumActivity album = host.await(AlbumActivity.class);
        AdapterView<?> buckets = (AdapterView<?>) album.findViewById(ViewIds.listView1);
        host.clickItem(ViewIds.listView1, bucketNamed(buckets, "Pictures"), false);
        AdapterView<?> grid = (AdapterView<?>) album.findViewById(ViewIds.gridView1);
        // The test waits for child views, not adapter items, because the checkboxes are clicked on
        // the views themselves.
        host.waitFor(() -> grid.getChildCount() == 3);
        for (int i : new int[] {2, 0, 1}) {
            grid.getChildAt(i).findViewById(ViewIds.checkBox).performClick();
            // Pumping after each click lets each selection be handled before the next one.
            host.pump();
        }
        assertEquals(album.getString(StringRes2.ni_zui_duo_neng_xuan_z1dztp, 2), ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) grid.getChildAt(1).findViewById(ViewIds.checkBox)).isChecked());
        host.click(ViewIds.check_ok);
        host.waitFor(picker::isDestroyed);

        ArrayList<MRL> mrls = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("mrls");
        assertEquals(2, mrls.size());
        assertEquals(((MediaItem) grid.getItemAtPosition(2)).getPath(), mrls.get(0).getFilePath());
        assertEquals(((MediaItem) grid.getItemAtPosition(0)).getPath(), mrls.get(1).getFilePath());
    }

    /**
     * Storage is removed only once the profile screen is reached, so sign-up ran with it mounted.
     * The picker must then finish at once with RESULT_FIRST_USER and a toast, leaving the profile
     * screen on top.
     */
    @Test
    public void withoutStorageThePickerSaysSoAndReturnsNothing() {
        atProfileCompletion();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        host.click(ViewIds.head_image);
        // The picker never stays on top, so it is taken from the created list.
        ImageSelectAct picker = last(ImageSelectAct.class);
        host.await(CompleteUserDetailAct.class);
        assertTrue(picker.isDestroyed());
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(picker).getResultCode());
        assertEquals(picker.getString(StringRes2.wei_fa_xian_sd_ka), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previewerSavesThePictureToDownloadsAndTheGallery() throws Exception {
        File photo = writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "chat.jpg"), 600, 400, 0xffc04020);
        MRL.Image image = new MRL.Image();
        image.setUrl("http://files.example/chat.jpg");
        image.setFilePath(photo.getPath());
        ArrayList<MRL.Image> images = new ArrayList<MRL.Image>();
        images.add(image);
        AppFlows.signUp(host);
        // What earlier tests' previewers saved stays in the folder.
        List<File> before = Arrays.asList(new File(SdCardManager.downloadsDir).listFiles());
        PicturePreviewerAct.start(host.top(), images, 0);
        PicturePreviewerAct previewer = host.await(PicturePreviewerAct.class);
        ImageView zoomed = (ImageView) previewer.findViewById(ViewIds.saiv_image);
        host.waitFor(() -> zoomed.getDrawable() != null);
        float x = zoomed.getWidth() / 2f, y = zoomed.getHeight() / 2f;
        // The press is held for 1000 ms of run time before the up event, longer than Android's
        // default 500 ms long-press timeout. Item 0 of the dialog it opens is then clicked.
        zoomed.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0));
        host.run(1000);
        zoomed.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        host.pump();

        // Removing the files that were there before isolates the one file this save wrote.
        // Gallery's insert does not fill _display_name, so the row lookup finds the save only if
        // the app set that name itself.
        List<File> saved = new ArrayList<File>(Arrays.asList(new File(SdCardManager.downloadsDir).listFiles()));
        saved.removeAll(before);
        assertEquals(1, saved.size());
        assertEquals(previewer.getString(StringRes2.tu_xiang_yi_bao_cun_d, saved.get(0).getPath()), ShadowToast.getTextOfLatestToast());
        try (Cursor row = previewer.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, "_display_name = ?", new String[] {saved.get(0).getName()}, null)) {
            assertEquals(1, row.getCount());
        }
    }

    /**
     * Star level 3 is set so this user may publish. The 1600x1200 picture is then read back over
     * the URL that AlbumService builds for the post.
     */
    @Test
    public void publishesAPrivatePhotoToThePhotoWall() throws Exception {
        addToGallery("DCIM/Camera", "me.jpg", 1600, 1200, 0xffd0a040);
        int me = AppFlows.signUp(host);
        PCPServer.setStarLevel(me, 3);
        AlbumListAct wall = openPhotoWall();
        publishFromTheWall("me.jpg");
        host.await(AlbumListAct.class);

        AdapterView<?> grid = (AdapterView<?>) wall.findViewById(ViewIds.gridview);
        HoneyPosted post = postBy(grid, me);
        try (InputStream in = new URL(AlbumService.buildPostedUrl(post, Typed.EAttachType.IMAGE)).openStream()) {
            Bitmap stored = BitmapFactory.decodeStream(in);
            // The stored picture must be downscaled to at most 737280 pixels in area. For example,
            // 960x720 gives 691200, which passes, while the original's 1920000 would fail.
            assertTrue(stored.getWidth() * stored.getHeight() <= 960 * 768);
            // The aspect check allows 0.01 either side of 1.333.
            assertEquals(4f / 3, stored.getWidth() / (float) stored.getHeight(), 0.01f);
        }
    }

    /**
     * The small picture is 150x300 and the big one 400x300. This user gets no star level, so
     * publishing the big one must be refused with a toast.
     */
    @Test
    public void publishingRefusesTooSmallPicturesAndUsersWithoutStars() throws Exception {
        addToGallery("DCIM/Camera", "small.jpg", 150, 300, 0xff404040);
        addToGallery("DCIM/Camera", "big.jpg", 400, 300, 0xff404040);
        AppFlows.signUp(host);
        openPhotoWall();
        host.click(ViewIds.sys_header_img_right);
        pickFromGallery("Camera", "small.jpg");
        host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // No picture is ready to go, so OK stays disabled.
        assertFalse(host.await(PublishAct.class).findViewById(ViewIds.btn_ok).isEnabled());
        // Confirming the small-picture dialog must return to the wall before the second attempt.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.await(AlbumListAct.class);

        PublishAct publish = publishFromTheWall("big.jpg");
        assertEquals(publish.getString(StringRes2.mei_li_deng_ji_guo_di_wffb), ShadowToast.getTextOfLatestToast());
        // After the refusal, the publish screen must still be the very activity on top.
        assertTrue(host.top() == publish);
    }

    @Test
    public void anotherUserLikesAPhotoAndTheOwnerDeletesIt() throws Exception {
        String phone = AppFlows.newPhone();
        int owner = AppFlows.signUp(host, phone, "Ann", "secret1");
        // Star level 4 is what the other user's rating bar must later show.
        PCPServer.setStarLevel(owner, 4);
        publishAsCurrentUser(writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "mine.jpg"), 800, 600, 0xff6060c0));
        // Logging out makes the next sign-up a different user, who is the one that likes the
        // photo.
        ServiceClient.getInstance().logout();

        AppFlows.signUp(host);
        AdapterView<?> wall = (AdapterView<?>) openPhotoWall().findViewById(ViewIds.gridview);
        // positionOf compares by identity, so it finds the exact item object that postBy took from
        // this grid.
        host.clickItem(ViewIds.gridview, positionOf(wall, postBy(wall, owner)), false);
        AlbumOthersDetailAct photo = host.await(AlbumOthersDetailAct.class);
        RatingBar stars = (RatingBar) photo.findViewById(ViewIds.charisma);
        host.waitFor(() -> photo.findViewById(ViewIds.image) != null && stars.getRating() == 4);
        host.click(ViewIds.zan_rl);
        assertEquals("1", ((TextView) photo.findViewById(ViewIds.zan)).getText().toString());
        ServiceClient.getInstance().logout();

        // The owner logs back in with the same +86 form of the number that sign-up registered.
        AppFlows.logIn(host, "+86" + phone, "secret1");
        host.await(TabHostAct.class);
        wall = (AdapterView<?>) openPhotoWall().findViewById(ViewIds.gridview);
        HoneyPosted post = postBy(wall, owner);
        // The owner's grid must count the one like.
        assertEquals(1, post.getCommendNum());
        host.clickItem(ViewIds.gridview, positionOf(wall, post), false);
        AlbumMineDetailAct mine = host.await(AlbumMineDetailAct.class);
        host.waitFor(() -> mine.findViewById(ViewIds.image) != null);
        host.click(ViewIds.sys_header_img_right);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The lambda needs an effectively final variable, and wall was reassigned, so a copy is
        // made.
        AdapterView<?> shown = wall;
        host.waitFor(() -> host.top() instanceof AlbumListAct && positionOf(shown, post) < 0);
        // Listening starts before the fetch, so event 2101 cannot be missed. The owner's album
        // detail on the server must then be empty.
        AppHarness.Events events = AppHarness.listen(2101);
        AlbumService.getInstance().fetchAlbumDetail("check", owner, "0");
        assertEquals(0, ((AlbumDetailInfoList) events.next(2101).getSerializable("KEY_DATA")).getList().size());
        events.stop();
    }

    /**
     * Two photos are posted by one owner, then a second user opens the owner's album through
     * KEY_ACCOUNT_ID. After a pull from the end finishes, tapping position 1 must show that same
     * post's photo in the pager.
     */
    @Test
    public void aPulledUpAlbumStillOpensTheTappedPhoto() throws Exception {
        int owner = AppFlows.signUp(host);
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        publishAsCurrentUser(writeJpeg(new File(cache, "older.jpg"), 800, 600, 0xff6060c0));
        publishAsCurrentUser(writeJpeg(new File(cache, "newer.jpg"), 800, 600, 0xffc06060));
        ServiceClient.getInstance().logout();

        AppFlows.signUp(host);
        host.open(new Intent(RuntimeEnvironment.getApplication(), AlbumListAct.class).putExtra("KEY_ACCOUNT_ID", owner));
        AlbumListAct album = host.await(AlbumListAct.class);
        AdapterView<?> grid = (AdapterView<?>) album.findViewById(ViewIds.gridview);
        host.waitFor(() -> grid.getCount() == 2);
        PullToRefreshBase<?> pull = (PullToRefreshBase<?>) album.findViewById(ViewIds.pullToRefreshGridView);
        pull.setRefreshingFromEnd();
        host.waitFor(() -> !pull.isRefreshing());
        // The item is read after the refresh, so it is the one actually at position 1 when tapped.
        HoneyPosted tapped = (HoneyPosted) grid.getItemAtPosition(1);
        host.clickItem(ViewIds.gridview, 1, false);
        ViewPager pager = (ViewPager) host.await(AlbumOthersDetailAct.class).findViewById(ViewIds.viewpager);
        // A pump lets the pager lay out and scroll to the current page before it is read.
        host.pump();

        assertEquals(AlbumService.buildPostedUrl(tapped, Typed.EAttachType.IMAGE), shownPhotoUrl(pager));
    }

    /* ---------------- helpers ---------------- */

    /** Signs a new user up from the start screen up to the profile screen that follows the SMS code. */
    private void atProfileCompletion() {
        String phone = AppFlows.newPhone();
        AppFlows.requestCode(host, phone);
        // The code typed is the one PCPServer last sent to the +86 form of the number.
        host.type(ViewIds.verify_code, PCPServer.lastSmsCode("+86" + phone));
        host.click(ViewIds.submit);
        host.await(CompleteUserDetailAct.class);
    }

    /** With the album picker on top: picks the picture in the Camera folder; ends once the crop screen shows it. */
    private void cropFromGallery(String fileName) {
        pickFromGallery("Camera", fileName);
        ViewGroup cropView = (ViewGroup) host.await(CropActivity.class).findViewById(ViewIds.cropView);
        // The crop view's child at index 2 becoming GONE is taken as the sign that the picture has
        // loaded, so this relies on the view's child order.
        host.waitFor(() -> cropView.getChildAt(2).getVisibility() == View.GONE);
    }

    /** The photo wall of every user's private photos, which no screen opens yet. */
    private AlbumListAct openPhotoWall() {
        host.open(new Intent(RuntimeEnvironment.getApplication(), AlbumListAct.class));
        return host.await(AlbumListAct.class);
    }

    /** A touch event of one or two fingers at (x, y) pairs. */
    private static MotionEvent fingers(long downTime, int action, float... xy) {
        // The count is half the length of xy, so an odd trailing value is dropped. Pointer ids are
        // 0 and 1 by index.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // After the coordinates come metaState 0, buttonState 0, x and y precision 1, then
        // deviceId, edgeFlags, source and flags, all 0.
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** In the album picker on top: opens the folder and taps the picture with this file name. */
    private void pickFromGallery(String folder, String fileName) {
        AlbumActivity album = host.await(AlbumActivity.class);
        AdapterView<?> buckets = (AdapterView<?>) album.findViewById(ViewIds.listView1);
        host.clickItem(ViewIds.listView1, bucketNamed(buckets, folder), false);
        AdapterView<?> grid = (AdapterView<?>) album.findViewById(ViewIds.gridView1);
        // The wait covers the folder's pictures loading after the folder is tapped.
        host.waitFor(() -> grid.getCount() > 0);
        for (int i = 0; i < grid.getCount(); i++) {
            // Matching on a slash and then the name means "a.jpg" cannot match ".../ba.jpg". The
            // first match is tapped.
            if (((MediaItem) grid.getItemAtPosition(i)).getPath().endsWith("/" + fileName)) {
                host.clickItem(ViewIds.gridView1, i, false);
                return;
            }
        }
        throw new AssertionError(fileName + " is not in " + folder);
    }

    /** On the photo wall: the publish button, the picture from the gallery's Camera folder, then OK. */
    private PublishAct publishFromTheWall(String fileName) {
        host.click(ViewIds.sys_header_img_right);
        pickFromGallery("Camera", fileName);
        PublishAct publish = host.await(PublishAct.class);
        // The picture shows once it is ready to go.
        ImageView picture = (ImageView) publish.findViewById(ViewIds.image_view);
        host.waitFor(() -> picture.getDrawable() != null);
        // The method returns right after the click without awaiting any result, so callers check
        // the toast or await the next screen themselves.
        host.click(ViewIds.btn_ok);
        return publish;
    }

    /** The user's post, once the photo grid shows it. */
    private HoneyPosted postBy(AdapterView<?> grid, int userId) {
        // A one-element array lets the lambda hand back what it found.
        HoneyPosted[] found = new HoneyPosted[1];
        host.waitFor(() -> {
            for (int i = 0; i < grid.getCount(); i++) {
                // The scan keeps going to the end, so if the user has several posts, the last one
                // in grid order is returned.
                if (((HoneyPosted) grid.getItemAtPosition(i)).getUserID() == userId) {
                    found[0] = (HoneyPosted) grid.getItemAtPosition(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Compares by identity and returns -1 when the object is not in the grid.
     */
    private static int positionOf(AdapterView<?> grid, Object item) {
        for (int i = 0; i < grid.getCount(); i++) {
            if (grid.getItemAtPosition(i) == item) {
                return i;
            }
        }
        return -1;
    }

    /** The address of the photo on the album pager's current page, or null when it shows none. */
    private static Object shownPhotoUrl(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The current page is the child whose left edge equals the pager's scroll offset. Its
            // progress_wheel's tag is the address the test compares with buildPostedUrl.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i).findViewById(ViewIds.progress_wheel).getTag();
            }
        }
        return null;
    }

    /** Publishes a private photo of the signed-in user as PublishAct does: upload, then the post. */
    private static void publishAsCurrentUser(File picture) {
        // Listening starts before the upload, so neither reply is missed. The upload's reply
        // carries the stored attach under KEY_EXTRA_DATA, which the post then uses, and the post's
        // reply must give KEY_RESULT 0.
        AppHarness.Events events = AppHarness.listen(2026, 2027);
        AlbumService.getInstance().uploadSecretAttach("photo", new SecreatAttach(picture, SecreatAttach.AttachType.IMAGE, 0, 0));
        SecreatAttach attach = (SecreatAttach) events.next(2026).getSerializable("KEY_EXTRA_DATA");
        AlbumService.getInstance().submitSecretTask("photo", -1, 6, "", attach, "", "", 4f / 3, "", 11000022, "", 0);
        assertEquals(0, events.next(2027).getInt("KEY_RESULT"));
        events.stop();
    }

    /**
     * Searches from the newest activity back, so a second picker created later wins over an
     * earlier one. Throws when no activity of that type was created.
     */
    private <T extends Activity> T last(Class<T> type) {
        for (int i = created.size() - 1; i >= 0; i--) {
            if (type.isInstance(created.get(i))) {
                return type.cast(created.get(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " was created");
    }

    /** The position of the album picker's folder with this name, once the folders are listed. */
    private int bucketNamed(AdapterView<?> list, String name) {
        // Holds -1 until a folder matches. As in postBy, the last folder with the name wins.
        int[] found = {-1};
        host.waitFor(() -> {
            for (int i = 0; i < list.getCount(); i++) {
                if (name.equals(((ImageBucket) list.getItemAtPosition(i)).getName())) {
                    found[0] = i;
                }
            }
            return found[0] >= 0;
        });
        return found[0];
    }

    /** The colours match within what JPEG coding changes. */
    static void assertColor(int expected, int actual) {
        // Shifts 0, 8 and 16 compare blue, green and red, each within 11, and alpha is not
        // checked. For example, 0xff2080c0 against 0xff2487bd differs by 3, 7 and 4, so it passes.
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Integer.toHexString(actual), Math.abs((expected >> shift & 255) - (actual >> shift & 255)) < 12);
        }
    }

    /** A JPEG of equal upright stripes, one per colour, left to right. */
    static File writeJpeg(File file, int width, int height, int... colors) throws IOException {
        // Missing folders such as DCIM/Camera under external storage are created first.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            // Stripe edges use integer division: 800 px in two colours splits at 400, and 400 px
            // in three splits at 133 and 266. With no colours, nothing is drawn and the picture
            // stays transparent.
            canvas.drawRect(width * i / colors.length, 0, width * (i + 1) / colors.length, height, paint);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** In the picture picker: the first folder's first picture, then its crop, as it comes. */
    static void pickFirstAndCrop(AppHost host) {
        AdapterView<?> folders = (AdapterView<?>) host.await(AlbumActivity.class).findViewById(ViewIds.listView1);
        host.waitFor(() -> folders.getCount() > 0);
        host.clickItem(ViewIds.listView1, 0, false);
        host.clickItem(ViewIds.gridView1, 0, false);
        ViewGroup crop = (ViewGroup) host.await(CropActivity.class).findViewById(ViewIds.cropView);
        host.waitFor(() -> crop.getChildAt(2).getVisibility() == View.GONE);
        host.click(ViewIds.btn_ok);
    }

    /** Writes a JPEG under external storage and adds it to the device gallery. */
    static File addToGallery(String folder, String name, int width, int height, int... colors) throws IOException {
        // Only DATA, TITLE and DATE_TAKEN are given. Gallery derives the bucket from the file's
        // folder, so "DCIM/Camera" is listed as the folder Camera.
        File file = writeJpeg(new File(new File(Environment.getExternalStorageDirectory(), folder), name), width, height, colors);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.TITLE, name);
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /**
     * The device's media provider, which the host (not the app) has: image rows in SQLite, a
     * folder's bucket id and name worked out from the file's path as Android does, and files for
     * rows inserted without one.
     */
    public static class Gallery extends ContentProvider {
        /**
         * Created in onCreate as an in-memory database, so each test's provider starts with an
         * empty table.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
                    + " _display_name TEXT, mime_type TEXT, description TEXT, bucket_id TEXT, bucket_display_name TEXT,"
                    + " datetaken INTEGER, date_added INTEGER, date_modified INTEGER, is_pending INTEGER)");
            return true;
        }

        private static String where(Uri uri, String selection) {
            // A URI with more than three path segments carries a row id. For example,
            // external/images/media/5 has four segments and gives "_id = 5", which is ANDed with
            // any bracketed selection.
            String id = uri.getPathSegments().size() > 3 ? "_id = " + ContentUris.parseId(uri) : null;
            return id == null ? selection : selection == null ? id : id + " AND (" + selection + ")";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("images", projection, where(uri, selection), args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The values are copied so the caller's ContentValues are left unchanged.
            ContentValues row = new ContentValues(values);
            String path = row.getAsString(MediaStore.Images.Media.DATA);
            if (path != null) {
                File folder = new File(path).getParentFile();
                row.put(MediaStore.Images.Media.BUCKET_ID, String.valueOf(folder.getPath().toLowerCase().hashCode()));
                row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folder.getName());
            }
            // db.insert returns the new row id, or -1 on failure, and that number is appended to
            // the images URI.
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, db.insert("images", null, row));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("images", values, where(uri, selection), args);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("images", where(uri, selection), args);
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports the same type, whatever it names.
            return "image/jpeg";
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opening a row gives it the file media<id>.jpg in the provider's cache directory and
            // stores that path as the row's _data. update derives no bucket, so such rows have no
            // folder.
            File file = new File(getContext().getCacheDir(), "media" + ContentUris.parseId(uri) + ".jpg");
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getPath());
            update(uri, values, null, null);
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
    }

    /**
     * The one colour of every picture JpegCamera takes, which the camera test checks for at the
     * centre.
     */
    private static final int CAMERA_COLOR = 0xff30a050;

    /** The device's camera: Robolectric's, except that its shutter gives a real 640x480 JPEG. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        @RealObject
        private Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(CAMERA_COLOR);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }

    /** Keeps each activity the app creates. */
    private static final class Created implements Application.ActivityLifecycleCallbacks {
        private final List<Activity> list;

        Created(List<Activity> list) {
            this.list = list;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
            // Nothing is ever removed, so finished and destroyed activities stay in the list and
            // their results remain readable.
            list.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
