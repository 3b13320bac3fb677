/*
 * Displays one group's space: a header with name, notice, owner, state and member count over a
 * parallax avatar background, then three sections for voice rooms, broadcasts and talks. onCreate
 * reads the GroupInfo extra and fills the header from it at once. It then starts the group-info
 * and space requests and submits background tasks to ThreadManager. showVoiceRooms,
 * refreshBroadcastSection and showTalkSection each rebuild their section and set one bit in
 * loadedSections; the loading layout only gives way to the content, and the create-room button is
 * only enabled, after all three bits are set. handleMessage re-requests data, opens the chat room
 * hall or shows alerts for the registered message ids, and the joiningVoiceRoom flag carries state
 * from the join entry points to the result handling.
 */
package cn.talnerex.phonewo.activity.group.space;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.talnerex.phonewo.DimenRes;
import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.adapter.VoiceRoomAdapter;
import cn.talnerex.phonewo.activity.chatroom.ChatroomHallAct;
import cn.talnerex.phonewo.activity.group.GroupMemberInvitedAct;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.activity.other.ReportAct;
import cn.talnerex.phonewo.custom_view.IconButton;
import cn.talnerex.phonewo.custom_view.NonScrollGridView;
import cn.talnerex.phonewo.custom_view.ScrollChangedListener;
import cn.talnerex.phonewo.custom_view.SpaceParallaxScrollView;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.custom_view.parallax.ParallaxScrollView;
import cn.talnerex.phonewo.custom_view.parallax.ScrollListener;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener;
import cn.talnerex.phonewo.model.GroupCommand;
import cn.talnerex.phonewo.model.GroupInfo;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.model.VoiceRoom;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.ImageHelper;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.UserNameHelper;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.UserDetailManager;
import cn.talnerex.phonewo.service.image_loader.ImageDisplayer;
import cn.talnerex.phonewo.service.image_loader.DefaultBgDrawable;
import cn.talnerex.phonewo.utils.GuideUtils;
import cn.talnerex.phonewo.utils.PinyinUtils;
import cn.talnerex.phonewo.utils.ViewAnimUtils;
import cn.talnerex.phonewo.utils.ViewHelper;
import cn.talnerex.phonewo.utils.CallStateUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * Serves as its own item-click listener for the voice room grid and as both scroll listeners of
 * the parallax scroll view.
 */
public class GroupSpaceAct extends BaseAct implements AdapterView.OnItemClickListener, ScrollChangedListener, ScrollListener {

    /**
     * Package-private so collaborating listener and task classes can read it; after onCreate it is
     * never null, because a missing extra is replaced with a blank GroupInfo.
     */
    GroupInfo groupInfo;
    protected ImageView bgImageView;
    private View headerView;
    private NonScrollGridView voiceRoomGrid;

    /**
     * Shared by every avatar load on this screen. RGB_565 uses half the memory of ARGB_8888 but
     * drops alpha. Keeping resetViewBeforeLoading false leaves the current drawable, such as the
     * DefaultBgDrawable placeholder, on screen until the new image arrives.
     */
    private static final DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .resetViewBeforeLoading(false)
            .displayer(new ImageDisplayer())
            .build();

    private VoiceRoomAdapter voiceRoomAdapter;
    private VoiceRoom selectedVoiceRoom;
    private View voiceRoomView;
    private TextView voiceRoomNumText;
    private ViewGroup noVoiceRoomBox;
    private TextView createRoomText;
    private TextView publishTalkText;

    protected ImageView talkImageView;
    private TextView talkNumText;
    private TextView talkText;
    ProgressBar loadingBar;
    private ViewGroup noTalkBox;
    private ViewGroup talkSectionLayout;
    private ViewGroup talkContentLayout;
    protected ImageView talkRedTipView;

    private TextView broadcastText1;
    private TextView broadcastText2;
    private TextView broadcastText3;
    /**
     * Up to three preview lines for the broadcast section, built by buildFeedText. A null slot
     * counts as empty, and refreshBroadcastSection shows the empty box only when all three are
     * null.
     */
    SpannableStringBuilder broadcastText1Content;
    SpannableStringBuilder broadcastText2Content;
    SpannableStringBuilder broadcastText3Content;
    private ViewGroup broadcastContentLayout;
    private TextView broadcastPublishText;
    private ViewGroup broadcastContainer;

    /**
     * Unread broadcast count shown as a badge; any value above 99 is rendered as "99+" and zero or
     * less hides the badge.
     */
    int unreadCount;
    TextView unreadNumText;
    private ViewGroup noBroadcastBox;
    protected LayoutHolder header;
    /**
     * Bit mask of loaded sections: 1 for voice rooms, 2 for broadcasts, 4 for talks. Bits are only
     * ever set, never cleared.
     */
    private int loadedSections;
    /**
     * Scroll distance over which the header fades out: background height minus title bar height.
     * For example, a 600 px background under a 150 px title bar gives 450.
     */
    private int maxParallaxOffset;
    private SpaceParallaxScrollView parallaxScrollView;
    /**
     * Last alpha applied to the header. It serves as the start value of the pre-Honeycomb
     * AlphaAnimation and lets onScrollChanged skip redundant updates.
     */
    private float headerAlpha = 1f;
    private ViewGroup broadcastFrame;
    private ViewGroup voiceRoomFrame;

