/*
 * Creates a new group or edits an existing one. The user enters a name and an intro, with counters
 * shown against 16 and 40, sets one invite toggle and picks a cropped head image; in edit mode the
 * group can also be dismissed after a password dialog. onCreate reads the intent extras, then
 * initRootViews builds the views and wires the title buttons to listener classes. Server results
 * come back as messages 2111 (create), 2112 (dismiss) and 2117 (update), which handleMessage turns
 * into image upload, local save, navigation or finish. groupState holds the toggle as a
 * binary-digit string that is parsed to an int whenever it is sent or compared.
 */
package cn.talnerex.phonewo.activity.group;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.adapter.MineListAdapter;
import cn.talnerex.phonewo.activity.media.ImageSelectAct;
import cn.talnerex.phonewo.activity.media.MediaUtils;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.activity.setting.item.ToggleSettingItem;
import cn.talnerex.phonewo.base.ItemViewProvider;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.custom_view.SettingGroupContainer;
import cn.talnerex.phonewo.model.GroupInfo;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.ImageHelper;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.image_loader.DefaultBgDrawable;
import cn.talnerex.phonewo.utils.ImageUtils;
import cn.talnerex.phonewo.utils.PinyinUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * activity_create_group
 *
 */
public class CreateGroupAct extends BaseAct implements View.OnClickListener{

    private final String tag = "CreateGroupAct";

    EditText groupNameEdit = null;
    EditText groupNoticeEdit = null;
    TextView groupNameSize = null;
    TextView groupNoticeSize = null;
    LayoutHolder titleBar = null;
    private ImageView headImageView = null;
    private Button dismissButton = null;
    //saves the selected image path
    private String headImagePath;

    private SettingGroupContainer settingContainer;
    private MineListAdapter settingAdapter;

    private List<ItemViewProvider> settingItems;
    ToggleSettingItem settingItem;
    Bitmap defaultBackground;

    Dialog dialog = null;
    /**
     * Binary-digit string that is parsed with radix 2. updateGroupState writes "000" (parses to 0)
     * when the toggle is checked and "100" (parses to 4) when it is not. The default matches the
     * toggle's initial checked state.
     */
    String groupState = "000";
    /**
     * Current user id read in onCreate; used as the creator id of a new group and to pick the
     * default background asset.
     */
    private int userId = 0;

    // whether the group settings activity is in edit mode ?
    boolean isEditMode = false;

    /**
     * When true, the left title button loses its icon and shows text instead.
     */
    private boolean fromRegister = false;

    String groupName = null;
    String groupIntro = "";

    /**
     * Group passed in through KEY_GROUP_INFO, null when creating. updateGroupState, saveGroupInfo
     * and checkChangesAndExit read it, so they belong to the flow where a group was passed.
     */
    GroupInfo groupInfo = null;

    /**
     * Set to true by checkChangesAndExit once any field differs from groupInfo.
     */
    private boolean changed = false;

