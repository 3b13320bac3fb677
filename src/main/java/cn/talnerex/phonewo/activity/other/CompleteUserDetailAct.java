/*
 * Lets a user who has just logged in with a third-party account fill in nickname, gender,
 * birthday, avatar and, unless the intent flag KEY_IS_THIRD_ACCOUNT is set, a password. onCreate
 * binds the views, reads the current user, then pre-fills the form from the cached Sina or Tencent
 * profile or requests it. Listeners, watchers and the profile callbacks share the fields gender,
 * nickname, avatarUrl, imagePath and avatarBitmap. Results come back as messages: a 2043 result of
 * 0 refreshes the master info and uploads the profile, and a 2038 result of 0 uploads the avatar,
 * caches the detail, opens TabHostAct and finishes.
 */
package cn.talnerex.phonewo.activity.other;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.media.ImageSelectAct;
import cn.talnerex.phonewo.activity.media.MediaUtils;
import cn.talnerex.phonewo.custom_view.ClearableEditText;
import cn.talnerex.phonewo.custom_view.MaxDatePickerDialog;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.UserDetailManager;
import cn.talnerex.phonewo.service.cache.CacheManager;
import cn.talnerex.phonewo.service.share.ResourceReleaser;
import cn.talnerex.phonewo.service.share.SinaProfileCache;
import cn.talnerex.phonewo.service.share.TencentProfileCache;
import cn.talnerex.phonewo.service.http.HttpParamsBuilder;
import cn.talnerex.phonewo.utils.HashUtils;
import cn.talnerex.phonewo.utils.ImageUtils;
import cn.talnerex.phonewo.utils.PinyinUtils;
import cn.talnerex.phonewo.utils.TimeUtils;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import com.tinkling.support.graphics.RoundedDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 第三方帐号登陆之后完善用户信息界面
 * */
public class CompleteUserDetailAct extends BaseAct {

    /**
     * Detail of the logged-in user, read in onCreate; saveUserDetail writes the edited values into
     * it before caching it.
     */
    UserDetail userDetail;
    int userId;
    Intent intent;
    private MasterInfo masterInfo;

    /**
     * user input from view
     * */
    SimpleAsyncImageView headImage;
    EditText nicknameInput;
    private EditText passwordInput;
	private TextView passwordTips;
    ImageButton maleButton;
    ImageButton femaleButton;
    private Button submitButton;
    TextView birthdayText;
    private RelativeLayout birthdayLayout;
    private ClearableEditText nicknameView;
    private ClearableEditText passwordView;