    private TextView groupNameText;
    private TextView groupNoticeText;
    private TextView groupMasterText;
    private TextView groupStateText;
    private TextView groupMemberNumText;
    private IconButton createRoomButton;
    private View talkView;
    private ViewGroup talkFrame;
    private View broadcastView;
    private View talkArrowView;
    View contentView;
    View loadingLayout;

    /**
     * The GroupInfo travels under "KEY_ASSIST", the same key onCreate reads back with
     * getSerializableExtra.
     */
    public static void start(Context context, GroupInfo groupInfo) {
        Intent intent = new Intent(context, GroupSpaceAct.class);
        intent.putExtra("KEY_ASSIST", groupInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_group_space);

        // handleMessage has a case for every id listed here, so adding a new message means
        // touching both places.
        registerMessageIds(2125, 2126, 2127, 2027, 2152, 2112, 2117, 2121, 2124, 2151,
                2144, 2137, 2113, 2116, 2046, 2119);

        // Without this fallback, the getGroupId calls that follow would throw when the activity is
        // started without the extra.
        groupInfo = (GroupInfo) getIntent().getSerializableExtra("KEY_ASSIST");
        if (groupInfo == null) {
            groupInfo = new GroupInfo();
        }

        // Calls setGroupSubflag with status -1 for this group; onDestroy makes the matching
        // setGroupFlag call with the same id and status.
        buildLoadingDialog(groupInfo.getGroupId(), -1);

        // Views must be found before bindData writes the intent values into them.
        initRootViews();
        bindData();
    }

    /**
     * Shows the guide stored under "SDKEY_GUIDE_GROUP_SPACE" and points it at the header's more
     * button. header is already assigned here because initRootViews runs in onCreate.
     */
    @Override
    public void onAttachedToWindow() {
        GuideUtils.showGuide(this, "SDKEY_GUIDE_GROUP_SPACE", LayoutIds.guide_group_space,
                new int[]{ViewIds.guide_target}, new View[]{
                header.imageView2
        });
    }

    private void initRootViews() {
        header = getHeader();
        // Clears the header background so the parallax image shows through. Being clickable keeps
        // taps on the transparent header from reaching the views behind it.
        ViewAnimUtils.setBackgroundCompat(header.layout, null);
        header.layout.setClickable(true);
        ViewAnimUtils.setVisibilityChanged(header.imageView2, View.VISIBLE);
        header.button1.setCompoundDrawablesWithIntrinsicBounds(DrawableResources.ic_selector_return_2, 0, 0, 0);
        header.imageView2.setImageResource(DrawableResources.ic_more_selector2);
        // The more button opens the group actions; its results come back through onActivityResult
        // with request code 101.
        header.imageView2.setOnClickListener(new CreatePublishClickListener(this));
        loadingBar = (ProgressBar) ViewAnimUtils.findActivityView(this, ViewIds.loading_bar);

        if (groupInfo == null) {
            header.imageView2.setEnabled(false);
        }

        headerView = findViewById(ViewIds.header);
        bgImageView = (ImageView) findViewById(ViewIds.bg_image_view);
        // Placeholder until loadGroupAvatar finishes; avatarOptions does not reset the view, so it
        // stays visible during the load.
        bgImageView.setImageDrawable(new DefaultBgDrawable());

        int titleAreaHeight = getResources().getDimensionPixelOffset(DimenRes.title_bar_height);
        // Reads the fixed pixel height from the layout params, which only works when the layout
        // gives the background an explicit size. A match_parent or wrap_content height would make
        // this value negative.
        this.maxParallaxOffset = bgImageView.getLayoutParams().height - titleAreaHeight;

        parallaxScrollView = (SpaceParallaxScrollView) findViewById(ViewIds.parallax_scroll_view);
        // Content sticks below the title bar instead of scrolling under it.
        parallaxScrollView.setStickyOffset(titleAreaHeight);
        parallaxScrollView.setImageViewToParallax(bgImageView);
        parallaxScrollView.setVerticalScrollBarEnabled(false);
        parallaxScrollView.setOnScrollChangeListener(this);
        parallaxScrollView.setScrollListener(this);

        initViews();
        initSectionViews();

        // The bottom bar is attached directly into group_space_layout, so the create-room button
        // can be looked up from the activity right after.
        getLayoutInflater().inflate(LayoutIds.view_group_space_bottom, (ViewGroup) findViewById(ViewIds.group_space_layout));
        createRoomButton = (IconButton) ViewAnimUtils.findActivityView(this, ViewIds.icbtn_create_room);
        createRoomButton.setOnClickListener(new SpaceVoiceClickListener(this).setAlert(ExtendOnClickListener.EAlertType.TOAST, getActivityContext()));
        // Disabled until checkAllSectionsLoaded sees all three sections loaded.
        createRoomButton.setEnabled(false);
        // Must follow initSectionViews, because setContentMinHeight uses loadingLayout.
        fitContentToScreen(titleAreaHeight);
    }

    private void initViews() {
        groupNameText = (TextView) ViewAnimUtils.findActivityView(this, ViewIds.group_name);
        groupNoticeText = (TextView) ViewAnimUtils.findActivityView(this, ViewIds.group_notice);
        groupMasterText = (TextView) ViewAnimUtils.findActivityView(this, ViewIds.group_master);
        groupStateText = (TextView) ViewAnimUtils.findActivityView(this, ViewIds.group_state);
        groupMemberNumText = (TextView) ViewAnimUtils.findActivityView(this, ViewIds.group_member_num);
    }

