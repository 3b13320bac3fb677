/*
 * Screen for writing a text post with an image attachment in a find channel. On create it reads
 * the assist text and group id from the intent and binds the views. It builds a first attachment
 * from a bundled drawable copied to a temp file and picks the channel, from the intent or a
 * built-in default. It then asks AlbumService for an image list and UserDetailManager for the
 * current user's details. Results come back as messages: 2029 brings image paths for the pager,
 * 2026 an uploaded attachment that triggers publish(), 2027 the outcome of the post, and 2002
 * fresh user details. The publish button is enabled only while an attachment exists and the
 * trimmed text is non-empty.
 */
package cn.talnerex.phonewo.activity.find;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.phonewo.ColorRes;
import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.media.MediaUtils;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.model.FindChannel;
import cn.talnerex.phonewo.model.SecreatAttach;
import cn.talnerex.phonewo.model.SecreatAttach.AttachType;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.UserDetailManager;
import cn.talnerex.phonewo.utils.FileUtils;
import cn.talnerex.phonewo.utils.GuideUtils;
import cn.talnerex.phonewo.utils.ImageUtils;
import cn.talnerex.phonewo.utils.KeyboardUtils;
import cn.talnerex.phonewo.utils.PinyinUtils;
import cn.talnerex.phonewo.utils.TimeUtils2;

import java.io.File;
import java.io.InputStream;
import java.util.List;

public class PublishPrivateTalkAct extends BaseAct {

    private View publishBgView;

    private TextView takePhotoView;

    private TextView fromAlbumView;

    SimpleAsyncImageView imagePreview;


    EditText contentEdit;

    private ImagePagerAdapter imageAdapter;
    ViewPager imagePager;

    private LayoutHolder titleBar;

    ImageView publishBgImageView;

    String attachName;