    @Override
    protected boolean handleMessage(Message message) {
        boolean ret = true;
        switch (message.what){

            case 2111:
                dismissLoadingState();
                Bundle bundle1 = message.getData();
                int result1 = bundle1.getInt("KEY_RESULT");
                if (result1==0){
                    // The new group id is needed before the head image can be uploaded, which is
                    // why a picked image waits until now in create mode.
                    int gid = bundle1.getInt("KEY_GROUP_ID");
                    //上传群组头像图片
                    uploadHeadImage(gid);
                    // Builds the local record from the fields held by the activity. The create
                    // date is stored as a millisecond string, while the join date is stored as a
                    // long.
                    GroupInfo gi = new GroupInfo();
                    gi.setGroupId(gid);
                    gi.setGroupName(groupName);
                    gi.setGroupIntro(groupIntro);
                    gi.setGroupCreatorId(userId);
                    gi.setGroupCreateDt(String.valueOf(System.currentTimeMillis()));
                    gi.setJoinDate(System.currentTimeMillis());
                    //发送自己的群组信息
                    sendGroupInfo(gi);
                    // Opens the invite screen for the new group and closes this one, so the user
                    // cannot return to the create form.
                    GroupMemberInvitedAct.startInvite(this, gid, groupName, true, false);
                    finish();
                }else {
                    showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.chuang_jiang_shi_bai);
                    this.postDelayedRetry();
                }

                break;

            case 2112:
                dismissLoadingState();
                Bundle bundle2 = message.getData();
                int result2 = bundle2.getInt("KEY_RESULT");
                if (result2==0){
                    try {
                        int groupId = bundle2.getInt("KEY_GROUP_ID");

                        // On dismissal the group id from the bundle is passed to a background task
                        // and removed through the data service. A RemoteException from that call
                        // skips both the success dialog and finish.
                        this.loadGroupInfo(groupId);

                        ServiceClient.getInstance().getDataService().removeGroup(groupId);

                        this.showLoadingDialogNow(PromptDialog.iconOk,
                                   StringRes2.jie_san_cheng_gong);
                        this.postDelayedRetry();
                        finish();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }else {
                    showLoadingDialogNow(PromptDialog.iconFailed,
                            StringRes2.jie_san_shi_bai);
                    this.postDelayedRetry();
                }
                break;

            case 2117:
                dismissLoadingState();
                Bundle bundle3 = message.getData();
                int result3 = bundle3.getInt("KEY_RESULT");
                if (result3==0){
                    this.showLoadingDialogNow(PromptDialog.iconOk,
                            StringRes2.she_zhi_cheng_gong);
                    this.postDelayedRetry();

                    try {
                        // KEY_GROUP_UPDINFO is the JSON of the changed fields. The screen stays
                        // open only when it contains the key "ga"; a blank value or any other set
                        // of keys finishes it. A parse error leaves it open.
                        String changedField = bundle3.getString("KEY_GROUP_UPDINFO");
                        if(!PinyinUtils.isBlank(changedField)){
                            JSONObject jsonObject = new JSONObject(changedField);
                            if (!jsonObject.has("ga")){
                                finish();
                            }
                        }else {
                            finish();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }else {
                    showLoadingDialogNow(PromptDialog.iconFailed,
                            StringRes2.she_zhi_shi_bai
                    );
                    this.postDelayedRetry();
                }
                break;

            default:
                ret = false;
                break;
        }
        return ret;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_create_group);
        this.registerMessageIds(new int[]{
                //create group
                2111,
                //dismiss group
                2112,
                //update group
                2117,
        });

        userId = LoginUserManager.getInstance().getCurrentUser().getUserId();
        Intent intent = getIntent();
        if (intent != null){
            // Falls back to the field's current value, false, so an intent without the flag opens
            // in create mode.
            isEditMode = intent.getBooleanExtra(
                    "KEY_GROUP_FLAG", isEditMode
            );
            fromRegister = intent.getBooleanExtra(
                    "KEY_FROM_REGISTER", false
            );

            // Null when started through startFromRegister, which puts no group into the intent.
            groupInfo = (GroupInfo) intent.getSerializableExtra(
                    "KEY_GROUP_INFO"
            );

        }
        // The text watchers are bound after initRootViews because the EditTexts they attach to are
        // looked up there.
        this.initRootViews();
        this.bindTextWatchers();
    }

    private void initRootViews() {
        titleBar = this.getHeader();
        settingContainer = (SettingGroupContainer) this.findViewById(ViewIds.settings_group_1);
        // Must run before the adapter is created, since it fills settingItems, which the adapter
        // receives.
        this.initViews();
        settingAdapter = new MineListAdapter(this, settingItems);
        settingContainer.setAdapter(settingAdapter);

        groupNameEdit = (EditText) this.findViewById(ViewIds.group_name_edittext);
        groupNoticeEdit = (EditText) this.findViewById(ViewIds.group_notice_edittext);
        groupNameSize = (TextView) this.findViewById(ViewIds.group_name_size);
        groupNoticeSize = (TextView) this.findViewById(ViewIds.group_notice_size);
        headImageView = (ImageView) this.findViewById(ViewIds.group_head_imageview);
        dismissButton = (Button) this.findViewById(ViewIds.dimiss_group_btn);
        dismissButton.setOnClickListener(this);
        headImageView.setOnClickListener(this);

        headImageView.setImageDrawable(new DefaultBgDrawable());

        titleBar.button3.setVisibility(View.VISIBLE);
        // The right title button (next or done) starts disabled while the name field is empty; a
        // passed group re-enables it below.
        if (TextUtils.isEmpty(groupNameEdit.getText().toString())) {
            titleBar.button3.setEnabled(false);
        }

        // Shows a default background first; when a group is passed, its own image is displayed
        // over it further down.
        this.loadBackground(headImageView, userId);
        if (!isEditMode) {
            dismissButton.setVisibility(View.GONE);
            titleBar.button3.setText(StringRes2.xia_yi_bu);
            titleBar.textView.setText(StringRes2.chuang_jian_quan_zi);

        }else {
            dismissButton.setVisibility(View.VISIBLE);
            titleBar.button3.setText(StringRes2.wan_cheng);
            titleBar.textView.setText(StringRes2.quan_zi_she_zhi);

        }
        if (groupInfo != null){
            String groupName = groupInfo.getGroupName();
            String groupIntro = groupInfo.getGroupIntro();
            groupNameEdit.setText(groupName);
            groupNoticeEdit.setText(groupIntro);
            // Counters show the current length against the maximum, e.g. the name "abc" gives
            // "3/16".
            groupNameSize.setText(groupName.length()+"/16");
            groupNoticeSize.setText(groupIntro.length()+"/40");
            titleBar.button3.setEnabled(true);
            this.updateGroupState();
            ImageHelper.displayUserImage(headImageView, groupInfo.getGroupId(), AlbumService.buildGroupFileUrlSimple(groupInfo.getGroupId()));
        }

        if (fromRegister){
            titleBar.button1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            titleBar.button1.setText(StringRes2.lue_guo);
        }

        titleBar.button1.setOnClickListener(new CreateGroupClickListener(this));

        titleBar.button3.setOnClickListener(new CreateGroupNextListener(this));
    }

    private void initViews(){

        settingItems = new ArrayList<ItemViewProvider>();
        // The toggle starts checked, which matches groupState's default "000".
        settingItem = new GroupSettingSwitchListener(this,
                StringRes2.shi_fuo_yu_xu_qi_tcyjr,
                true);
        settingItem.setClickListener(new InviteLimitClickListener(this));
        settingItem.setClickable(true);
        settingItems.add(settingItem);
    }

    private void updateGroupState(){
        // State 0 maps to checked and "000"; any other value maps to unchecked and "100".
        if (groupInfo.getGroupState() == 0) {
            settingItem.setChecked(true);
            groupState = "000";
        } else {
            settingItem.setChecked(false);
            groupState = "100";
        }
    }

    private void bindTextWatchers(){
        groupNameEdit.addTextChangedListener(
                new GroupNameWatcher(this));
        groupNoticeEdit.addTextChangedListener(
                new GroupNoticeWatcher(this));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.group_head_imageview){
            // Records a usage event before opening the image picker.
            PNApplication.recordEvent("7", "\u4e0a\u4f20\u80cc\u666f\u6b21\u6570");
            // Request code 1 is matched by onActivityResult; the crop is requested at 500 by 500.
            ImageSelectAct.startCropWithSize(this,
                    1,
                    500,
                    500,
                    false);
        }else if (view.getId() == ViewIds.dimiss_group_btn){
            this.showPasswordDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked; only a non-null data intent is processed.
        switch (requestCode){
            case 1:
                if (data != null){
                    String pathName = MediaUtils.getPathFromUri(this, data.getData());
                    // A blank path keeps the earlier headImagePath and view image.
                    if (!PinyinUtils.isBlank(pathName)){
                        headImagePath = pathName;
                        Bitmap bm = ImageUtils.decodeBitmap(pathName);
                        headImageView.setImageBitmap(bm);
                    }
                    //If edit, upload head image immediately after pick head image.
                    if (groupInfo != null){
                        // In edit mode the group already exists, so the image is uploaded straight
                        // away; in create mode it waits for message 2111.
                        this.uploadHeadImage(groupInfo.getGroupId());
                    }
                }
                break;
        }
    }

    private void loadBackground(ImageView imageView, int userId){
        ImageLoader musicLoader = ImageLoader.getInstance();
        //User background index-range: 1-10
        int index = userId%10;
        String url = "user_bg/"+
                (index==0? 10: index)
                +".jpg";
        String imageUrl = ImageDownloader.Scheme.ASSETS.wrap(url);
        Bitmap memCacheBmp = musicLoader.getMemoryCache().get(imageUrl);
        // The cached bitmap is used directly only while defaultBackground is still null; otherwise
        // the image is loaded through the custom displayer with memory and disk caching.
        if (memCacheBmp != null && defaultBackground == null){
            imageView.setImageBitmap(memCacheBmp);
        }else {
            DisplayImageOptions option = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .resetViewBeforeLoading(false)
                    .displayer(new GroupAvatarDisplayer(this))
                    .build();
            // Cancels any pending load for this view so an earlier request cannot overwrite the
            // new one.
            musicLoader.cancelDisplayTask(imageView);
            musicLoader.displayImage(imageUrl,
                    imageView,
                    option);
        }
    }

    public static void startWithGroup(Activity activity, GroupInfo groupInfo, boolean isEditMode){
        Intent intent = new Intent();
        intent.setClass(activity, CreateGroupAct.class);
        intent.putExtra("KEY_GROUP_FLAG", isEditMode);
        intent.putExtra("KEY_GROUP_INFO", groupInfo);
        activity.startActivity(intent);
    }

    /**
     * Puts no group into the intent, so the screen opens without a groupInfo.
     */
    public static void startFromRegister(Activity activity, boolean isEditMode, boolean fromRegister){
        Intent intent = new Intent();
        intent.setClass(activity, CreateGroupAct.class);
        intent.putExtra("KEY_GROUP_FLAG", isEditMode);
        intent.putExtra("KEY_FROM_REGISTER", fromRegister);
        activity.startActivity(intent);
    }

    private void showPasswordDialog(){
        // Masked single-line input capped at 20 characters. The positive button hands this
        // EditText to PasswordConfirmListener, and the shown dialog is kept in the dialog field.
        final EditText editText = new EditText(this);
        editText.setSingleLine(true);
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)
        });
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(StringRes2.yan_zheng_mi_ma);
        dialog.setMessage(StringRes2.wei_bao_zheng_an_quan_jsqzxyqrsf
            );

        dialog.setView(editText);
        dialog.setNegativeButton(StringRes2.qu_xiao, null);
        dialog.setPositiveButton(StringRes2.que_ding, new PasswordConfirmListener(this, editText));
        this.dialog = dialog.show();
    }

    /**
     * Non-cancelable confirmation. Its positive button hands groupId to DisbandGroupListener,
     * whose result returns as message 2112.
     */
    void showQuitDialog(final int groupId){
        AlertDialog.Builder mDialog = new AlertDialog.Builder(this);
        mDialog.setTitle(getString(StringRes2.ti_shi));
        mDialog.setMessage(getString(StringRes2.jie_shang_quan_zi_jdzjnsygxjc));
        mDialog.setPositiveButton(StringRes2.que_ding, new DisbandGroupListener(this, groupId));
        mDialog.setNegativeButton(StringRes2.qu_xiao, null);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    final void saveGroupInfo(){
        try {
            String groupName = groupNameEdit.getText().toString();
            String groupIntro = groupNoticeEdit.getText().toString();
            // Builds the update JSON with the keys gn (name), gi (intro) and gs (state, e.g. "100"
            // sent as 4). An empty name shows a toast and leaves gn out, while the other keys are
            // still added.
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(groupName)){
                jsonObject.put("gn", groupName);
            }else {
                this.showToastRes(StringRes2.qun_ming_cheng_bu_nwk);
            }
            if (!TextUtils.isEmpty(groupIntro)){
                jsonObject.put("gi", groupIntro);
            }else {
                // An empty intro is replaced by a default string resource rather than being sent
                // empty.
                jsonObject.put("gi", getString(StringRes2.zhang_wu_quan_zi_gong_gao));
            }
            // group state is kept as a binary string
            jsonObject.put("gs", Integer.parseInt(new BigInteger(groupState, 2).toString()));
            this.showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.she_zhi_zhong
            );
            // The outcome arrives as message 2117.
            ServiceClient.getInstance().updateGroupInfo(
                    groupInfo.getGroupId(),
                    jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void uploadHeadImage(int groupId){
        // Does nothing when no image was picked; otherwise the upload runs as a
        // GroupImageUploadTask on the thread manager.
        if (!PinyinUtils.isBlank(headImagePath)){
            String newPathFile = headImagePath;
            ThreadManager.getInstance().submit(new GroupImageUploadTask(
                    this, newPathFile, groupId));
        }
    }

    /**
     * Compares trimmed text and the parsed state against groupInfo. The else-if chain stops at the
     * first difference. For example, a stored state of 0 with the toggle off gives "100", which
     * parses to 4, so changed is set. If anything differs, a dialog asks before leaving; otherwise
     * the screen finishes.
     */
    final void checkChangesAndExit(){
        int filter = Integer.parseInt(new BigInteger(groupState, 2).toString());
        //Check the value of group name changed
        if (!groupNameEdit.getText().toString().trim().equals(
                groupInfo.getGroupName())){
            changed = true;
        //Check the value of group intro changed
        }else if (!groupNoticeEdit.getText().toString().trim().equals(
                groupInfo.getGroupIntro())){
                changed = true;
        //Check the value of group state changed
        }else if (filter != groupInfo.getGroupState()){
               changed = true;
        }
        if (changed){
            new AlertDialog.Builder(this)
                    .setMessage(getString(StringRes2.quan_zi_zi_liao_yjxg))
                    .setTitle(getString(StringRes2.ti_shi))
                    .setPositiveButton(getString(StringRes2.que_ding), new GroupCreateConfirmListener(this))
                    .setNegativeButton(getString(StringRes2.qu_xiao), new GroupCreateCancelListener(this))
                    .show();
        }else {
            finish();
        }
    }

    private void loadGroupInfo(final int groupId){
        // Runs on the thread manager with this activity and the dismissed group's id.
        ThreadManager.getInstance().submit(new GroupCreateTask(this,
                this,
                groupId));
    }

    private void sendGroupInfo(GroupInfo groupInfo){
        // Saves the newly created group's info in the background, off the UI thread.
        ThreadManager.getInstance().submit(new GroupInfoSaveTask(this,
                this,
                groupInfo));
    }

}
