/*
 * Drives the Me tab and the screens behind it in a Robolectric-hosted app. Each test signs up a
 * fresh user through meTab and clicks settings rows by group id and index. It then checks what the
 * app shows, what it keeps locally (LoginUserManager, UserDetailManager, SharedStorageManager,
 * files) and what reaches the IM server through PCPServer or an ImPeer acting as another user.
 * Every action is followed by host.pump or host.waitFor, so the app's loopers run before anything
 * is read. Timing matters: pause waits past the repeat-tap guard, and host.run lets time pass
 * before a resend or retry.
 */
package cn.talnerex.phonewo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.TextView;

import com.pcp.jni.PCPServer;
import com.tinkling.support.graphics.RoundedDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import cn.talnerex.phonewo.activity.find.RecentOnlineAct;
import cn.talnerex.phonewo.activity.message.SingleMessageDetailAct;
import cn.talnerex.phonewo.activity.other.MainAct;
import cn.talnerex.phonewo.activity.other.SwitchAccountAct;
import cn.talnerex.phonewo.activity.other.TabHostAct;
import cn.talnerex.phonewo.activity.other.bg_select.ChatBgDownAct;
import cn.talnerex.phonewo.activity.setting.AgreementAct;
import cn.talnerex.phonewo.activity.setting.BindPhoneVerifyAct;
import cn.talnerex.phonewo.activity.setting.BlackListAct;
import cn.talnerex.phonewo.activity.setting.EditPasswordAct;
import cn.talnerex.phonewo.activity.setting.HoneyDetailAct;
import cn.talnerex.phonewo.activity.setting.MyAccountAct;
import cn.talnerex.phonewo.activity.setting.PersonalProfileAct;
import cn.talnerex.phonewo.activity.setting.PersonalSignatureEditAct;
import cn.talnerex.phonewo.activity.setting.RingtoneSetAct;
import cn.talnerex.phonewo.activity.setting.SettingAct;
import cn.talnerex.phonewo.activity.setting.UnBindSinaAct;
import cn.talnerex.phonewo.activity.setting.space.MySpaceAct;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshGridView;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.UserDetailManager;

