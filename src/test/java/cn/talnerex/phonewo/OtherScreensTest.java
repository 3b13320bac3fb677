/*
 * Opens screens by explicit intent in a Robolectric-run app and checks what each one does: the
 * medal list, the picture cutter, the test screen's buttons and the fragment host. Each test
 * starts signed out through AppFlows and drives the app through an AppHost, which opens intents,
 * awaits the named activity and clicks views by id. Two private helpers support this. One builds
 * the explicit intent for a screen class. The other finds a button by its shown text, so buttons
 * without a known id can still be clicked.
 */
package cn.talnerex.phonewo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.pcp.jni.PCPServer;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.talnerex.phonewo.activity.group.space.GroupSpaceAct;
import cn.talnerex.phonewo.activity.other.CutPictureAct;
import cn.talnerex.phonewo.activity.other.FragmentAct;
import cn.talnerex.phonewo.activity.other.MedalDetailAct;
import cn.talnerex.phonewo.activity.other.TabHostAct;
import cn.talnerex.phonewo.activity.other.TestAct;
import cn.talnerex.phonewo.activity.setting.MineAct;
import cn.talnerex.phonewo.model.GroupInfo;

/** The screens that nothing in the app starts, each opened as another app would open it. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    /**
     * The intent names the screen's class directly and is built on the application context, so the
     * screen opens the way an outside caller would open it.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Clicks the button that shows this text on the top screen, then runs the app. */
    private static void clickText(AppHost host, String text) {
        // The search starts at the decor view, so it covers the top activity's whole window and
        // not only its content view.
        View button = find(host.top().getWindow().getDecorView(), text);
        // Failing here with the label names the missing button instead of ending in a
        // NullPointerException on the click.
        if (button == null) {
            throw new AssertionError("no button " + text);
        }
        button.performClick();
        host.pump();
    }

    /**
     * The walk is depth-first with children in index order, so if two buttons show the same text,
     * the first one reached wins. Any Button subclass counts, the text must match exactly, and
     * null comes back when nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The list must hold exactly three medals, and the header's left button must finish the
     * screen.
     */
    @Test
    public void medalsListWornFirstAndBackCloses() {
        AppHost host = AppFlows.startSignedOut();
        AppFlows.signUp(host);
        host.open(intent(MedalDetailAct.class));
        MedalDetailAct medals = host.await(MedalDetailAct.class);
        ListView list = (ListView) medals.findViewById(ViewIds.medal_detail_list_view);
        assertEquals(3, list.getCount());
        String text = host.visibleText();
        // Order is judged by where each name first appears in the visible text, and the whole text
        // is the failure message.
        assertTrue(text, text.indexOf("送花达人") < text.indexOf("交友达人")
                && text.indexOf("交友达人") < text.indexOf("换图达人"));
        host.click(ViewIds.sys_header_btn_left);
        assertTrue(medals.isFinishing());
    }

    /**
     * The input is an 800x600 solid JPEG in the cache directory. OK must give RESULT_OK with JPEG
     * bytes under "data" that decode to a square, and giving up must give RESULT_CANCELED.
     */
    @Test
    public void cutPictureReturnsTheFramedSquare() throws Exception {
        AppHost host = AppFlows.startSignedOut();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cut.jpg");
        Bitmap source = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        source.eraseColor(0xff3366cc);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            source.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        host.open(intent(CutPictureAct.class).putExtra("path", picture.getPath()));
        CutPictureAct cut = host.await(CutPictureAct.class);
        host.click(ViewIds.btn_record_ok);
        assertTrue(cut.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cut).getResultCode());
        byte[] jpeg = shadowOf(cut).getResultIntent().getByteArrayExtra("data");
        Bitmap framed = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(framed.getWidth(), framed.getHeight());

        // A second screen is opened on the same file because the first one has already finished.
        host.open(intent(CutPictureAct.class).putExtra("path", picture.getPath()));
        cut = host.await(CutPictureAct.class);
        host.click(ViewIds.btn_give_up);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cut).getResultCode());
    }

    /**
     * The user's circle id is kept as mine. Ann then creates a second group, other, whose id
     * arrives as the third argument of her onGroupCreate callback.
     */
    @Test
    public void testScreenOpensTheCircleGivesHoneyAndAppliesToJoin() {
        AppHost host = AppFlows.startSignedOut();
        int me = AppFlows.signUp(host);
        ImPeer ann = new ImPeer(AppFlows.newPhone());
        int mine = CircleFlowTest.circleOf(ann, me);
        ann.pcp.groupCreateEX("", 2, "Closed", "", (byte) 0, (byte) 0, "", new int[0]);
        int other = (Integer) ann.next("onGroupCreate")[2];
        host.open(intent(TestAct.class));
        host.await(TestAct.class);

        clickText(host, "群空间");
        GroupSpaceAct space = host.await(GroupSpaceAct.class);
        // The group space must receive the user's circle as a GroupInfo extra under KEY_ASSIST.
        assertEquals(mine, ((GroupInfo) space.getIntent().getSerializableExtra("KEY_ASSIST")).getGroupId());
        // Finishing the space brings the test screen back for the next two buttons.
        space.finish();
        host.await(TestAct.class);

        // The count is taken before the click, so the check needs exactly one new honey entry,
        // whatever sign-up already logged.
        int honey = PCPServer.honeyLog(me).size();
        clickText(host, "增加测试金币");
        host.waitFor(() -> PCPServer.honeyLog(me).size() == honey + 1);

        // The other group's id is typed into the container view before the join button is pressed.
        host.type(ViewIds.container, String.valueOf(other));
        clickText(host, "申请入群");
        // The server's circle list for the other group is polled until one entry's user_id equals
        // the signed-up user.
        host.waitFor(() -> {
            for (Map<String, Object> applicant : PCPServer.circleList(other, 2)) {
                if ((Integer) applicant.get("user_id") == me) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Without KEY_CLASS, the fragment screen must leave the tab host on top. With MineAct as the
     * class, that fragment must fill fragment_container and show the user's name.
     */
    @Test
    public void fragmentScreenHostsTheNamedFragment() {
        AppHost host = AppFlows.startSignedOut();
        AppFlows.signUp(host, AppFlows.newPhone(), "Fran", "secret1");
        host.open(intent(FragmentAct.class));
        assertTrue(host.top() instanceof TabHostAct);
        host.open(intent(FragmentAct.class).putExtra("KEY_CLASS", MineAct.class));
        final FragmentAct act = host.await(FragmentAct.class);
        // Both checks poll, since the fragment and the name may only appear after later turns of
        // the app's loop.
        host.waitFor(() -> act.getSupportFragmentManager().findFragmentById(ViewIds.fragment_container) instanceof MineAct);
        host.waitFor(() -> host.visibleText().contains("Fran"));
    }
}