    private void initSectionViews() {
        voiceRoomFrame = (ViewGroup) ViewAnimUtils.findActivityView(this, ViewIds.space_voice_room_frame);
        broadcastFrame = (ViewGroup) ViewAnimUtils.findActivityView(this, ViewIds.space_broadcast_frame);
        talkFrame = (ViewGroup) ViewAnimUtils.findActivityView(this, ViewIds.space_talk_frame);
        contentView = ViewAnimUtils.findActivityView(this, ViewIds.space_content);
        loadingLayout = ViewAnimUtils.findActivityView(this, ViewIds.loading_layout);
    }

    /**
     * Computes the visible height below the status bar minus the bottom button bar. For example, a
     * 1920 px screen with a 72 px status bar and a 144 px bottom bar gives 1704.
     */
    private void fitContentToScreen(int titleAreaHeight) {
        int statusBarHeight = 0;
        // Status bar height is read from the internal resources; stays 0 when unavailable
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            // The reflected field holds a resource id, which is then resolved to a pixel size; any
            // exception along the way is swallowed.
            int statusBarResId = Integer.parseInt(c.getField("status_bar_height").get(obj).toString());
            statusBarHeight = this.getResources().getDimensionPixelOffset(statusBarResId);
        } catch (Exception e) {
        }
        this.setContentMinHeight(getResources().getDisplayMetrics().heightPixels - statusBarHeight -
                this.getResources().getDimensionPixelOffset(DimenRes.bottom_button_height));
    }

    /**
     * The scroll child gets an extra background-minus-title height (maxParallaxOffset), so the
     * page can always scroll far enough to push the background fully under the title bar. With
     * 1704, 600 and 150 the child is at least 2154 px tall, and the loading layout at least 1104
     * px so it fills the area below the background.
     */
    protected void setContentMinHeight(int minHeight) {
        int titleAreaHeight = getResources().getDimensionPixelOffset(DimenRes.title_bar_height);
        int bgHeight = this.bgImageView.getLayoutParams().height;
        this.parallaxScrollView.getChildAt(0).setMinimumHeight(minHeight + bgHeight - titleAreaHeight);
        this.loadingLayout.setMinimumHeight(minHeight - bgHeight);
    }

    private void registerRoomListener() {
        ThreadManager.getInstance().submit(new LoadSpaceConfigRunnable(this));
    }

    /**
     * Order matters: the cached intent values appear immediately, the loading layout covers the
     * sections, and only then are the requests and background tasks started.
     */
    private void bindData() {
        if (this.groupInfo != null) {
            loadGroupAvatar(this.bgImageView, this.groupInfo);
        }
        bindGroupInfoFromIntent();
        ViewAnimUtils.setVisibilityChanged(this.loadingLayout, View.VISIBLE);
        requestGroupInfo();
        requestGroupSpace();
        registerBroadcastListener();
        registerRoomListener();
    }

    private void requestGroupInfo() {
        if (groupInfo == null) return;
        // Its result is applied through showGroupInfo.
        AlbumService.executeRequest(new GroupSpaceInfoCallback(this, groupInfo.getGroupId()));
    }

    /**
     * Fills the header from the intent's GroupInfo before any request returns. showGroupInfo
     * formats the same fields, so the two must be kept in step.
     */
    private void bindGroupInfoFromIntent() {
        if (this.groupInfo != null) {
            groupNameText.setText(groupInfo.getGroupName());
            // A blank intro falls back to the zhang_wu_quan_zi_gong_gao text inside the same
            // gong_gao_s format.
            if (PinyinUtils.isBlank(groupInfo.getGroupIntro())) {
                groupNoticeText.setText(getString(StringRes2.gong_gao_s, getString(StringRes2.zhang_wu_quan_zi_gong_gao)));
            } else {
                groupNoticeText.setText(getString(StringRes2.gong_gao_s, groupInfo.getGroupIntro()));
            }
            groupMasterText.setText(getString(StringRes2.quan_zhu_s, groupInfo.getGroupCreatorName()));
            // A non-blank room id marks the group as in session. setSelected(true) switches the
            // state view to its selected styling; otherwise it shows kong_xian_zhong unselected.
            if (PinyinUtils.isBlank(groupInfo.getRoomId())) {
                groupStateText.setText(StringRes2.kong_xian_zhong);
                groupStateText.setSelected(false);
            } else {
                groupStateText.setText(StringRes2.hui_hua_zhong);
                groupStateText.setSelected(true);
            }
            groupMemberNumText.setText(PinyinUtils.getFormattedString(StringRes2.cheng_yuan_shu_d,
                    new Object[]{groupInfo.getGroupMemeberCount()}));
        }
    }

    private void requestGroupSpace() {
        if (this.groupInfo == null) return;
        // The tag "GroupSpaceAct" and the group id go with the request; this is the call most
        // handlers below use to refresh the space.
        AlbumService.executeRequest(new HoneyPostedCallback(this, "GroupSpaceAct", groupInfo.getGroupId()));
    }

    private void registerBroadcastListener() {
        ThreadManager.getInstance().submit(new QueryGroupMessageTask(this, this));
    }

    void watchRoomState(boolean watch) {
        ThreadManager.getInstance().submit(new QueryGroupConfigTask(this, this, watch));
    }


    /**
     * Builds one broadcast preview line from a cursor row using fixed column positions: 3 is the
     * content type, 4 is a flag whose value 102 replaces the whole line, 8 is the text and 9 is
     * the sender name. The query's column order must stay in step with these indexes.
     */
    SpannableStringBuilder buildFeedText(Cursor cursor) {
        int contentType = cursor.getInt(3);
        String userName = cursor.getString(9) + "：";
        if(cursor.getInt(4) == 102) {
            return new SpannableStringBuilder(userName + this.getString(StringRes2.wu_hen_xin_xi));
        }
        // Types 1, 2 and 4 show the sender plus a fixed label. For example, type 2 gives the
        // sender name, a full-width colon and tu_pian_2. Type -10001 drops the sender and uses the
        // xi_tong_xiao_xi label with the text. Any other type converts the sender and text to an
        // emoji span.
        return contentType == 1 ? new SpannableStringBuilder(
                userName + this.getString(StringRes2.yu_yin_2)) :
                ((contentType == 2 ? new SpannableStringBuilder(
                        userName + this.getString(StringRes2.tu_pian_2)) :
                        ((contentType == 4 ? new SpannableStringBuilder(
                                userName + this.getString(StringRes2.dong_tai_biao_qing)) :
                                ((contentType == -10001 ? new SpannableStringBuilder(
                                        this.getString(StringRes2.xi_tong_xiao_xi)+"：" + cursor.getString(8)) : PinyinUtils
                                        .toEmojiSpannable(
                                                userName + cursor.getString(8),
                                                true)))))));
    }

    /**
     * Bundle.getInt returns 0 when "KEY_RESULT" is missing, so a message without a result code is
     * treated like result 0. Handled ids return true; anything else returns false.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        int resultCode = bundle.getInt("KEY_RESULT");
        switch (msg.what) {

            case 2027:
                if (resultCode == 0) {
                    requestGroupSpace();
                }
                return true;

            case 2046: {
                // Refreshes only when "KEY_ACTION_TYPE" is absent or 0 and the result is 0.
                if (bundle.getInt("KEY_ACTION_TYPE", 0) == 0 && resultCode == 0) {
                    requestGroupSpace();
                }
                return true;
            }

            case 2112:
                finish();
                return true;

            case 2113:
                if (resultCode == 0) {
                    requestGroupInfo();
                }
                return true;

            case 2116:
                if (resultCode == 0) {
                    requestGroupInfo();
                }
                return true;

            case 2117:
                if (resultCode == 0) {
                    requestGroupInfo();
                }
                return true;

            case 2119:
                if (resultCode == 0) {
                    requestGroupInfo();
                }
                return true;

            // Both ids rerun the broadcast query when successful.
            case 2121:
            case 2124:
                if (resultCode == 0) {
                    registerBroadcastListener();
                }
                return true;

            // Result 19 closes the loading state and toasts; 0 does nothing here, leaving the
            // progress dialog to the 2127 handling. Any other code shows a failure dialog and
            // calls postDelayedRetry.
            case 2125:
                switch (resultCode) {
                    case 19:
                        dismissLoadingState();
                        sendToastMessage("房间已存在");
                        break;
                    case 0:
                        break;
                    default:
                        this.showLoadingDialogNow(PromptDialog.iconFailed,
                                StringRes2.chuang_jiang_shi_bai);
                        postDelayedRetry();
                }
                return true;

            case 2126:
                switch (resultCode) {
                    // Result 1100000 closes the loading state, shows gai_yu_yin_hui_hua_ygb and
                    // refreshes the space so the room list updates.
                    case 1100000:
                        dismissLoadingState();
                        showAlert(GroupSpaceAct.this, getString(StringRes2.gai_yu_yin_hui_hua_ygb));
                        requestGroupSpace();
                        break;
                    case 0:
                        break;
                    default:
                        this.showLoadingDialogNow(PromptDialog.iconFailed,
                                StringRes2.jia_ru_shi_bai);
                        postDelayedRetry();
                }
                return true;

            case 2127:
                switch (resultCode) {
                    case 18:
                        dismissLoadingState();
                        showAlert(GroupSpaceAct.this, getString(StringRes2.gai_yu_yin_hui_hua_ym));
                        break;
                    case 21:
                        dismissLoadingState();
                        showLoadingDialogNow(PromptDialog.iconFailed,
                                StringRes2.ni_yi_bei_ti_chu_fj);
                        postDelayedRetry();
                        break;
                    // On success the hall opens with joiningVoiceRoom. Only entries from
                    // joinVoiceRoom, which set the flag, also clear it and refresh the space; grid
                    // entries set it false and skip the refresh.
                    case 0:
                        dismissLoadingState();
                        ChatroomHallAct.start(GroupSpaceAct.this, joiningVoiceRoom);
                        if(joiningVoiceRoom) {
                            joiningVoiceRoom = false;
                            requestGroupSpace();
                        }
                        break;
                    default:
                        this.showLoadingDialogNow(PromptDialog.iconFailed,
                                StringRes2.jia_ru_shi_bai);
                        postDelayedRetry();
                }
                return true;

            case 2137:
                // Command 51 shows the header divider (onActivityResult hides it again on result
                // 2). Commands 55 and 56 open the non-cancelable confirm dialog; any other command
                // is ignored.
                GroupCommand textObj = (GroupCommand) bundle.getSerializable("KEY_GROUP_COMMAND");
                if (textObj.getCommand() == 51) {
                    if (header != null) {
                        ViewAnimUtils.setVisibilityChanged(header.divider, View.VISIBLE);
                    }
                } else if (textObj.getCommand() == 55) {
                    showConfirmDialog(getString(StringRes2.ni_yi_jin_bei_ycj), groupInfo.getGroupId());
                } else if (textObj.getCommand() == 56) {
                    showConfirmDialog(getString(StringRes2.quan_zi_yi_jie_shang), groupInfo.getGroupId());
                }
                return true;

            case 2144:
                requestGroupSpace();
                return true;

            case 2151: {
                // A blank name is ignored, so the header keeps its last value.
                String name = bundle.getString("gn");
                if (!PinyinUtils.isBlank(name) && groupNameText != null) {
                    groupNameText.setText(name);
                }
                return true;
            }

            case 2152:
                updateGroupAvatar(bundle.getInt("ga"));
                return true;

            default:
                return false;
        }
    }

    /**
     * Acts only when the avatar value actually changes: it stores the new value, reloads the
     * background and submits a RefreshGroupTask.
     */
    private void updateGroupAvatar(int aver) {
        if (this.groupInfo != null && this.groupInfo.getGroupAvatar() != aver) {
            this.groupInfo.setGroupAvatar(aver);
            loadGroupAvatar(this.bgImageView, this.groupInfo);

            ThreadManager.getInstance().submit(new RefreshGroupTask(this, this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the buildLoadingDialog call in onCreate, using the same group id and status
        // -1.
        disconnectGroup(this.groupInfo.getGroupId(), -1);
    }

    /**
     * Applies a fresh GroupInfo from the group-info request. It also enables the more button and,
     * when the current user is the creator, binds the name through UserNameHelper instead of using
     * getGroupCreatorName.
     */
    void showGroupInfo(GroupInfo groupInfo) {
        if (groupInfo != null) {
            if (!header.imageView2.isEnabled()) {
                header.imageView2.setEnabled(true);
            }
            groupNameText.setText(groupInfo.getGroupName());
            if (PinyinUtils.isBlank(groupInfo.getGroupIntro())) {
                groupNoticeText.setText(getString(StringRes2.gong_gao_s, getString(StringRes2.zhang_wu_quan_zi_gong_gao)));
            } else {
                groupNoticeText.setText(getString(StringRes2.gong_gao_s, groupInfo.getGroupIntro()));
            }
            if (groupInfo.getGroupCreatorID() == LoginUserManager.getInstance().getCurrentUser().getUserId()) {
                UserNameHelper.bindUserNameWithFormat(groupInfo.getGroupCreatorID(), groupMasterText, StringRes2.quan_zhu_s, "");
            } else {
                groupMasterText.setText(getString(StringRes2.quan_zhu_s, groupInfo.getGroupCreatorName()));
            }
            if (PinyinUtils.isBlank(groupInfo.getRoomId())) {
                groupStateText.setText(StringRes2.kong_xian_zhong);
                groupStateText.setSelected(false);
            } else {
                groupStateText.setText(StringRes2.hui_hua_zhong);
                groupStateText.setSelected(true);
            }
            groupMemberNumText.setText(PinyinUtils.getFormattedString(StringRes2.cheng_yuan_shu_d,
                    new Object[]{this.groupInfo.getGroupMemeberCount()}));
        }
    }

    /**
     * For the current user's own group the URL comes from buildGroupFileUrlSimple. For others it
     * comes from buildGroupFileUrl only when the avatar value is positive; otherwise an empty URL
     * is passed along with the group id.
     */
    private final void loadGroupAvatar(ImageView imageView, GroupInfo groupInfo) {
        String image = "";
        if (groupInfo.getGroupCreatorID() == LoginUserManager.getInstance().getCurrentUser().getUserId()) {
            image = AlbumService.buildGroupFileUrlSimple(groupInfo.getGroupId());
        } else if (groupInfo.getGroupAvatar() > 0) {
            image = AlbumService.buildGroupFileUrl(groupInfo.getGroupId(), groupInfo.getGroupAvatar());
        }
        ImageHelper.displayUserImageWithOptions(imageView, groupInfo.getGroupId(),
                image, avatarOptions);
    }

    /**
     * Inflates the section once and keeps it: later calls detach and re-add the same view, so
     * every lookup and listener setup happens only on the first call.
     */
    void showVoiceRooms(List<VoiceRoom> rooms) {
        voiceRoomFrame.removeAllViews();

        if (voiceRoomView == null) {
            // attachToRoot is false because the view is added by hand at the end of the method,
            // after the frame has been cleared.
            voiceRoomView = getLayoutInflater().inflate(LayoutIds.view_group_space_voice_room,
                    voiceRoomFrame, false);
            voiceRoomGrid = (NonScrollGridView) ViewAnimUtils.findView(voiceRoomView, ViewIds.voice_room_grid);
            voiceRoomNumText = (TextView) ViewAnimUtils.findView(voiceRoomView, ViewIds.space_voice_room_num);
            noVoiceRoomBox = (ViewGroup) ViewAnimUtils.findView(voiceRoomView, ViewIds.space_no_voice_room);
            voiceRoomGrid.setOnItemClickListener(this);

            createRoomText = (TextView) ViewAnimUtils.findView(voiceRoomView, ViewIds.space_create_room);
            createRoomText.setOnClickListener(new VoiceSessionClickListener(this).setAlert(ExtendOnClickListener.EAlertType.TOAST, getActivityContext()));
        }
        if (voiceRoomAdapter == null) {
            voiceRoomAdapter = new VoiceRoomAdapter(getActivityContext());
            voiceRoomGrid.setAdapter(voiceRoomAdapter);
        }
        // A null list counts as 0. For example, three rooms show 3 and fill the grid, while null
        // or empty hides the grid and shows the empty box.
        voiceRoomNumText.setText(getString(StringRes2.yu_yin_hui_hua_d, (rooms != null ? rooms.size() : 0)));
        if (rooms == null || rooms.size() == 0) {
            ViewAnimUtils.setVisibilityChanged(voiceRoomGrid, View.GONE);
            ViewAnimUtils.setVisibilityChanged(noVoiceRoomBox, View.VISIBLE);
        } else {
            ViewAnimUtils.setVisibilityChanged(voiceRoomGrid, View.VISIBLE);// 显示有语音会话信息
            ViewAnimUtils.setVisibilityChanged(noVoiceRoomBox, View.GONE);
            voiceRoomAdapter.swapItems(rooms);
        }

        voiceRoomFrame.addView(voiceRoomView);
        markSectionLoaded(1);
    }

    /**
     * Set true only by joinVoiceRoom and false by onItemClick, so the 2127 success case knows
     * which path started the entry.
     */
    private boolean joiningVoiceRoom = false;
    final void joinVoiceRoom() {
        try {
            // Refuses to start when the user is already in a chat room or the phone is in a call;
            // each case shows its own alert.
            if (ServiceClient.getInstance().getDataService().isInChatroom()) {
                showAlert(GroupSpaceAct.this, getString(StringRes2.ni_yi_jia_ru_yu_yin_hh));
                return;
            } else if (CallStateUtils.isInCall()) {
                showAlert(GroupSpaceAct.this, getString(StringRes2.shou_ji_de_mai_ke_feng_mqbzy));
                return;
            }

            this.showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.chuang_jiang_zhong);

            String userName = UserDetailManager.getInstance().getUserDetail(LoginUserManager.getInstance().getCurrentUser().getUserId()).getName();

            // Set before createChatroom so the result handling sees it. The user's display name is
            // passed as both the first and second arguments, and any exception is swallowed.
            joiningVoiceRoom = true;
            ServiceClient.getInstance().createChatroom(userName, userName,
                    "", groupInfo.getGroupId(), groupInfo != null ? groupInfo.getGroupName() : "");
        } catch (Exception e) {
        }
    }

    /**
     * Same inflate-once pattern as showVoiceRooms. The container is clickable only while at least
     * one preview line exists, and each line is shown only when its content is non-null and
     * non-blank.
     */
    final void refreshBroadcastSection() {
        broadcastFrame.removeAllViews();

        if (broadcastView == null) {
            broadcastView = getLayoutInflater().inflate(LayoutIds.view_group_space_broadcast, broadcastFrame, false);
            broadcastContainer = (ViewGroup) ViewAnimUtils.findView(broadcastView, ViewIds.space_broadcast_container);
            unreadNumText = (TextView) ViewAnimUtils.findView(broadcastView, ViewIds.unread_num);
            broadcastText1 = (TextView) ViewAnimUtils.findView(broadcastView, ViewIds.space_broadcast_text1);
            broadcastText2 = (TextView) ViewAnimUtils.findView(broadcastView, ViewIds.space_broadcast_text2);
            broadcastText3 = (TextView) ViewAnimUtils.findView(broadcastView, ViewIds.space_broadcast_text3);
            noBroadcastBox = (ViewGroup) ViewAnimUtils.findView(broadcastView, ViewIds.space_no_broadcast);
            broadcastPublishText = (TextView) ViewAnimUtils.findView(broadcastView, ViewIds.broadcast_publish);
            broadcastContentLayout = (ViewGroup) ViewAnimUtils.findView(broadcastView, ViewIds.broadcast_content);

            broadcastContainer.setOnClickListener(new MessageDetailClickListener(this));
            broadcastPublishText.setOnClickListener(new MessageDetailOpenListener(this));
        }

        if (broadcastText3Content == null && broadcastText2Content == null && broadcastText1Content == null) {
            ViewAnimUtils.setVisibilityChanged(noBroadcastBox, View.VISIBLE);
            ViewAnimUtils.setVisibilityChanged(broadcastContentLayout, View.GONE);
            broadcastContainer.setClickable(false);
        } else {
            ViewAnimUtils.setVisibilityChanged(noBroadcastBox, View.GONE);
            ViewAnimUtils.setVisibilityChanged(broadcastContentLayout, View.VISIBLE);
            broadcastContainer.setClickable(true);
        }
        if (this.unreadCount > 0) {
            ViewAnimUtils.setVisibilityChanged(unreadNumText, View.VISIBLE);
            if (this.unreadCount > 99) {
                unreadNumText.setText("99+");
            } else {
                unreadNumText.setText(String.valueOf(unreadCount));
            }
        } else {
            ViewAnimUtils.setVisibilityChanged(unreadNumText, View.GONE);
        }
        ViewAnimUtils.setVisibilityChanged(broadcastText1, broadcastText1Content != null && !PinyinUtils.isBlank(broadcastText1Content.toString()) ? View.VISIBLE : View.GONE);
        ViewAnimUtils.setVisibilityChanged(broadcastText2, broadcastText2Content != null && !PinyinUtils.isBlank(broadcastText2Content.toString()) ? View.VISIBLE : View.GONE);
        ViewAnimUtils.setVisibilityChanged(broadcastText3, broadcastText3Content != null && !PinyinUtils.isBlank(broadcastText3Content.toString()) ? View.VISIBLE : View.GONE);
        broadcastText1.setText(broadcastText1Content);
        broadcastText2.setText(broadcastText2Content);
        broadcastText3.setText(broadcastText3Content);

        broadcastFrame.addView(broadcastView);
        markSectionLoaded(2);
    }

    /**
     * A negative totalNotes leaves the count, arrow and clickability untouched. Zero keeps the
     * arrow's space but hides it (INVISIBLE) and disables the click; a positive count shows it and
     * enables the click.
     */
    void showTalkSection(List<HoneyPosted> notes, int totalNotes) {

        talkFrame.removeAllViews();

        if (talkView == null) {
            talkView = getLayoutInflater().inflate(LayoutIds.view_group_space_talk, talkFrame, false);
            noTalkBox = (ViewGroup) ViewAnimUtils.findView(talkView, ViewIds.space_no_talk);
            talkNumText = (TextView) ViewAnimUtils.findView(talkView, ViewIds.space_talk_num);
            publishTalkText = (TextView) ViewAnimUtils.findView(talkView, ViewIds.space_publish);
            talkText = (TextView) ViewAnimUtils.findView(talkView, ViewIds.talk_text);
            talkImageView = (ImageView) ViewAnimUtils.findView(talkView, ViewIds.talk_image);
            talkSectionLayout = (ViewGroup) ViewAnimUtils.findView(talkView, ViewIds.space_talk_layout);
            talkContentLayout = (ViewGroup) ViewAnimUtils.findView(talkView, ViewIds.talk_layout);
            talkRedTipView = (ImageView) ViewAnimUtils.findView(talkView, ViewIds.talk_red_tip);
            talkArrowView = ViewAnimUtils.findView(talkView, ViewIds.talk_arrow);

            publishTalkText.setOnClickListener(new PublishTalkClickListener(this));
            talkSectionLayout.setOnClickListener(new TopicFindClickListener(this));
        }
        if(totalNotes >= 0) {
            talkNumText.setText(getString(StringRes2.dong_tai_d, totalNotes));
            if(totalNotes > 0) {
                ViewAnimUtils.setVisibilityChanged(talkArrowView, View.VISIBLE);
                talkSectionLayout.setClickable(true);
            } else {
                ViewAnimUtils.setVisibilityChanged(talkArrowView, View.INVISIBLE);
                talkSectionLayout.setClickable(false);
            }
        }
        if (notes != null && notes.size() > 0) {
            // Only the first post is previewed. A non-empty list also submits QueryGroupConfigTask
            // with watch false.
            HoneyPosted honey = notes.get(0);
            ViewAnimUtils.setVisibilityChanged(talkContentLayout, View.VISIBLE);
            ViewAnimUtils.setVisibilityChanged(noTalkBox, View.GONE);
            ViewHelper.showAvatar(this.talkImageView, honey);
            talkText.setText(honey.getContent());

            watchRoomState(false);
        } else {
            ViewAnimUtils.setVisibilityChanged(talkContentLayout, View.GONE);
            ViewAnimUtils.setVisibilityChanged(noTalkBox, View.VISIBLE);
        }
        talkFrame.addView(talkView);
        markSectionLoaded(4);
    }

    @Override
    public void onScrollChanged(View v, int l, int t, int oldl, int oldt) {
        // Alpha falls off with the square of the remaining distance, so the header fades faster
        // early on. With maxParallaxOffset 450 and t 225, k = 0.5 becomes 0.25.
        if (t > 0 && t <= this.maxParallaxOffset) {
            float k = 1f - (float) t / (float) maxParallaxOffset;
            k = k * k;
            setViewAlpha(headerView, k, this.headerAlpha);
            this.headerAlpha = k;
        } else if (t == 0 && headerAlpha != 1f) {
            setViewAlpha(headerView, 1f, this.headerAlpha);
        } else if (t > this.maxParallaxOffset && headerAlpha != 0f) {
            setViewAlpha(headerView, 0f, this.headerAlpha);
        }
    }

    /**
     * View.setAlpha only exists from Honeycomb on. Older devices get a zero-duration
     * AlphaAnimation with fillAfter, which needs the previous alpha as its start value.
     */
    private void setViewAlpha(View v, float a, float oA) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            v.setAlpha(a);
        } else {
            AlphaAnimation animationNow = new AlphaAnimation(oA, a);
            animationNow.setDuration(0);
            animationNow.setFillAfter(true);
            v.startAnimation(animationNow);
        }
    }

    /**
     * OR-ing makes repeated loads harmless. Since bits are never cleared, later refreshes after
     * the first full load keep the content visible.
     */
    private void markSectionLoaded(int section) {
        loadedSections |= section;
        checkAllSectionsLoaded(loadedSections);
    }

    // Shows the content once voice rooms, broadcasts and talks have all been loaded
    private void checkAllSectionsLoaded(int loadedSection) {
        // For example, after voice rooms and talks the mask is 5, and the content stays hidden
        // until broadcasts add 2 to make 7.
        if ((loadedSection & 7) == (1 | 2 | 4)) {
            if (!this.createRoomButton.isEnabled()) {
                createRoomButton.setEnabled(true);
            }
            ViewAnimUtils.setVisibilityChanged(this.loadingLayout, View.GONE);
            ViewAnimUtils.setVisibilityChanged(this.contentView, View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // Tapping the room the user is already in reopens the hall; any other room while in a
            // chat room, or any room during a call, only shows an alert.
            selectedVoiceRoom = (VoiceRoom) adapterView.getAdapter().getItem(position);
            if (ServiceClient.getInstance().getDataService().isInChatroom()) {
                if(selectedVoiceRoom != null &&
                        ServiceClient.getInstance().getDataService().getChatroomId() ==
                                selectedVoiceRoom.getRoomId()) {
                    ChatroomHallAct.start(getActivityContext(), false);
                } else {
                    showAlert(GroupSpaceAct.this, getString(StringRes2.ni_yi_jia_ru_yu_yin_hh));
                }
            } else if (CallStateUtils.isInCall()) {
                showAlert(GroupSpaceAct.this, getString(StringRes2.shou_ji_de_mai_ke_feng_mqbzy));
            } else {
                this.showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.jin_ru_zhong);
                // Cleared so the 2127 success case opens the hall without refreshing the space.
                // Any exception, including a null item, is swallowed.
                joiningVoiceRoom = false;
                ServiceClient.getInstance().bindChatroom(LoginUserManager.getInstance().getCurrentUser().getUserId(), selectedVoiceRoom.getRoomId(), groupInfo.getGroupId(),
                        groupInfo != null ? groupInfo.getGroupName() : "");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Single dismiss-only alert. It builds an AlertDialog, so it needs an activity context.
     */
    private static void showAlert(Context context, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(StringRes2.ti_shi);
        builder.setMessage(msg);
        builder.setPositiveButton(StringRes2.wo_zhi_dao_le, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Thin wrapper that forwards the group id and status to setGroupSubflag.
     */
    private void buildLoadingDialog(int groupId, int status) {
        ServiceClient.getInstance().setGroupSubflag(groupId, status);
    }

    /**
     * Thin wrapper that forwards to setGroupFlag; onDestroy calls it with status -1.
     */
    private void disconnectGroup(int groupId, int status) {
        ServiceClient.getInstance().setGroupFlag(groupId, status);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 101: // 群操作
                // Result codes come from the more-button screen: 1 opens the report screen (102),
                // 2 hides the header divider, 4 opens invitations (103) and 3 closes this screen.
                switch (resultCode) {
                    case 1: // 举报群
                        ReportAct.startReportForGroupResult(this, 102, groupInfo.getGroupId(),
                                groupInfo.getGroupCreatorID());
                        break;
                    case 2:
                        if (header != null) {
                            ViewAnimUtils.setVisibilityChanged(header.divider, View.GONE);
                        }
                        break;

                    case 4: // 邀请成员
                        GroupMemberInvitedAct.startInviteForResult(this, 103, groupInfo
                                        .getGroupId(),
                                groupInfo.getGroupName(), false, true);
                        break;

                    case 3:
                        finish();
                        break;
                }
                break;

            case 102: // 举报群
                if (resultCode == RESULT_OK)
                    finish();
                break;

            case 103: // 邀请成员
                if (resultCode == RESULT_OK) {
                    // 刷新群信息
                    requestGroupInfo();
                }
                break;

            default:
                // Other request codes go to the base class.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Non-cancelable with only a positive button, so the user can only leave by pressing que_ding.
     * That press goes to QuitGroupDialogListener with the group id.
     */
    private void showConfirmDialog(String message, int groupId) {
        AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
        builder2.setTitle(getString(StringRes2.ti_shi));
        builder2.setMessage(message);
        builder2.setPositiveButton(StringRes2.que_ding,
                new QuitGroupDialogListener(this, groupId));
        builder2.setCancelable(false);
        builder2.show();
    }

    /**
     * Starts true to match the page's initial scroll position at the top.
     */
    private boolean lastScrollAtTop = true;
    @Override
    public void onScroll(ParallaxScrollView view, int scrollY, boolean atTop) {
        // Reloads both the space and the group info only when the at-top state flips and scrollY
        // is past the fixed 270 threshold, and shows the loading bar while doing so. The last
        // state is stored on every call.
        if(atTop != lastScrollAtTop && scrollY > 270) {
            ViewAnimUtils.setVisibilityChanged(loadingBar, View.VISIBLE);
            requestGroupSpace();
            requestGroupInfo();
        }
        lastScrollAtTop = atTop;
    }
}