/** The Me tab, the profile, account and security, and the settings, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Starts the app, signs a new user up and opens the Me tab. */
    private static AppHost meTab(String phone, String password) {
        AppHost host = AppFlows.startSignedOut();
        // The display name is "Me" plus the phone's last four digits, e.g. 13800001234 gives
        // "Me1234"; the phone needs at least four characters.
        AppFlows.signUp(host, phone, "Me" + phone.substring(phone.length() - 4), password);
        host.click(ViewIds.mine);
        return host;
    }

    private static AppHost meTab() {
        // Default password for tests that don't sign in again.
        return meTab(AppFlows.newPhone(), "secret1");
    }

    /** Clicks row i of a settings group of the top screen. */
    private static void row(AppHost host, int group, int i) {
        ((ViewGroup) host.top().findViewById(group)).getChildAt(i).performClick();
        // The group must be a ViewGroup with more than i children; pumping after the click lets
        // the screen or dialog it opens come up.
        host.pump();
    }

    /** Lets a user's half second pass: the app takes quicker taps on a button as repeats. */
    private static void pause(AppHost host) {
        long start = System.currentTimeMillis();
        // 600 ms is past the half second within which a second tap counts as a repeat.
        host.waitFor(() -> System.currentTimeMillis() - start > 600);
    }

    private static AlertDialog dialog() {
        // The latest dialog shown by any screen; callers expect it to be an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void confirm(AppHost host) {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Pumps so the screen reacts to the confirmation before the caller checks.
        host.pump();
    }

    private static String text(AppHost host, int id) {
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    @Test
    public void signingInForTheDayRaisesTheCoins() {
        AppHost host = meTab();
        int userId = LoginUserManager.getInstance().getCurrentUser().getUserId();
        host.click(ViewIds.sign_layout);
        // Signing in is done once the sign label reads the yi_qian_dao string.
        host.waitFor(() -> host.top().getString(StringRes2.yi_qian_dao).equals(text(host, ViewIds.mine_sign)));
        // Coins come from the second field of the single honey-log entry; a log without exactly
        // one entry gives 0 and fails the next check.
        int coins = PCPServer.honeyLog(userId).size() == 1 ? (Integer) PCPServer.honeyLog(userId).get(0)[1] : 0;
        assertTrue(coins > 0);
        // The Me tab shows the count through the ge_jin_bi format string.
        assertEquals(host.top().getString(StringRes2.ge_jin_bi, coins), text(host, ViewIds.mine_profile_gold));
        // The sign button stays disabled for the rest of the day.
        assertFalse(host.top().findViewById(ViewIds.sign_layout).isEnabled());

        host.click(ViewIds.make_gold);
        host.waitFor(() -> String.valueOf(coins).equals(text(host, ViewIds.gold_count)));
        host.click(ViewIds.my_honey_detail_rl);
        host.await(HoneyDetailAct.class);
        // The detail list shows each gain on its own line, e.g. 5 coins as "Daily sign-in\n+5".
        host.waitFor(() -> host.visibleText().contains("Daily sign-in\n+" + coins));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileChangesShowOnTheMeTab() throws Exception {
        // The gallery provider must be registered before the picture is added and the picker reads
        // it.
        Robolectric.setupContentProvider(PicturesTest.Gallery.class, MediaStore.AUTHORITY);
        AppHost host = meTab();
        // A 600×600 picture in one colour, so any crop of it keeps that colour.
        PicturesTest.addToGallery("DCIM/Camera", "me.jpg", 600, 600, 0xffcc2222);
        int userId = LoginUserManager.getInstance().getCurrentUser().getUserId();
        host.click(ViewIds.mine_profile_layout);
        host.await(PersonalProfileAct.class);
        // Row 0 of group 2 edits the name, row 3 the signature and row 2 the birthday, as the
        // later checks confirm.
        row(host, ViewIds.mine_profile_setting_group2, 0);
        host.type(ViewIds.profile_edit_text, "Zoe");
        host.click(ViewIds.sys_header_btn_left);
        row(host, ViewIds.mine_profile_setting_group2, 3);
        host.type(ViewIds.profile_edit_text, "Out walking");
        host.click(ViewIds.sys_header_btn_left);
        row(host, ViewIds.mine_profile_setting_group2, 2);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 is May: the birthday is stored as 19950506
        // and shown as 1995-05-06.
        picker.updateDate(1995, 4, 6);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        host.pump();
        // Nothing is saved until the right header button is tapped and the save message shows.
        host.click(ViewIds.sys_header_btn_right);
        host.waitFor(() -> host.visibleText().contains(host.top().getString(StringRes2.bao_cun_cheng_gong)));

        // The avatar row: the picture picker's gallery, a red picture, its crop.
        setAvatar(host);
        assertEquals("Zoe", text(host, ViewIds.mine_profile_data_name));
        // The new avatar is kept as a file under the user's avatar path.
        assertTrue(new File(SdCardManager.getAvatarPath(userId)).isFile());
        // The red picture where the default avatar was.
        assertAvatar(host, ViewIds.mine_profile_item_avatar, 0xffcc2222);
        UserDetail detail = UserDetailManager.getInstance().getUserDetail(userId);
        assertEquals("Out walking", detail.getSignature());
        // The birthday is kept as a yyyymmdd number.
        assertEquals(19950506, detail.getBirthday());

        host.click(ViewIds.mine_profile_layout);
        host.await(PersonalProfileAct.class);
        String profile = host.visibleText();
        assertTrue(profile, profile.contains("Zoe") && profile.contains("Out walking") && profile.contains("1995-05-06"));
    }

    @Test
    public void theBackKeyKeepsAnEditedProfileOpenUntilTheUserSaves() {
        AppHost host = meTab();
        host.click(ViewIds.mine_profile_layout);
        PersonalProfileAct profile = host.await(PersonalProfileAct.class);
        row(host, ViewIds.mine_profile_setting_group2, 0);
        host.type(ViewIds.profile_edit_text, "Zoe");
        host.click(ViewIds.sys_header_btn_left);
        host.await(PersonalProfileAct.class);
        // The back key goes to the profile screen directly, down then up, as a hardware key press
        // would.
        profile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        profile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        host.pump();
        // With an unsaved edit the screen stays open and asks instead.
        assertFalse(profile.isFinishing());
        assertTrue(dialog().isShowing());
        // Confirming saves the edit and leaves for the tabs, where the new name appears.
        confirm(host);
        host.await(TabHostAct.class);
        host.waitFor(() -> "Zoe".equals(text(host, ViewIds.mine_profile_data_name)));
    }

    /** On the profile screen: the avatar row, the gallery's first picture cropped, back, and its upload. */
    private static void setAvatar(AppHost host) {
        // Row 0 of group 1 is the avatar row; it opens the picture picker.
        row(host, ViewIds.mine_profile_setting_group1, 0);
        PicturesTest.pickFirstAndCrop(host);
        host.await(PersonalProfileAct.class);
        // Listens before leaving the profile, since leaving is what starts the upload.
        AppHarness.Events uploads = AppHarness.listen(2036);
        host.click(ViewIds.sys_header_btn_left);
        host.await(TabHostAct.class);
        // The avatar upload is reported with flag 257.
        assertEquals(257, uploads.next(2036).getInt("KEY_FLAG"));
        uploads.stop();
    }

    /** Waits for the avatar view of the top screen to show a picture, and checks its colour. */
    private static void assertAvatar(AppHost host, int id, int color) {
        ImageView avatar = (ImageView) host.top().findViewById(id);
        // Waits until the loaded avatar replaces whatever the view showed first.
        host.waitFor(() -> avatar.getDrawable() instanceof RoundedDrawable);
        // Draws the drawable into a 64×64 bitmap and samples its centre, which any rounding of the
        // corners leaves untouched.
        Bitmap shown = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        avatar.getDrawable().setBounds(0, 0, 64, 64);
        avatar.getDrawable().draw(new Canvas(shown));
        PicturesTest.assertColor(color, shown.getPixel(32, 32));
    }

    /** The user's profile on the IM server, as another user reads it. */
    private static JSONObject profile(ImPeer peer, int userId) throws Exception {
        // Asks the server for the user's properties as the peer.
        peer.pcp.queryUserProperty(userId, 0);
        // The third callback argument is the properties as a JSON string.
        return new JSONObject((String) peer.next("onQueryPropertyStateChanged")[2]);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNewAvatarReachesTheServerForRecentlyOnlineOwnSpaceAndOtherUsers() throws Exception {
        Robolectric.setupContentProvider(PicturesTest.Gallery.class, MediaStore.AUTHORITY);
        AppHost host = meTab();
        PicturesTest.addToGallery("DCIM/Camera", "me.jpg", 600, 600, 0xff22aa44);
        int me = LoginUserManager.getInstance().getCurrentUser().getUserId();
        ImPeer ann = new ImPeer(AppFlows.newPhone());
        // Token before the change; after it the server must report token + 1.
        int token = profile(ann, me).getInt("token");
        host.click(ViewIds.mine_profile_layout);
        host.await(PersonalProfileAct.class);
        setAvatar(host);

        // Another user reads an avatar under a new token, and the server has the picture there.
        JSONObject profile = profile(ann, me);
        assertEquals(1, profile.getInt("avatar"));
        assertEquals(token + 1, profile.getInt("token"));
        // The picture is fetched from the server named by the phonewo.server property, under a
        // path built from the user id and the new token.
        try (InputStream in = new URL("http://" + System.getProperty("phonewo.server") + "/2008/" + me + "/"
                + profile.getInt("token")).openStream()) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            PicturesTest.assertColor(0xff22aa44, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        }
        // Recently online asks for no avatar, and one's own space shows it.
        SpacesTest.tapRecentlyOnline(host);
        host.await(RecentOnlineAct.class);
        // Tapping one's own entry in the list opens one's own space.
        SpacesTest.tapUser(host, me);
        host.await(MySpaceAct.class);
        assertAvatar(host, ViewIds.space_avatar, 0xff22aa44);
    }

    @Test
    public void weiboAndPhoneBindAndUnbindWithTheCodeResentOnce() {
        AppHost host = meTab();
        host.click(ViewIds.account);
        host.await(MyAccountAct.class);
        // The sign-in stand-in answers for Weibo; with it bound, the phone may go.
        row(host, ViewIds.account_settings_group_3, 0);
        host.waitFor(() -> host.visibleText().contains(host.top().getString(StringRes2.bang_ding_cheng_gong)));
        host.click(ViewIds.sys_header_btn_left);
        // Without the pause the second tap on the account row would count as a repeat and be
        // dropped.
        pause(host);
        host.click(ViewIds.account);
        row(host, ViewIds.account_settings_group_2, 0);
        // Unbinding is allowed because Weibo is now bound; the phone number becomes empty.
        host.click(ViewIds.alreadybind_text_unbindRl);
        host.await(MyAccountAct.class);
        assertEquals("", LoginUserManager.getInstance().getCurrentUser().getPhoneNumber());

        row(host, ViewIds.account_settings_group_2, 0);
        String phone = AppFlows.newPhone();
        // The server keys SMS codes by the shown country code followed by the number.
        String country = text(host, ViewIds.register_country_code);
        host.type(ViewIds.phone_number, phone);
        host.click(ViewIds.submit);
        host.await(BindPhoneVerifyAct.class);
        String first = PCPServer.lastSmsCode(country + phone);
        // Runs the app 61 s before the resend tap; the resent code must differ from the first.
        host.run(61000);
        host.click(ViewIds.verify_code_resend);
        host.waitFor(() -> !first.equals(PCPServer.lastSmsCode(country + phone)));
        // The first code is now stale, so the server rejects it with yan_zheng_ma_cuo_wu.
        host.type(ViewIds.verify_code, first);
        host.click(ViewIds.submit);
        host.waitFor(() -> host.visibleText().contains(host.top().getString(StringRes2.yan_zheng_ma_cuo_wu)));
        // Lets 2 s pass before the retry with the latest code.
        host.run(2000);
        host.type(ViewIds.verify_code, PCPServer.lastSmsCode(country + phone));
        host.click(ViewIds.submit);
        host.await(MyAccountAct.class);
        host.waitFor(() -> host.visibleText().contains(country + phone));
        assertEquals(country + phone, LoginUserManager.getInstance().getCurrentUser().getPhoneNumber());

        // With the phone bound, Weibo may go: the stand-in account is free again for others.
        row(host, ViewIds.account_settings_group_3, 0);
        host.await(UnBindSinaAct.class);
        // The unbind screen first loads the bound account's name.
        host.waitFor(() -> text(host, ViewIds.bind_third_account_username).length() > 0);
        host.click(ViewIds.btn_unbind);
        confirm(host);
        host.await(MyAccountAct.class);
        // Unbinding clears the Weibo uid to an empty string.
        host.waitFor(() -> LoginUserManager.getInstance().getCurrentUser().getSinaUid().isEmpty());
    }

    @Test
    public void changesThePasswordAndLogsInWithTheNewOne() {
        AppHost host = meTab(AppFlows.newPhone(), "oldpass1");
        int userId = LoginUserManager.getInstance().getCurrentUser().getUserId();
        host.click(ViewIds.account);
        row(host, ViewIds.account_settings_group_5, 0);
        // The dialog's custom view holds the current-password field as its first child.
        EditText current = (EditText) ((ViewGroup) dialog().findViewById(android.R.id.custom)).getChildAt(0);
        current.setText("oldpass1");
        confirm(host);
        host.await(EditPasswordAct.class);
        host.type(ViewIds.edit_password_ui_et_input_password, "newpass2");
        host.type(ViewIds.edit_password_ui_et_confirm_password, "newpass2");
        host.click(ViewIds.edit_password_ui_btn_ok);
        host.await(MyAccountAct.class);

        host.click(ViewIds.sys_header_btn_left);
        host.click(ViewIds.setting);
        host.await(SettingAct.class);
        host.click(ViewIds.settings_logout);
        confirm(host);
        host.await(SwitchAccountAct.class);
        // The old password must now fail with wu_xiao_de_zhang_hao_mi_ma.
        host.type(ViewIds.password_input, "oldpass1");
        host.click(ViewIds.switch_account_login);
        host.waitFor(() -> host.visibleText().contains(host.top().getString(StringRes2.wu_xiao_de_zhang_hao_mi_ma)));
        // Lets 3 s pass before retrying with the new password.
        host.run(3000);
        host.type(ViewIds.password_input, "newpass2");
        host.click(ViewIds.switch_account_login);
        host.await(TabHostAct.class);
        // The new password signs the same user in again.
        assertEquals(userId, LoginUserManager.getInstance().getCurrentUser().getUserId());
    }

    @Test
    public void notificationsTurnOffAndBackOn() {
        AppHost host = meTab();
        int me = LoginUserManager.getInstance().getCurrentUser().getUserId();
        // The peer's number carries the +86 prefix.
        ImPeer peer = new ImPeer("+86" + AppFlows.newPhone());
        ShadowNotificationManager notifications = shadowOf((NotificationManager) host.top()
                .getSystemService(Context.NOTIFICATION_SERVICE));
        host.click(ViewIds.setting);
        row(host, ViewIds.settings_group_1, 0);
        CheckBox box = (CheckBox) host.await(RingtoneSetAct.class).findViewById(ViewIds.settings_toggle_item_checkbox);
        // Notifications start on; each tap on row 0 flips the check box.
        assertTrue(box.isChecked());
        row(host, ViewIds.settings_group_1, 0);
        assertFalse(box.isChecked());
        // The user leaves the app (Home) and a message comes in; then comes back.
        Instrumentation android = new Instrumentation();
        // Pausing and stopping the top screen puts the app in the background, where notifications
        // are posted.
        android.callActivityOnPause(host.top());
        android.callActivityOnStop(host.top());
        // Listens for the incoming-message event before the peer sends.
        AppHarness.Events received = AppHarness.listen(2007);
        peer.sendText(me, 1, "quiet");
        received.next(2007);
        // With notifications off, no notification 4097 is posted for the message.
        assertNull(notifications.getNotification(4097));
        android.callActivityOnRestart(host.top());
        android.callActivityOnStart(host.top());
        android.callActivityOnResume(host.top());

        row(host, ViewIds.settings_group_1, 0);
        assertTrue(box.isChecked());
        android.callActivityOnPause(host.top());
        android.callActivityOnStop(host.top());
        peer.sendText(me, 2, "loud");
        received.next(2007);
        received.stop();
        // The notification may be posted after the event, so the check waits for it.
        host.waitFor(() -> notifications.getNotification(4097) != null);
        assertEquals("loud", notifications.getNotification(4097).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aChatBackgroundFromTheGalleryShowsInTheChat() {
        AppHost host = meTab();
        int me = LoginUserManager.getInstance().getCurrentUser().getUserId();
        host.click(ViewIds.setting);
        // Row 1 leads to the chat background settings, whose row 0 offers the gallery choice.
        row(host, ViewIds.settings_group_1, 1);
        row(host, ViewIds.settings_group_1, 0);
        host.click(ViewIds.from_beautiful_gallery_layout);
        GridView grid = ((PullToRefreshGridView) host.await(ChatBgDownAct.class)
                .findViewById(ViewIds.pull_refresh_grid_view)).getRefreshableView();
        // Item 1 is clicked below, so the grid must hold more than one item.
        host.waitFor(() -> grid.getCount() > 1);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // The path is stored under SDKEY_CHAT_BACKGROUND; "DEFAULT" names no file, so this waits
        // until a real download is saved.
        host.waitFor(() -> new File(SharedStorageManager.getInstance().getUserStorage()
                .getString("SDKEY_CHAT_BACKGROUND", "DEFAULT")).isFile());
        host.waitFor(() -> grid.getChildAt(1).findViewById(ViewIds.selected).isShown());
        String picked = SharedStorageManager.getInstance().getUserStorage().getString("SDKEY_CHAT_BACKGROUND", "");

        // Four back taps return to the tabs.
        for (int i = 0; i < 4; i++) {
            host.click(ViewIds.sys_header_btn_left);
        }
        ImPeer peer = new ImPeer("+86" + AppFlows.newPhone());
        peer.sendText(me, 1, "hello");
        host.click(ViewIds.message);
        // The peer's message makes its conversation the first list entry.
        host.clickItem(ViewIds.list_view, 0, false);
        ImageView back = (ImageView) host.await(SingleMessageDetailAct.class).findViewById(ViewIds.back_image);
        // The chat's background bitmap must have been decoded from the picked file's path.
        host.waitFor(() -> back.getDrawable() instanceof BitmapDrawable
                && picked.equals(shadowOf(((BitmapDrawable) back.getDrawable()).getBitmap()).getCreatedFromPath()));
    }

    @Test
    public void clearingTheCacheEmptiesTheImagesFolder() throws Exception {
        AppHost host = meTab();
        // The folder is emptied first, so its size is exactly the 4096 bytes written below.
        File images = new File(SdCardManager.getGlobalDirPath(SdCardManager.GlobalDir.IMAGES));
        images.mkdirs();
        for (File earlier : images.listFiles()) {
            earlier.delete(); // pictures that earlier tests' screens cached
        }
        try (FileOutputStream out = new FileOutputStream(new File(images, "cached.jpg"))) {
            out.write(new byte[4096]);
        }
        host.click(ViewIds.setting);
        host.await(SettingAct.class);
        // 4096 bytes show as "4K"; after clearing, the app shows "0 K".
        host.waitFor(() -> host.visibleText().contains("4K"));
        row(host, ViewIds.settings_group_3, 1);
        confirm(host);
        host.waitFor(() -> host.visibleText().contains(host.top().getString(StringRes2.qing_chu_cheng_gong)));
        host.waitFor(() -> host.visibleText().contains("0 K"));
        // The clear deletes the folder's files.
        assertFalse(new File(images, "cached.jpg").exists());
    }

    @Test
    public void checkingForAnUpdateSaysThisIsTheLatest() {
        AppHost host = meTab();
        host.click(ViewIds.setting);
        row(host, ViewIds.settings_group_3, 0);
        // The update check ends with the dang_qian_yi_shi_zui_xbb message.
        host.waitFor(() -> host.visibleText().contains(host.top().getString(StringRes2.dang_qian_yi_shi_zui_xbb)));
    }

    @Test
    public void theAgreementAndTheHelpPageOpen() throws Exception {
        AppHost host = meTab();
        host.click(ViewIds.setting);
        row(host, ViewIds.settings_group_3, 2);
        row(host, ViewIds.about_phone_nest_setting_group1, 0);
        String agreement = shadowOf((WebView) host.await(AgreementAct.class).findViewById(ViewIds.web_content)).getLastLoadedUrl();
        // read() returns -1 on an empty asset, so > 0 needs a first, non-zero byte.
        assertTrue(agreement, RuntimeEnvironment.getApplication().getAssets()
                .open(agreement.substring("file:///android_asset/".length())).read() > 0);

        // The help page is reached signed out, from the login screen's right header button.
        host = AppFlows.startSignedOut();
        host.await(MainAct.class);
        host.click(ViewIds.login);
        host.click(ViewIds.sys_header_btn_right);
        String help = shadowOf((WebView) host.await(AgreementAct.class).findViewById(ViewIds.web_content)).getLastLoadedUrl();
        // The help URL is fetched over the network; the page must contain "Help".
        try (InputStream page = new URL(help).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("Help"));
        }
    }

    @Test
    public void theBlacklistLetsABlockedUserBackIn() {
        AppHost host = meTab();
        ImPeer peer = new ImPeer("+86" + AppFlows.newPhone());
        AppHarness.Events events = AppHarness.listen(2012);
        // Deleting the peer puts it on the blacklist; the delete reports KEY_RESULT 0.
        ServiceClient.getInstance().deleteUser(peer.userId);
        assertEquals(0, events.next(2012).getInt("KEY_RESULT"));
        events.stop();
        // No screen of the app opens this one.
        host.open(new Intent(RuntimeEnvironment.getApplication(), BlackListAct.class));
        ListView list = (ListView) host.await(BlackListAct.class).findViewById(ViewIds.blacklist);
        host.waitFor(() -> list.getCount() == 1);
        // The adapter builds a fresh row view for entry 0, and its add button is clicked to let
        // the peer back in.
        list.getAdapter().getView(0, null, list).findViewById(ViewIds.friends_add_item_add).performClick();
        // The empty-list view shows once no blocked user is left.
        host.waitFor(() -> host.top().findViewById(ViewIds.friends_backlist_default_view).isShown());
    }

    @Test
    public void theSignatureEditorSavesItself() {
        AppHost host = meTab();
        int userId = LoginUserManager.getInstance().getCurrentUser().getUserId();
        // No screen of the app opens this one.
        host.open(new Intent(RuntimeEnvironment.getApplication(), PersonalSignatureEditAct.class)
                .putExtra("edit_title", StringRes2.ge_xing_qian_ming).putExtra("old_value", ""));
        host.type(ViewIds.profile_edit_text, "Gone fishing");
        // The right header button saves and returns to the tabs.
        host.click(ViewIds.sys_header_btn_right);
        host.await(TabHostAct.class);
        assertEquals("Gone fishing", UserDetailManager.getInstance().getUserDetail(userId).getSignature());
    }
}
