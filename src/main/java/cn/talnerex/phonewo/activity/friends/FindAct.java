/*
 * Lets the user find friends by typing an email address, a phone number or a numeric id, by
 * sharing an invitation through three share targets, or by opening the phone contacts or
 * recent-online screens. searchUser classifies the input with detectSearchType and then either
 * submits an id lookup on a background thread or calls ServiceClient.checkAccount. handleMessage
 * treats messages 2002 and 2014 alike: result 0 passes the UserDetail to addFriend, which submits
 * a FriendCheckRunnable, and other results show the user-not-exist dialog. Each share tap sets
 * clickType before sharing, because getShareUrl builds it into the shared link.
 */
package cn.talnerex.phonewo.activity.friends;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.find.RecentOnlineAct;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.activity.setting.PhoneContactAct;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.ClientInfo;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.share.ResourceReleaser;
import cn.talnerex.phonewo.utils.KeyboardUtils;
import cn.talnerex.phonewo.service.http.HostSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

public class FindAct extends BaseAct implements View.OnClickListener {
    private EditText searchEdit;
    private TextView searchButton;
    private RelativeLayout addContactLayout;
    private RelativeLayout addWeiboLayout;
    private RelativeLayout addWeixinLayout;
    private RelativeLayout addQqLayout;
    /**
     * Set only by the weibo tap; onActivityResult forwards results to it once it is non-null.
     */
    protected com.weibo.sdk.android.a.a weiboShareHandler;
    /**
     * Code of the last share target tapped (3, 1 or 4), read by getShareUrl as click_type; stays 0
     * until a share is tapped.
     */
    protected int clickType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_friend_find);
        // handleMessage has cases for exactly these three ids and returns false for any other id.
        registerMessageIds(new int[]{2014, 2002, 2015});
        LayoutHolder holder = getHeader();
        holder.textView.setText(StringRes2.tian_jia_hao_you);
        searchEdit = (EditText) findViewById(ViewIds.friend_search_edit);
        searchButton = (TextView) findViewById(ViewIds.friend_search_btn);
        addContactLayout = (RelativeLayout) findViewById(ViewIds.add_contact_rl);
        addWeiboLayout = (RelativeLayout) findViewById(ViewIds.add_weibo_friend_rl);
        addWeixinLayout = (RelativeLayout) findViewById(ViewIds.add_weixin_friend_rl);
        addQqLayout = (RelativeLayout) findViewById(ViewIds.add_qq_friend_rl);
        addContactLayout.setOnClickListener(this);
        addWeiboLayout.setOnClickListener(this);
        addWeixinLayout.setOnClickListener(this);
        addQqLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        findViewById(ViewIds.find_add_rl).setOnClickListener(this);
        holder.button1.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.friend_search_btn) {
            searchUser();
        } else if (id == ViewIds.sys_header_btn_left) {
            finish();
        } else if (id == ViewIds.find_add_rl) {
            RecentOnlineAct.startIfAvatarSet(this, true);
        }else if (id == ViewIds.add_contact_rl) {
            startActivityOf(PhoneContactAct.class);
        } else if (id == ViewIds.add_weibo_friend_rl) {
            clickType = 3;
            ResourceReleaser.getInstance().share(this, 5, 0, getShareTitle(),
                    getShareContent(), getShareImagePath(), getShareUrl(), new NoOpFindCallback(this));
            // Keeps the API of platform 5 so that onActivityResult can forward activity results to
            // it.
            weiboShareHandler = (com.weibo.sdk.android.a.a) ResourceReleaser.getInstance().getPlatform(5).getApi();
        } else if (id == ViewIds.add_weixin_friend_rl) {
            clickType = 1;
            ResourceReleaser.getInstance().share(this, 6, 1, getShareTitle(), getShareContent(),
                    getShareImagePath(), getShareUrl(), new NoOpFindCallbackTwo(this));
        } else if (id == ViewIds.add_qq_friend_rl) {
            clickType = 4;
            ResourceReleaser.getInstance().share(this, 4, 1, getShareTitle(), getShareContent(),
                    getShareImagePath(), getShareUrl(), new NoOpFindCallbackThree(this));
        }
    }

    private void searchUser() {
        // 没有输入内容时直接返回
        if (searchEdit.length() == 0) {
            return;
        }
        String input = searchEdit.getText().toString().trim();
        // Catches whitespace-only input, because the earlier length check saw the untrimmed text.
        if (input.length() == 0) {
            return;
        }

        // The id 10000 is turned away before classification and gets the same not-exist dialog as
        // unrecognised input.
        if (input.equals("10000")) {
            KeyboardUtils.hideKeyboard(this);
            dismissLoadingState();
            showUserNotExistDialog();
            return;
        }
        SearchType searchType = detectSearchType(input);


        switch (searchType) {
            case PHONE_NUMBER:
                // 给未加国家码的手机号设置国家码
                if (!input.startsWith("+86")) {
                    // A number without the prefix gets it, e.g. 12345678901 becomes
                    // +8612345678901; input that already starts with +86 is left unchanged.
                    input = "+86" + input;
                }
                break;
            case EMAIL:
                // 邮箱直接发起查询
                break;

            case PHONEPLUS_ID:
                // 按 ID 在后台线程中查询
                final WeakReference<BaseAct> ref = new WeakReference<BaseAct>(this);
                // Id lookups do not use checkAccount: the runnable holds the activity through a
                // weak reference, and the return below skips the call at the end of the method.
                showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.sou_suo_zhong);
                ThreadManager.getInstance().submit(new LookupUserRunnable(this, input, ref));
                return;

            default:
                // 其它格式是不允许的
                KeyboardUtils.hideKeyboard(this);
                dismissLoadingState();
                showUserNotExistDialog();
                return;
        }
        showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.sou_suo_zhong);
        // Only email and phone input reaches here, and the type's value (1 or 2) goes along as the
        // second argument.
        ServiceClient.getInstance().checkAccount(input, searchType.toValue());
    }

    @Override
    protected boolean handleMessage(Message msg) {
        Bundle data = msg.getData();
        int reason = data.getInt("KEY_RESULT", -1);
        switch (msg.what) {
            case 2002:
            case 2014:
                // While paused, the reply is consumed by returning true, but no dialog is shown
                // and no friend check is started.
                if (isPaused()) {
                    return true;
                }
                if (reason == 0) {
                    UserDetail detail = (UserDetail) data.getSerializable("KEY_USER_DETAIL");
                    addFriend(detail);
                } else {
                    dismissLoadingState();
                    showUserNotExistDialog();
                }
                break;

            case 2015:
                if (reason == 0) {
                    dismissLoadingState();
                } else if (reason == 1040003) {
                    dismissLoadingState();
                } else {
                    // Any other result shows a failure prompt and then calls postDelayedRetry.
                    showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.tian_jia_shi_bai);
                    postDelayedRetry();
                }
                break;

            default:
                return false;
        }
        return true;
    }

    void addFriend(UserDetail detail) {
        WeakReference<BaseAct> ref = new WeakReference<BaseAct>(this);
        // The loading dialog is dismissed before the check is submitted, so nothing is shown while
        // FriendCheckRunnable runs on the background thread.
        dismissLoadingState();
        ThreadManager.getInstance().submit(new FriendCheckRunnable(this, detail, ref));

    }

    void openFriendDetail(UserDetail detail, boolean startForResult) {
        FriendDetailAct.start(getActivityContext(), detail, false);
    }

    /**
     * Checks run in a fixed order, email then phone then id, so an 11-digit number is always
     * PHONE_NUMBER and never an id.
     */
    public static SearchType detectSearchType(String input) {
        SearchType searchType;
        boolean matches = Pattern.matches("\\w(\\.?\\w)*\\@\\w+(\\.[\\w&&[\\D]]+)+", input);
        if (matches) {
            searchType = SearchType.EMAIL;
        } else {
            // Exactly 11 digits, with an optional +86 before them; e.g. +8612345678901 matches,
            // but a 10-digit number does not.
            matches = Pattern.matches("(\\+86)?[0-9]{11}", input);
            if (matches) {// 判断是否是手机号
                searchType = SearchType.PHONE_NUMBER;
            } else {// 当以上两种都不符时尝试按 ID 查询
                matches = Pattern.matches("[0-9]{1,10}", input);
                if (matches) {// 判断是否是数字 ID
                    try {
                        // Ten digits can exceed the int range: 9999999999 passes the regex, but
                        // Integer.valueOf throws, so it falls to UNKNOWN.
                        Integer.valueOf(input);
                        searchType = SearchType.PHONEPLUS_ID;
                    } catch (Exception e) {
                        searchType = SearchType.UNKNOWN;
                    }
                } else {
                    searchType = SearchType.UNKNOWN;
                }
            }
        }
        return searchType;
    }

    /**
     * Writes the app icon to share.png in SdCardManager.tempDir once and reuses that file on later
     * calls; returns null when the file could not be written.
     */
    protected String getShareImagePath() {
        Bitmap image = BitmapFactory.decodeResource(getResources(), DrawableResources.icon_action_bar);
        File file = new File(SdCardManager.tempDir);
        if (!file.exists()) {
            // mkdir creates only the last directory level, not any missing parents.
            file.mkdir();
        }
        file = new File(SdCardManager.tempDir + "share.png");
        if (!file.exists()) {
            try {
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                image.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                // A partly written file is removed, so the exists check below returns null and the
                // next call tries writing it again.
                file.delete();
            }
        }
        if (file.exists()) {
            return SdCardManager.tempDir + "share.png";
        } else {
            return null;
        }
    }

    protected String getShareUrl() {
        // The link carries the current user's id, the client version, c_type 1 and clickType, so
        // clickType must already be set; e.g. the add_weixin_friend_rl tap yields click_type=1.
        // The base address passes through HostSetting.rewrite first.
        return HostSetting.rewrite("http://app.example?") + "user_id=" + LoginUserManager.getInstance().getCurrentUser().getUserId() + "&"
                + "c_ver="
                + ClientInfo.getClientVersion() + "&" + "c_type=" + 1 + "&" + "click_type=" + clickType;
    }

    protected String getShareTitle() {
        return getResources().getString(StringRes2.he_wo_yi_qi_wan_feng_mi_ba);
    }

    protected String getShareContent() {
        return getResources().getString(StringRes2.he_wo_yi_qi_wan_fmbfmsyk);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the weibo tap sets this handler, so results are forwarded only after that tap.
        if (weiboShareHandler != null) {
            weiboShareHandler.a(requestCode, resultCode, data);
        }
    }

    private void showUserNotExistDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
        builder.setTitle(StringRes2.ti_shi);
        builder.setMessage(StringRes2.gai_yong_hu_bu_cun_zai);
        // Not cancelable, so the dialog closes only through its positive button.
        builder.setCancelable(false);
        builder.setPositiveButton(StringRes2.wo_zhi_dao_le, new EmptyDialogListener(this));
        builder.show();
    }

}