    SecreatAttach attach;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.activity_publish_private_talk);
        // Subscribes to the four message ids that handleMessage switches on.
        registerMessageIds(2026,
                2027,
                2029,
                2002);
        // A missing assist extra becomes "", so publish() always sends a non-null string.
        this.assist = getIntent().getStringExtra("KEY_ASSIST");
        if (assist == null)
            this.assist = "";
        // Stays -1 when the caller did not set a group, as launchWithChannel does.
        this.groupId = getIntent().getIntExtra("KEY_GROUP_ID", -1);
        initViews();
        bindListeners();
        initAttach();
        loadUserDetail();
        // Runs last, after initAttach has set attach. With empty text the button starts disabled.
        updateSendButton();
    }

    @Override
    public void onAttachedToWindow() {
        // Runs once the window exists. GuideUtils receives the storage key and layout for this
        // screen's guide.
        GuideUtils.showGuide(this,
                "SDKEY_GUIDE_PRIVATE_TALK_PUBLISH", LayoutIds.guide_publish_private_talk, null, null);
    }

    private void initViews() {
        this.titleBar = getHeader();
        this.titleBar.layout = ((RelativeLayout) findViewById(ViewIds.header));
        this.titleBar.layout.setBackgroundResource(DrawableResources.bg_publish_title);
        // The header's left button is replaced by a close icon, and button3 becomes the publish
        // button.
        this.titleBar.button1.setVisibility(View.GONE);
        this.titleBar.imageView1.setVisibility(View.VISIBLE);
        this.titleBar.imageView1.setImageResource(DrawableResources.ic_close_selector);
        this.titleBar.button3.setText(StringRes2.fa_bu);
        this.titleBar.imageView2.setVisibility(View.GONE);
        // Read here before the three posted runnables below, which run only after the first
        // layout.
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        this.takePhotoView = ((TextView) findViewById(ViewIds.take_photo));
        this.fromAlbumView = ((TextView) findViewById(ViewIds.from_album));
        this.imagePreview = ((SimpleAsyncImageView) findViewById(ViewIds.image_view));
        this.publishBgView = findViewById(ViewIds.publish_bg_view);
        this.publishBgImageView = ((ImageView) findViewById(ViewIds.publish_bg_image_view));
        this.contentEdit = ((EditText) findViewById(ViewIds.edit_text));
        this.imagePager = ((ViewPager) findViewById(ViewIds.shake_image_view));
        // Posting defers these size adjustments until the views have been measured.
        this.imagePreview.post(new PublishPrivateTalkSizeRunnable(this));
        this.publishBgImageView.post(new AdjustImageViewRunnable(this));
        this.imagePager.post(new AdjustPreviewRunnable(this));
        // 加载背景图
        this.background = ImageUtils.decodeBitmap(this, DrawableResources.bg_publish_private_talk, Bitmap.Config.RGB_565);
        if (this.background != null) {
            this.publishBgImageView.setImageBitmap(this.background);
        } else {
            this.publishBgImageView.setImageResource(DrawableResources.bg_publish_private_talk);
        }
    }

    private int starLevel;

    private int userId;

    private FindChannel channel;

    private void initAttach() {
        // Starts with the bundled background image as an IMAGE attachment, so attach is non-null
        // from the start. A 2026 upload result replaces it later.
        attach = new SecreatAttach(writeTempImage(), AttachType.IMAGE, 0, 0);
        FindChannel findChannel = (FindChannel) getIntent()
                .getSerializableExtra("KEY_FIND_CHANNEL");
        if (findChannel != null) {
            titleBar.textView.setText(findChannel.getChannelName());
            channel = findChannel;
        } else {
            // Without a channel extra, the post goes to channel 4 in group 1, named from a string
            // resource. The title bar keeps its layout text in this case.
            channel = new FindChannel();
            channel.setChannelId(4);
            channel.setGroupId(1);
            channel.setChannelName(getString(StringRes2.qiao_qiao_hua));
        }
        imagePager.setOnPageChangeListener(pageListener);
        // The tag given here must prefix the task flag of the 2029 reply, or onImagesFetched drops
        // it.
        AlbumService.getInstance().fetchThreadList("PublishPrivateTalkAct");
    }

    private void loadUserDetail() {
        userId = LoginUserManager.getInstance().getCurrentUser().getUserId();
        // Cached details are applied right away, and the fetch refreshes them later through
        // message 2002. If nothing is cached, starLevel stays 0 until then.
        applyUserDetail(UserDetailManager.getInstance().getUserDetail(userId));
        UserDetailManager.getInstance().fetchUserDetail(userId, 0);
    }

    private void applyUserDetail(UserDetail userDetail) {
        if (userDetail != null) {
            starLevel = userDetail.getStarLevel();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same discard check as the close icon path.
        initRootViews();
    }

    @Override
    protected boolean hasTouchClose() {
        return false;
    }

    private void bindListeners() {
        this.publishBgView.setOnClickListener(new HideKeyboardOnClick(this));
        this.contentEdit.addTextChangedListener(new LengthLimitWatcher(this));
        this.contentEdit.setOnEditorActionListener(new HideKeyboardOnEditorAction(this));
        this.takePhotoView.setOnClickListener(new PickImageCameraClick(this));
        this.fromAlbumView.setOnClickListener(new PickImageAlbumClick(this));
        this.titleBar.button3.setOnClickListener(new PublishSubmitClick(this));
        this.titleBar.imageView1.setOnClickListener(new PublishPrivateTalkRetryClick(this));
    }

    public void initRootViews() {
        // The text is trimmed, so whitespace only counts as empty and the screen closes without
        // asking. With text, only the positive button closes it, through FinishOnDialogClick. The
        // negative button just dismisses the dialog.
        String text = contentEdit.getText().toString().trim();
        int length = text.length();
        if (length != 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(StringRes2.ti_shi);
            builder.setMessage(StringRes2.ni_que_ding_yao_fang_qi_fb);
            builder.setPositiveButton(StringRes2.que_ding, new FinishOnDialogClick(this));
            builder.setNegativeButton(StringRes2.qu_xiao, null);
            builder.show();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        // The keyboard is hidden before super.finish() while the window still has focus, so it
        // does not stay up after the screen closes.
        KeyboardUtils.hideKeyboard(this);
        super.finish();
    }

    @Override
    protected boolean handleMessage(Message message) {
        boolean handle = true;
        Bundle bundle = message.getData();
        // A reply without KEY_RESULT reads as -1, which falls into the failure branches below.
        int resultCode = bundle.getInt("KEY_RESULT", -1);
        // Uploads and posts of other screens come with other flags.
        if ((message.what == 2026 || message.what == 2027) && (taskId == null || !taskId.equals(bundle.getString("KEY_TASK_FLAG")))) {
            return false;
        }
        switch (message.what) {
            case 2027: {
                switch (resultCode) {
                    case 0:
                        // On success the uploaded name is cleared. The success prompt's dismiss
                        // listener then takes over what happens next.
                        attachName = null;
                        showLoadingDialogNow(PromptDialog.iconOk, StringRes2.fa_bu_cheng_gong);
                        getLoadingDialog().setOnDismissListener(
                                new PublishFinishListener(this));
                        postDelayedRetry();
                        break;
                    case -1002: {
                        // Code -1002 carries the rejected text in KEY_CONTENT, which is put into
                        // the formatted message.
                        String rejectTag = bundle.getString("KEY_CONTENT");
                        dismissLoadingState();
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(StringRes2.ti_shi);
                        builder.setMessage(getString(StringRes2.ni_fa_bu_de_nei_rong_zhong, rejectTag));
                        builder.setPositiveButton(StringRes2.wo_zhi_dao_le, null);
                        builder.create().show();
                        break;
                    }
                    case -1003: {
                        dismissLoadingState();
                        // Code -1003 shows the server's KEY_CONTENT text as it is, with no
                        // formatting.
                        String limit = bundle.getString("KEY_CONTENT");
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(StringRes2.ti_shi);
                        builder.setMessage(limit);
                        builder.setPositiveButton(StringRes2.wo_zhi_dao_le, null);
                        builder.create().show();
                        break;
                    }
                    default:
                        dismissLoadingState();
                        showLoadingDialog(PromptDialog.iconFailed, StringRes2.fa_bu_shi_bai);
                        postDelayedRetry();
                        break;
                }
                break;
            }
            case 2029:
                String taskFlag = bundle.getString("KEY_TASK_FLAG");
                // The list comes from a Serializable extra and is cast without a check. Filtering
                // and an empty list are handled in onImagesFetched.
                List<String> paths = (List<String>) bundle.getSerializable("KEY_LIST");
                onImagesFetched(taskFlag, resultCode, paths);
                break;
            case 2026: {
                switch (resultCode) {
                    case 0:
                        // The server's attachment replaces the local one, so publish() sends the
                        // uploaded name instead of the temp file.
                        attach = (SecreatAttach) bundle.getSerializable("KEY_EXTRA_DATA");
                        attachName = attach.getAttachName();
                        publish();
                        break;
                    default:
                        showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.fa_bu_shi_bai);
                        postDelayedRetry();
                        break;
                }
                break;
            }
            case 2002: {
                // Details are applied only on success and only for the logged-in user's id, so
                // replies about other users leave starLevel alone.
                if (bundle.getInt("KEY_RESULT", -1) != 0) {
                    break;
                }
                UserDetail detail = (UserDetail) bundle.getSerializable("KEY_USER_DETAIL");
                if (detail.getUserId() != userId) {
                    break;
                }
                applyUserDetail(detail);
                break;
            }
            default:
                handle = false;
                break;
        }

        return handle;
    }

    final File writeTempImage() {
        // Copies the raw bytes of the background drawable to publish.jpg in the temp directory.
        // Every call writes to the same path, so a second call overwrites the first file.
        InputStream paramResources = getResources().openRawResource(
                DrawableResources.bg_publish_private_talk);
        String sdcardPath = SdCardManager.tempDir + "publish.jpg";
        FileUtils.copyStream(paramResources, sdcardPath);
        return new File(sdcardPath);
    }

    private void showImages(int index) {
        // A null or empty list leaves the single preview image showing.
        if ((this.imagePaths == null) || (this.imagePaths.isEmpty())) {
            return;
        }
        this.imagePreview.setVisibility(View.GONE);
        this.imagePager.setVisibility(View.VISIBLE);
        // A new adapter is built on each call, so the pager always shows the current imagePaths.
        this.imageAdapter = new ImagePagerAdapter(this, this.imagePaths);
        this.imagePager.setAdapter(this.imageAdapter);
        this.imagePager.setCurrentItem(index);
        // setCurrentItem does not report a page that is already current. A fresh adapter starts at
        // 0, so page 0 is reported to pageListener by hand.
        if (index == 0) {
            this.pageListener.onPageSelected(0);
        }
    }

    final void updateSendButton() {
        int length;
        try {
            // No attachment counts as length 0 and disables the button. Otherwise the trimmed text
            // decides: "  hi " gives 2 and enables it, while "   " gives 0 and disables it.
            if (attach == null) {
                length = 0;
            } else {
                length = contentEdit.getText().toString().trim().length();
            }
        } catch (Exception e) {
            e.printStackTrace();
            length = 0;
        }
        if (length > 0) {
            this.titleBar.button3.setTextColor(getResources()
                    .getColor(ColorRes.color_ffffffff));
            this.titleBar.button3.setEnabled(true);
        } else {
            this.titleBar.button3.setTextColor(getResources()
                    .getColor(ColorRes.color_6bffffff));
            this.titleBar.button3.setEnabled(false);
        }
    }

    /**
     * Starts without waiting for a result, with KEY_JUST_FINISH set to true.
     */
    public static void launch(Context context, int groupId) {
        launchJustFinish(context, groupId, true);
    }

    public static void launchJustFinish(Context context, int groupId, boolean justFinish) {
        Intent intent = new Intent(context, PublishPrivateTalkAct.class);
        intent.putExtra("KEY_GROUP_ID", groupId);
        intent.putExtra("KEY_JUST_FINISH", justFinish);
        context.startActivity(intent);
    }

    public static void launchForGroup(Activity activity, int callbackId, int groupId) {
        Intent intent = new Intent(activity, PublishPrivateTalkAct.class);
        intent.putExtra("KEY_GROUP_ID", groupId);
        activity.startActivityForResult(intent, callbackId);
    }

    /**
     * Sends only the channel, so groupId falls back to -1 in onCreate.
     */
    public static void launchWithChannel(Activity activity, int callbackId, FindChannel channel) {
        Intent intent = new Intent(activity, PublishPrivateTalkAct.class);
        intent.putExtra("KEY_FIND_CHANNEL", channel);
        activity.startActivityForResult(intent, callbackId);
    }

    @Override
    protected void onActivityResult(int callbackId, int resultCode, Intent data) {
        switch (callbackId) {
            // requestCode is a final int set from a constant, so it is a compile-time constant and
            // can be a case label.
            case requestCode:
                if (resultCode == RESULT_OK) {
                    String path = MediaUtils.getPathFromUri(this, data.getData());
                    // A blank path from the picked URI is ignored quietly. Otherwise a progress
                    // prompt shows while LoadImageTask decodes the image off the main thread.
                    if (!PinyinUtils.isBlank(path)) {
                        showLoadingDialogNow(PromptDialog.iconProgress, 0);
                        ThreadManager.getInstance().submit(new LoadImageTask(this, this, path));
                    }
                }
                break;
            default:
                super.onActivityResult(callbackId, resultCode, data);
                break;
        }
    }

    private final int requestCode = 1;

    private Bitmap background;

    private void onImagesFetched(String taskFlag, int resultCode, List<String> paths) {
        // Accepts only replies whose flag starts with this class's tag and whose result is 0, so
        // lists fetched for other screens are dropped.
        if (taskFlag == null || !taskFlag.startsWith("PublishPrivateTalkAct") || resultCode != 0) {
            return;
        }
        // A null or empty list only raises a toast, and imagePaths keeps its old value.
        boolean notify = paths == null || paths.size() == 0;
        if (!notify) {
            this.imagePaths = paths;
            showImages(0);
            imagesLoaded = true;
            updateSendButton();
        } else {
            sendToastMessage("没摇出图片， list empty");
        }
    }

    ViewPager.OnPageChangeListener pageListener = new ImagePageChangeListener(this);

    int screenWidth;

    List<String> imagePaths = null;

    private int groupId;

    boolean imagesLoaded = false;

    @Override
    protected void onResume() {
        super.onResume();
        // The album entry is enabled again each time the screen comes back to the foreground.
        this.fromAlbumView.setEnabled(true);
    }

    String assist;

    float coordinate;

    String channelTag = "";

    @Override
    protected void onPause() {
        super.onPause();
        // The last channel id is saved on every pause, or -1 if no channel is set.
        SharedStorageManager.getInstance().getUserStorage().put(
                "SDKEY_PUBLISH_CHANNEL_ID", Integer.valueOf(channel != null ? channel.getChannelId() : -1));
    }

    @Override
    protected void onDestroy() {
        // The ImageView lets go of the bitmap first, so it never draws a recycled bitmap.
        publishBgImageView.setImageBitmap(null); // 清空ImageView背景图片，防止之后回收
        if (background != null) {
            if (!background.isRecycled()) background.recycle();
        }
        super.onDestroy();
        unbindViews(getWindow().getDecorView());
        // The shake image directory is deleted after super.onDestroy and after the views are
        // unbound.
        SdCardManager.deleteRecursively(SdCardManager.getShakeImageDir());
    }

    String taskId;

    private boolean locationEnabled;

    int mode;

    final void publish() {

        // The location is sent as "" unless locationEnabled is true. The text is trimmed the same
        // way updateSendButton measures it, so the button only allows publishing when this is
        // non-empty.
        String location = locationEnabled ? TimeUtils2.formatLocation(TimeUtils2.getLocation()) : "";
        AlbumService.getInstance().submitSecretTask(taskId, -1, 6,
                contentEdit.getText().toString().trim(), attach, location, "", coordinate, assist, groupId, channelTag, 0);
    }
}