    /**
     * Selected gender: 0 shows the male button pressed and 1 the female one. While it is -1 submit
     * stays disabled and gender is left out of uploads and the saved detail.
     */
    int gender = -1;
    String nickname;
    /**
     * Set only by a successful image pick in onActivityResult; uploadAvatar does nothing while
     * avatarBitmap is null, and onDestroy recycles the bitmap.
     */
    String imagePath;
    String avatarUrl;
    Bitmap avatarBitmap;
    /**
     * Hash of the last password passed to changePassword by submitPassword.
     */
    String hashedPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_complete_user_detail);
        intent = getIntent();
        // Only these two message ids reach handleMessage, which reacts to their KEY_RESULT values.
        registerMessageIds(new int[] {
                2038,
                2043
        });
        // Views must be bound first, because initViews hides the password views and
        // updateSubmitState reads the inputs.
        initRootViews();
        initViews();

        userId = LoginUserManager.getInstance().getCurrentUser().getUserId();
        userDetail = UserDetailManager.getInstance().getUserDetail(userId);
        // masterInfo has to be set before loadUserInfo, which reads its Sina and Tencent uids.
        masterInfo = LoginUserManager.getInstance().getCurrentUser();
        loadUserInfo();
    }

    /**
     * initialize root views
     * */
    private void initRootViews() {
        headImage = (SimpleAsyncImageView) findViewById(ViewIds.head_image);
        submitButton = (Button) findViewById(ViewIds.register_btn_ok);
        passwordTips = (TextView) findViewById(ViewIds.password_tips);
        nicknameView = (ClearableEditText) findViewById(ViewIds.complete_nickname);
        passwordView = (ClearableEditText) findViewById(ViewIds.complete_password);
        femaleButton = (ImageButton) findViewById(ViewIds.select_sex_female);
        maleButton = (ImageButton) findViewById(ViewIds.select_sex_male);
        birthdayLayout = (RelativeLayout) findViewById(ViewIds.select_birthday);
        birthdayText = (TextView) findViewById(ViewIds.birthday);

        /**
         * get point to inner view
         * */
        nicknameInput = nicknameView.getHolder().editText;
        passwordInput = passwordView.getHolder().editText;
        ViewAnimUtils.setBackgroundCompat(nicknameInput,null);
        ViewAnimUtils.setBackgroundCompat(passwordInput,null);
        // Caps the nickname at 20 characters, including text set from a third-party profile.
        nicknameInput.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(20)
        });
        headImage.setOnClickListener(new CompleteUserClickListener(this));
        submitButton.setOnClickListener(new ThirdAccountClickListener(this));
        maleButton.setImageResource(DrawableResources.ic_sex_male_normal);
        femaleButton.setImageResource(DrawableResources.ic_sex_female_pressed);
        // Matches the drawables just set: the female button pressed means gender 1, so the form
        // starts with a valid gender.
        gender = 1;
        femaleButton.setOnClickListener(new FemaleSelectClickListener(this));
        maleButton.setOnClickListener(new MaleSelectClickListener(this));
        birthdayLayout.setOnClickListener(new SaveClickListener(this));
    }

    /**
     * show birthday picker
     * */
    final void showBirthdayPicker() {
        // The parsed date is folded into one number, e.g. 1990, 1, 1 gives 19900101; it is 0 only
        // when all three parts parse as 0, and then the parts are reset to 1990-01-01.
        // openDatePicker parses the text again by itself.
        int[] ymd = TimeUtils.parseDate(
                birthdayText.getText().toString()
        );
        int curSetDate = ymd[0] * 10000 +
                ymd[1] * 100 + ymd[2];
        if (curSetDate == 0) {
            ymd[0] = 1990;
            ymd[1] = 1;
            ymd[2] = 1;
        }
        openDatePicker();
    }

    private void openDatePicker() {
        // Default shown when the birthday text is shorter than ten characters, the length of a
        // full yyyy-mm-dd string.
        int[] ymd2 = {
                1990,
                1,
                1
        };
        String birthdayStr = String.valueOf(
                birthdayText.getText().toString()
        );

        if (birthdayStr.length() >= 10) {
            ymd2 = TimeUtils.parseDate(birthdayStr);
        }
        // The month is passed minus one, so a text month of 1 becomes 0 in the picker.
        MaxDatePickerDialog dialog = new MaxDatePickerDialog(
                this,
                new BirthDateSetListener(this),
                ymd2[0], ymd2[1] - 1, ymd2[2]
        );
        dialog.setClampToMax(true);
        dialog.setTitle(
                getString(
                        StringRes2.she_zhi
                ) + getString(
                        StringRes2.sheng_ri
                )
        );
        dialog.show();
    }

    @Override
    protected boolean hasTouchClose() {
        return false;
    }



    /**
     * initialize views
     * */
    private void initViews() {
        LayoutHolder header = getHeader();
        header.button1.setVisibility(View.GONE);
        header.textView.setText(StringRes2.wan_shan_ge_ren_zi_l);
        // For a third-party account the password is not asked for, and updateSubmitState then
        // ignores the password field.
        if (intent.getBooleanExtra("KEY_IS_THIRD_ACCOUNT", false)) {
            passwordView.setVisibility(View.GONE);
            passwordTips.setVisibility(View.GONE);
        }
        // Sets the initial enabled state before any text exists, so submit starts disabled until a
        // nickname is entered.
        updateSubmitState();
    }

    /**
     * load user info from third account
     * */
    private void loadUserInfo() {

        // Watchers are attached before a cached profile fills the nickname, so the text set by
        // applyProfile also reaches them.
        addTextWatchers();

        // A Sina uid takes precedence; the Tencent profile is used only when there is no Sina uid,
        // and with neither the form keeps its defaults.
        if (!TextUtils.isEmpty(masterInfo.getSinaUid())) {
            loadSinaProfile();
        } else if (!TextUtils.isEmpty(masterInfo.getTencentUid()))
            loadTencentProfile();

        // Whatever the profile holds, the birthday starts at 1990-01-01, written with zero padding
        // so the picker's ten-character test accepts it.
        int[] ymd = TimeUtils.parseDate(String.valueOf(
                19900101
        ));
        String showDate = String.format("%04d-%02d-%02d",
                ymd[0], ymd[1], ymd[2]);
        birthdayText.setText(showDate);
    }

    /**
     * load profile from sina weibo
     * */
    private void loadSinaProfile() {
        // The cache is used only when nickname, gender and avatar are all present; otherwise the
        // profile is requested, but only if account type 5 is authorized, and with no
        // authorization nothing is filled in.
        if (TextUtils.isEmpty(SinaProfileCache.nickname) ||
                SinaProfileCache.gender == -1 ||
                TextUtils.isEmpty(SinaProfileCache.avatarUrl)) {

            if (ResourceReleaser.getInstance().isAuthorized(this,
                    5)) {
                // The loading dialog stays up until the callback handles the profile reply.
                showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.jia_zai_zhong);
                ResourceReleaser.getInstance().requestProfile(5,
                        new CompleteUserDetailOkCallback(this));
            }
        } else {
            nickname = SinaProfileCache.nickname;
            gender = SinaProfileCache.gender;
            avatarUrl = SinaProfileCache.avatarUrl;
            applyProfile();
        }
    }

    /**
     * load profile from Tencent QQ
     * */
    private void loadTencentProfile() {
        // Same rule as the Sina path, with account type 4 and its own callback.
        if (TextUtils.isEmpty(TencentProfileCache.nickname) ||
                TencentProfileCache.gender == -1 ||
                TextUtils.isEmpty(TencentProfileCache.avatarUrl)) {
            if (ResourceReleaser.getInstance().isAuthorized(this,
                    4)) {
                showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.jia_zai_zhong);
                ResourceReleaser.getInstance().requestProfile(4,
                        new CompleteUserDetailMasterCallback(this));
            }
        } else {
            nickname = TencentProfileCache.nickname;
            gender = TencentProfileCache.gender;
            avatarUrl = TencentProfileCache.avatarUrl;
            applyProfile();
        }
    }

    /**
     * apply nickname, gender and avatar to ui views
     * */
    final void applyProfile() {
        nicknameInput.setText(nickname);
        try {
            // Wrapped in try because a null nickname throws on length(); the caret then just stays
            // where setText left it.
            nicknameInput.setSelection(nickname.length());
        } catch (Exception e) {
        }
        // Any gender other than 0 or 1 leaves the buttons as they were.
        if (gender == 0) {
            femaleButton.setImageResource(DrawableResources.ic_sex_female_normal);
            maleButton.setImageResource(DrawableResources.ic_sex_male_pressed);
        } else if (gender == 1) {
            maleButton.setImageResource(DrawableResources.ic_sex_male_normal);
            femaleButton.setImageResource(DrawableResources.ic_sex_female_pressed);
        }
        // The avatar is fetched asynchronously from avatarUrl, so the head image updates after
        // this method returns.
        new AvatarLoadTask2(this).execute(avatarUrl);
    }



    /**
     * save a bitmap object to the specific path
     * */
    final String saveBitmapToAvatar(Bitmap bitmap) {
        // Writes the bitmap as a JPEG at quality 100 to the fixed name avatar in the temp
        // directory and returns that path. An existing file is reused without being rewritten, and
        // a failed write deletes the partial file so null is returned.
        File tempDir = new File(SdCardManager.tempDir);
        if (!tempDir.exists()) {
            // mkdir creates only the last directory level; if it fails, createNewFile below throws
            // and the catch returns null.
            tempDir.mkdir();
        }

        File avatar = new File(SdCardManager.tempDir + "avatar");
        if (!avatar.exists()) {
            FileOutputStream fos = null;
            try {
                avatar.createNewFile();
                fos = new FileOutputStream(avatar);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception ignored) {
                    }
                }
                avatar.delete();
            }
        }
        return avatar.exists() ?SdCardManager.tempDir + "avatar" : null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Swallows the back key on press so this screen cannot be left with back; other keys and
        // the key-up go to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN &&
                event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * add text watchers for edit input
     * */
    private void addTextWatchers() {
        nicknameInput.addTextChangedListener(new CompleteUserDetailWatcher(this));
        passwordInput.addTextChangedListener(new CompleteUserDetailWatcher(this));
    }

    /**
     * open imagecrop activity
     * */
    final void openImageSelector() {
        // Request code 1 is the case onActivityResult handles; the crop is asked for at 500 by
        // 500.
        ImageSelectAct.startCropWithSize(this,
                1, 500, 500, true);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the temp avatar written by saveBitmapToAvatar so a later run does not reuse a
        // stale file.
        File tempAvatar = new File(SdCardManager.tempDir + "avatar");
        if (tempAvatar.exists()) {
            tempAvatar.delete();
        }
        if (avatarBitmap != null) {
            avatarBitmap.recycle();
        }
    }

    /**
     * update state of submit button according to user input
     * */
    final void updateSubmitState() {
        // Enables submit only when the trimmed nickname is non-empty and a gender is chosen, plus
        // a non-blank password unless this is a third-party account; a nickname of only spaces
        // keeps it disabled.
        if (intent.getBooleanExtra("KEY_IS_THIRD_ACCOUNT", false)) {
			if (nicknameInput.getText().toString().trim().length() != 0 && gender >= 0)
				submitButton.setEnabled(true);
			else
				submitButton.setEnabled(false);
		} else {
			if (nicknameInput.getText().toString().trim().length() != 0 &&
					passwordInput.getText().toString().trim().length() != 0 && gender >= 0)
				submitButton.setEnabled(true);
			else
				submitButton.setEnabled(false);
		}
    }

    /**
     * upload user's nickname, gender and birthday to server
     * */
    final void uploadProfileChanges() {

        Map<String, Object> params = new HashMap<String, Object>();

        // The emptiness test uses the untrimmed text, but the value sent is trimmed.
        if (!nicknameInput.getText().toString().equals("")) {
            params.put("name", nicknameInput.getText().toString().trim());
        }
        if (gender >= 0) {
            params.put("gender", gender);
        }
        // Keeps only the digits, so "1990-01-01" becomes "19900101" and is sent as the integer
        // 19900101.
        String changeBirthday = birthdayText.getText().toString().replaceAll(
                "[^\\d]", ""
        );
        if (!PinyinUtils.isBlank(changeBirthday)) {
            params.put("birthday", Integer.valueOf(changeBirthday));
        }
        // Nothing is sent, and no dialog shown, when no field qualifies.
        if (!params.isEmpty()) {
            showLoadingDialog(PromptDialog.iconProgress, StringRes2.she_zhi_zhong);
            ServiceClient.getInstance().setAssist(
                    HttpParamsBuilder.build(params)
            );
        }
    }

    /**
     * submit password to server
     * */
    final void submitPassword() {
        String passwordStr = passwordInput.getText().toString().trim();

        // An invalid password only shows an explanatory dialog and nothing is sent.
        if (!PinyinUtils.isValidAccount(passwordStr)) {
            AlertDialog.Builder b = new AlertDialog.Builder(this.getActivityContext());
            b.setTitle(StringRes2.ti_shi);
            b.setMessage(StringRes2.deng_lu_mi_ma_chang_du_xz);
            b.setNegativeButton(StringRes2.que_ren, null);
            b.setCancelable(true);
            b.show();
        } else {
            String hashedPwd = HashUtils.hash(passwordStr);
            // The new hash is sent together with the stored password of the current user.
            String pwd0 = masterInfo.getPassword();
            hashedPassword = hashedPwd;
            try {
                showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.she_zhi_zhong);
                Bundle b = new Bundle();
                // A negative network type is treated as offline: a 2043 message with result -1 is
                // dispatched locally, so handleMessage shows the failure without a server call.
                if (ServiceClient.getInstance().getDataService().getNetworkType() < 0) {
                    b.putInt("KEY_RESULT", -1);
                    MessageDispatcher.getInstance().dispatch(2043, b);
                } else {
                    AlbumService.getInstance().changePassword(
                            "",
                            "",
                            hashedPwd,
                            pwd0,
                            0
                    );
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.tian_xie_zi_liao_shi_bai);
                // A RemoteException from the data service ends in the same failure path as a
                // failed result message.
                postDelayedRetry();
            }
        }
    }

    /**
     * refresh current logined user info from server
     * */
    private void refreshMasterInfo() {
        ServiceClient.getInstance().loadTableInto(
                "TMasterInfo",
                new MasterInfoSaveCallback(this));
    }

    /**
     * save user detail info into cache
     * */
    private void saveUserDetail() {
        // Mirrors the rules of uploadProfileChanges into the local detail, caches it under the
        // user id, reloads the TUserDetail table and broadcasts the updated detail.
        if (!nicknameInput.getText().toString().equals("")) {
            userDetail.setName(nicknameInput.getText().toString().trim());
        }
        if (gender >= 0) {
            userDetail.setGender(gender);
        }
        String changeBirthday = birthdayText.getText()
                .toString().replaceAll("[^\\d]", "");
        if (!PinyinUtils.isBlank(changeBirthday)) {
            userDetail.setBirthday(
                    Integer.valueOf(
                            birthdayText.getText().toString().replaceAll(
                                    "[^\\d]", ""
                            )
                    )
            );
        }
        CacheManager.getInstance().getUserDetailCache().put(
                Integer.valueOf(userDetail.getUserId()), userDetail
        );
        ServiceClient.getInstance().loadTableInto(
                "TUserDetail",
                new UserDetailUpdateCallback(this));
        UserDetailManager.broadcastDetail(userDetail);
    }

    private void uploadAvatar() {
        // Runs only after the user picked an image; the save task gets the user id and the picked
        // file path and runs on the thread pool.
        if (avatarBitmap != null) {
            String start = imagePath;
            int userId = userDetail.getUserId();
            ThreadManager.getInstance().submit(
                    new AvatarSaveTask(CompleteUserDetailAct.this,
                            userId, start)
            );
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // A null result intent is ignored; a blank path keeps the previous avatar but
                // still refreshes the submit state.
                if (data != null) {
                    Uri uri = data.getData();
                    String filePath = MediaUtils.getPathFromUri(this, uri);
                    if (!PinyinUtils.isBlank(filePath)) {
                        imagePath = filePath;
                        avatarBitmap = ImageUtils.decodeBitmap(imagePath);
                        RoundedDrawable d = RoundedDrawable.fromBitmap(avatarBitmap);
                        // A corner radius of Integer.MAX_VALUE makes the drawable a full circle.
                        d.setCornerRadius(Integer.MAX_VALUE);
                        headImage.setImageDrawable(d);
                    }
                    updateSubmitState();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        Bundle b = msg.getData();
        switch (msg.what) {
            case 2038: {
                // A missing KEY_RESULT counts as -1, a failure; only 0 means success.
                int result = b.getInt("KEY_RESULT", -1);
                if (result == 0) {
                    // Avatar upload, local save and navigation happen only after the server
                    // accepts the profile; this screen then finishes.
                    uploadAvatar();
                    saveUserDetail();
                    postDelayedRetry();
                    TabHostAct.start(this);
                    finish();
                } else {
                    showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.tian_xie_zi_liao_shi_bai);
                    postDelayedRetry();
                }
                return true;
            }
            case 2043: {
                int result = b.getInt("KEY_RESULT", -1);
                if (result == 0) {
                    // On a successful password change the master info is reloaded and the profile
                    // upload starts.
                    refreshMasterInfo();
                    uploadProfileChanges();
                } else {
                    showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.tian_xie_zi_liao_shi_bai);
                    postDelayedRetry();
                }
                return true;
            }
        }

        // Messages other than 2038 and 2043 are left to the default handling.
        return false;
    }
}
