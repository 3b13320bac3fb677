/*
 * Runs the profile "space" screen shared by MySpaceAct and OtherSpaceAct, and picks between the
 * two in openWithSource by comparing the target id with the logged-in user. onCreate sets up the
 * views, stores the target user id, then starts loading: background, header, avatar, the cached
 * profile, and async requests for the profile and the space detail. Results arrive as messages in
 * handleMessage, which rebinds the profile or rebuilds the photo and whisper sections through the
 * subclass factory methods. Scrolling fades the header over the parallax background, and pending
 * flags hold back refreshes while paused until onResume.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talnerex.phonewo.DimenRes;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.common.Typed;
import cn.talnerex.phonewo.custom_view.NonScrollListView;
import cn.talnerex.phonewo.custom_view.RatingLayout;
import cn.talnerex.phonewo.custom_view.ScrollChangedListener;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.custom_view.SpaceParallaxScrollView;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.model.SpaceDetailInfoList;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.ActivityStack;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.UserDetailManager;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask;
import cn.talnerex.phonewo.service.image_loader.DefaultBgDrawable;
import cn.talnerex.phonewo.utils.PinyinUtils;
import cn.talnerex.phonewo.utils.TimeUtils;
import cn.talnerex.phonewo.utils.ViewAnimUtils;
import cn.talnerex.phonewo.utils.ViewHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 由于 MySpaceAct 和 OtherSpaceAct 的视图比较类似，所以这里将它们的公共部分进行了提炼。
 */
public abstract class BaseSpaceAct extends BaseAct implements ScrollChangedListener {

    /**
     * Static, so every instance shares it; it holds the user id of the last space opened through
     * openWithSource.
     */
    private static int lastOpenedUserId;
    /**
     * Opens the space with from-type 0.
     */
    public static void open(Context context, int userId, String userName) {
        openWithSource(context, userId, userName, 0);

    }
    public static void openWithSource(Context context, int userId, String userName, int fromType) {
        Class<? extends BaseSpaceAct> targetClaz;
        // The current user's own id selects MySpaceAct; any other id selects OtherSpaceAct.
        if (userId == LoginUserManager.getInstance().getCurrentUser().getUserId()) {
            targetClaz = MySpaceAct.class;
        } else {
            targetClaz = OtherSpaceAct.class;
        }
        // Short-circuit order matters: for a different user a new activity always starts and the
        // stack is not touched; for the same user the stack first tries to finish everything above
        // an existing target activity, and only a false result starts a new one, e.g. opening user
        // 5 twice in a row returns to the first screen when it is still on the stack.
        if (userId != lastOpenedUserId || !ActivityStack.getInstance().finishActivitiesAbove(targetClaz)) {
            lastOpenedUserId = userId;
            Intent intent = new Intent(context, targetClaz);
            intent.putExtra("KEY_USER_ID", userId);
            intent.putExtra("KEY_USER_NAME", userName);
            intent.putExtra("KEY_FROM_TYPE", fromType);
            context.startActivity(intent);
        }
    }

    /**
     * Called in onCreate after all views are wired; the result becomes userId before loadData
     * runs.
     */
    protected abstract int getTargetUserId();
    /**
     * Called from initViews14 after findViews and before bindListeners.
     */
    protected abstract void initRootViews();
    /**
     * Called on each successful space-detail result; the returned view replaces everything in
     * photoFrame.
     */
    protected abstract View createPhotoView(ViewGroup parent, List<HoneyPosted> photoList);
    /**
     * Called on each successful space-detail result; the returned view replaces everything in
     * talkView.
     */
    protected abstract View createWhisperView(ViewGroup parent, List<HoneyPosted> whisperList, String symbol, int whisperCount);
    /**
     * Called in loadData after the default background load starts and before the avatar load.
     */
    protected abstract void prepareHeader();

    /**
     * Taken from getHeader in initViews14; its text view shows the bound user's name.
     */
    protected LayoutHolder headerHolder;
    protected int userId;
    protected UserDetail userDetail;

    protected ViewGroup talkView;
    protected ViewGroup talkLayout;
    protected NonScrollListView detailListView;
    protected ImageView bgImageView;
    /**
     * When set, onDestroy recycles it, and loadBackground does not overwrite the image view with a
     * cached default background.
     */
    protected Bitmap bgBitmap;
    protected FrameLayout photoFrame;
    /**
     * photos, photoSymbol and photoCount come from the latest successful space-detail result.
     */
    protected List<HoneyPosted> photos;
    protected String photoSymbol;
    protected ViewGroup detailListLayout;
    protected int photoCount;

    /**
     * Scroll range over which the header fades, equal to background height minus title bar height.
     */
    private int parallaxDistance;
    /**
     * Token of the cached UserDetail at the last refresh; -1 means nothing was cached.
     */
    private int lastToken = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_base_space);
        // Messages with these what codes are delivered to handleMessage.
        registerMessageIds(2002, 2096, 2107, 2097, 2030, 2015, 2092, 2003, 2036, 2013, 2012, 2046, 2110);
        initViews14();
        // userId must be set before loadData, because every load below is keyed on it.
        userId = getTargetUserId();
        loadData();
    }

    private void initViews14() {
        headerHolder = getHeader();
        // Removes the header's own background; setClickable makes the header consume touches so
        // they do not fall through to the views under it.
        ViewAnimUtils.setBackgroundCompat(headerHolder.layout, null);
        headerHolder.layout.setClickable(true);

        headerView = findViewById(ViewIds.header);
        bgImageView = (ImageView) findViewById(ViewIds.bg_image_view);
        bgImageView.setImageDrawable(new DefaultBgDrawable());
        int headerHeight = getResources().getDimensionPixelOffset(DimenRes.title_bar_height);
        // For example a 300px background and a 48px title bar give a parallaxDistance of 252.
        parallaxDistance = bgImageView.getLayoutParams().height - headerHeight;
        scrollView = (SpaceParallaxScrollView) findViewById(ViewIds.parallax_scroll_view);
        scrollView.setStickyOffset(headerHeight);
        scrollView.setImageViewToParallax(bgImageView);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setOnScrollChangeListener(this);
        photoNumView = (TextView) findViewById(ViewIds.space_photo_num);
        talkView = (ViewGroup) findViewById(ViewIds.space_talk);
        talkLayout = (ViewGroup) findViewById(ViewIds.space_talk_layout);
        detailListView = (NonScrollListView) findViewById(ViewIds.profile_list_view);
        photoFrame = (FrameLayout) findViewById(ViewIds.space_photo_frame);

        contentView = findViewById(ViewIds.space_content);
        loadingView = findViewById(ViewIds.loading_layout);
        detailListLayout = (ViewGroup) findViewById(ViewIds.profile_list_layout);

        findViews();
        initRootViews();
        bindListeners();
        // Runs last because setContentMinHeight reads the background's layout params and the
        // scroll view's first child, both wired above.
        adjustContentHeight(headerHeight);
    }

    private void adjustContentHeight(int barMinHeight) {
        // 获取当前手机状态栏高度。
        int statusBarHeight = 0;
        try {
            // Reads the platform's internal status bar dimension through reflection; any failure
            // leaves statusBarHeight at 0, so the content minimum becomes the full screen height.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelOffset(x);
        } catch (Exception ignored) {}

        // 设置页面内容的最小高度。
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // For example a 1920px screen with a 75px status bar gives 1845.
        int contentMinHeight = screenHeight - statusBarHeight;
        setContentMinHeight(contentMinHeight);
    }

    /**
     * The extra bgHeight minus headerHeight equals parallaxDistance on top of the given height;
     * with 1845, 300 and 48 the scroll child gets at least 2097px and the loading view at least
     * 1545px.
     */
    protected void setContentMinHeight(int height) {
        int headerHeight = getResources().getDimensionPixelOffset(DimenRes.title_bar_height);
        int bgHeight = bgImageView.getLayoutParams().height;
        // 设置 ScrollView 的内容最小高度。
        scrollView.getChildAt(0).setMinimumHeight(height + bgHeight - headerHeight);
        // 设置加载状态的视图的最小高度。
        loadingView.setMinimumHeight(height - bgHeight);
    }

    private SpaceParallaxScrollView scrollView;
    private View headerView;
    private View contentView;
    private View loadingView;
    private float lastHeaderAlpha = 1.0f;
    @Override
    public void onScrollChanged(View source, int x, int y, int oldX, int oldY) {
        // Squaring makes the fade speed up; for example y = 126 with a distance of 252 gives 1 -
        // 0.5 = 0.5, then 0.25.
        if (y > 0 && y <= parallaxDistance) { // 在普通范围之内，自动计算。
            float alpha = 1.0f - (float) y / parallaxDistance;
            alpha *= alpha; // 构造加速度效果。
            setViewAlpha(headerView, alpha, lastHeaderAlpha);
            lastHeaderAlpha = alpha;
        } else if (y == 0 && lastHeaderAlpha != 1.0f) { // 滚动到 0 时，设置其为 1.0f。
            setViewAlpha(headerView, 1.0f, lastHeaderAlpha);
        } else if (y > parallaxDistance && lastHeaderAlpha != 0.0f) { // 滚动超过最大视差距离时，设置其为 0.0f。
            setViewAlpha(headerView, 0.0f, lastHeaderAlpha);
        }
    }

    /**
     * fromAlpha is only used on the pre-API-11 path, where a zero-duration AlphaAnimation with
     * fillAfter holds the target value.
     */
    private void setViewAlpha(View target, float toAlpha, float fromAlpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            target.setAlpha(toAlpha);
        } else { // API 11以前没有set Alpha的方法。
            AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
            animation.setDuration(0);
            animation.setFillAfter(true);
            target.startAnimation(animation);
        }
    }

    /**
     * Package-private; clicks go to AvatarPreviewClickListener.
     */
    SimpleAsyncImageView avatarView;
    private TextView ageGenderView;
    private TextView constellationView;
    private TextView signatureView;
    private TextView photoNumView;

    private RatingLayout charismaBar;
    private TextView levelView;
    private TextView charmView;

    /**
     * Must run before bindListeners, which attaches listeners to avatarView; photoNumView is
     * looked up earlier in initViews14.
     */
    private void findViews() {
        avatarView = (SimpleAsyncImageView) findViewById(ViewIds.space_avatar);
        ageGenderView = (TextView) findViewById(ViewIds.space_age_gender);
        constellationView = (TextView) findViewById(ViewIds.space_constellation);
        signatureView = (TextView) findViewById(ViewIds.space_signature);

        charismaBar = (RatingLayout) findViewById(ViewIds.charisma_bar);
        levelView = (TextView) findViewById(ViewIds.level);
        charmView = (TextView) findViewById(ViewIds.charm);
    }

    private void bindListeners() {
        avatarView.setOnClickListener(new AvatarPreviewClickListener(this));
        photoNumView.setOnClickListener(new BaseSpaceAlbumClickListener(this));
    }

    /**
     * Order: default background, subclass header, avatar, cached profile with its fetch,
     * space-detail fetch, loading state, then subclass views.
     */
    private void loadData() {
        loadBackground(bgImageView, userId);
        prepareHeader();
        AvatarLoadTask.loadAvatar(avatarView, userId, AvatarLoadTask.DefaultAvatar.LARGE);
        refreshUserDetail();
        AlbumService.getInstance().fetchSpaceDetail("BaseSpaceAct", userId);
        // The loading view stays visible until a space-detail message for this user hides it.
        ViewAnimUtils.setVisibilityChanged(loadingView, View.VISIBLE);
        initViews();
    }

    /**
     * Set when a profile-change message arrives while paused; onResume refreshes once and clears
     * it.
     */
    private boolean pendingRefresh = false;
    /**
     * Set by message 2110 while paused; onResume clears it and requests the space detail again.
     */
    private boolean pendingAvatarSync = false;
    @Override
    public void onResume() {
        if (pendingRefresh) {
            refreshUserDetail();
            pendingRefresh = false;
        }
        if (pendingAvatarSync) {
            pendingAvatarSync = false;
            AlbumService.getInstance().fetchSpaceDetail("BaseSpaceAct", userId);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The background bitmap is recycled after the superclass teardown.
        if (bgBitmap != null) {
            bgBitmap.recycle();
        }
    }

    /**
     * Shows the cached detail at once, or hides the list when nothing is cached, then asks the
     * manager for a fresh copy; a later 2002 message for this user rebinds it.
     */
    private void refreshUserDetail() {
        UserDetail userDetail = UserDetailManager.getInstance().getUserDetail(userId);
        lastToken = userDetail != null ? userDetail.getToken() : -1;
        bindUserDetail(userDetail);

        UserDetailManager.getInstance().fetchUserDetail(userId, 0);
    }

    private void bindUserDetail(UserDetail detail) {
        if (detail != null) {
            userDetail = detail;

            // A save happens only when a cached detail existed and its token changed, e.g. cached
            // 7 and received 8 saves and stores 8; with nothing cached (-1) no save happens here.
            if (lastToken != -1 && lastToken != detail.getToken()) {
                saveUserDetail(detail);
                lastToken = detail.getToken();
            }

            headerHolder.textView.setText(detail.getName());
            int age = TimeUtils.getAge(detail.getBirthday());
            ViewHelper.setLevelBadge(ageGenderView, detail.getGender(), age);
            // The constellation shows only for ages 1 to 100; otherwise INVISIBLE keeps its space
            // in the layout.
            if (age > 0 && age <= 100) {
                constellationView.setText(TimeUtils.getConstellation(detail.getBirthday()));
                constellationView.setVisibility(View.VISIBLE);
            } else {
                constellationView.setVisibility(View.INVISIBLE);
            }
            String signature = detail.getSignature();
            // A blank signature shows a default string resource instead.
            signatureView.setText(PinyinUtils.isBlank(signature) ? getString(StringRes2.wo_de_zhu_ren_hen_lan) : signature);

            charismaBar.setRating(detail.getStarLevel());
            levelView.setText(getString(StringRes2.deng_ji, detail.getLevel()));
            charmView.setText(getString(StringRes2.mei_li_zhi, detail.getEp()));

            List<ProfileItem> itemList = buildDetailItems(detail);
            for (ProfileItem item : itemList) {

            }
            // With no filled fields the whole profile list section is hidden.
            if (itemList == null || itemList.isEmpty()) {
                ViewAnimUtils.setVisibilityChanged(detailListLayout, View.GONE);
            } else {
                showDetailList(detailListView, itemList);
            }
        } else {
            ViewAnimUtils.setVisibilityChanged(detailListLayout, View.GONE);
        }
    }

    protected void showDetailList(ListView listView, List<ProfileItem> itemList) {
        listView.setAdapter(new ProfileAdapter(this, getActivityContext(), itemList));
        ViewAnimUtils.setVisibilityChanged(detailListLayout, View.VISIBLE);
    }

    /**
     * Rows follow a fixed order (duty, company, school, often, like, orientation) and blank fields
     * are skipped.
     */
    private List<ProfileItem> buildDetailItems(UserDetail detail) {
        List<ProfileItem> items = new ArrayList<>();
        if (detail != null) {
            if (!PinyinUtils.isBlank(detail.getDuty())) {
                items.add(new ProfileItem(this, getString(StringRes2.zhi_ye), detail.getDuty()));
            }
            if (!PinyinUtils.isBlank(detail.getCompany())) {
                items.add(new ProfileItem(this, getString(StringRes2.gong_si), detail.getCompany()));
            }
            if (!PinyinUtils.isBlank(detail.getSch())) {
                items.add(new ProfileItem(this, getString(StringRes2.xue_xiao), detail.getSch()));
            }
            if (!PinyinUtils.isBlank(detail.getOften())) {
                items.add(new ProfileItem(this, getString(StringRes2.chang_chu_mo_di), detail.getOften()));
            }
            if (!PinyinUtils.isBlank(detail.getLike())) {
                items.add(new ProfileItem(this, getString(StringRes2.xi_hao), detail.getLike()));
            }

            String values = "";
            int sexu = detail.getSexu();
            // Only 1, 2 and 255 map to an orientation label; any other value adds no row.
            if (sexu == 1) {
                values = getString(StringRes2.xi_huan_nan);
            } else if (sexu == 2) {
                values = getString(StringRes2.xi_huan_nv);
            } else if (sexu == 255) {
                values = getString(StringRes2.nan_nv_dou_xi_huan);
            }
            if (!PinyinUtils.isBlank(values)) {
                items.add(new ProfileItem(this, getString(StringRes2.xing_bie_qu_xiang), values));
            }
        }
        return items;
    }

    private void saveUserDetail(UserDetail detail){
        // The cache write runs as a task on ThreadManager.
        ThreadManager.getInstance().submit(new BaseSpaceCacheTask(this, detail));
    }

    @Override
    protected boolean handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        switch (msg.what) {
            case 2002: {
                // A missing result defaults to -1, so only an explicit 0 binds the detail.
                if (bundle.getInt("KEY_RESULT", -1) == 0) {
                    UserDetail detail = (UserDetail) bundle.getSerializable("KEY_USER_DETAIL");
                    // Details for other users are ignored.
                    if (detail.getUserId() == userId) {
                        bindUserDetail(detail);
                    }
                }
                return true;
            }
            case 2003:
                // For this user the profile refreshes now or on resume, while the avatar reloads
                // right away in both cases.
                if (bundle.getInt("KEY_USER_ID") == userId) {
                    if (isPaused()) {
                        pendingRefresh = true;
                    } else {
                        refreshUserDetail();
                    }
                    AvatarLoadTask.loadAvatar(avatarView, userId, AvatarLoadTask.DefaultAvatar.LARGE);
                }
                return true;
            case 2036:
                // Only flag 257 acts; it refreshes the profile and avatar the same way as 2003.
                switch (bundle.getInt("KEY_FLAG")) {
                    case 257:
                        if (isPaused()) {
                            pendingRefresh = true;
                        } else {
                            refreshUserDetail();
                        }
                        AvatarLoadTask.loadAvatar(avatarView, userId, AvatarLoadTask.DefaultAvatar.LARGE);
                        break;
                }
                return true;
            case 2107: {
                String taskFlag = bundle.getString("KEY_TASK_FLAG");
                // A message for another user, or one with no task flag, returns false without
                // changing the view.
                if (userId == bundle.getInt("KEY_USER_ID", 0) && taskFlag != null) {
                    SpaceDetailInfoList data = (SpaceDetailInfoList) bundle.getSerializable("KEY_DATA");
                    // Success with null data changes nothing, so the loading view stays up.
                    if (bundle.getInt("KEY_RESULT") == 0) {
                        if (data != null) {
                            ViewAnimUtils.setVisibilityChanged(loadingView, View.GONE);
                            ViewAnimUtils.setVisibilityChanged(contentView, View.VISIBLE);
                            photoCount = data.getPhotoCount();
                            setPhotoNumText(photoCount);

                            photos = data.getPhotoList();
                            photoSymbol = data.getPhotoSymbol();
                            // Old section views are removed before the subclass builds new ones,
                            // so repeated results do not stack.
                            photoFrame.removeAllViews();
                            View photoView = createPhotoView(photoFrame, photos);
                            photoFrame.addView(photoView);

                            List<HoneyPosted> whisperList = data.getWhisperList();
                            talkView.removeAllViews();
                            View whisperView = createWhisperView(talkView, whisperList, data.getWhisperSymbol(), data.getWhisperCount());
                            talkView.addView(whisperView);
                        }
                    } else {
                        // On failure both loading and content are hidden; a network type of -1
                        // picks the no-network toast, and any exception from the data service
                        // falls back to the generic failure toast.
                        ViewAnimUtils.setVisibilityChanged(loadingView, View.GONE);
                        ViewAnimUtils.setVisibilityChanged(contentView, View.GONE);
                        try {
                            if (ServiceClient.getInstance().getDataService().getNetworkType() == -1) {
                                Toast.makeText(getActivityContext(), StringRes2.dang_qian_wang_luo_bu_ky, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivityContext(), StringRes2.huo_qu_shu_ju_shi_b, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(getActivityContext(), StringRes2.huo_qu_shu_ju_shi_b, Toast.LENGTH_SHORT).show();
                        }
                    }
                    return true;
                }
                return false;
            }
            case 2096:
                // The stored background path belongs to the logged-in user, so it is applied only on that user's space.
                if (userId == LoginUserManager.getInstance().getCurrentUser().getUserId()) {
                    loadBackgroundFile(SharedStorageManager.getInstance().getUserStorage().getString("SDKEY_ZONE_BACKGROUND"));
                }
                return true;
            case 2110:
                // A flag is recorded only while paused; both paths return false.
                if (isPaused()) {
                    pendingAvatarSync = true;
                }
                return false;
            case 2097:
                // Loads a background file path sent for this user.
                if (bundle.getInt("KEY_USER_ID") == userId) {
                    loadBackgroundFile(msg.getData().getString("KEY_FILE_PATH"));
                }
                return true;
        }
        return false;
    }

    private void loadBackgroundFile(String bgPath) {
        // A blank path falls back to the default asset background; otherwise a background task
        // loads the file.
        if (PinyinUtils.isBlank(bgPath)) { //未找到背景文件，加载默认背景图
            loadBackground(bgImageView, userId);
        } else {
            ThreadManager.getInstance().submit(new BaseSpaceAvatarLoadTask(this, this, bgPath));
        }
    }

    private void setPhotoNumText(int number) {
        // Negative counts leave the text unchanged; zero makes the album count unclickable.
        if (number >= 0) {
            if (number == 0) {
                photoNumView.setClickable(false);
            } else {
                photoNumView.setClickable(true);
            }
            photoNumView.setText(getString(StringRes2.xiang_ce_d, number));
        }
    }

    protected final void loadBackground(ImageView imageView, int userId) {
        ImageLoader loader = ImageLoader.getInstance();
        // Picks one of ten asset images: userId 123 gives 3, so user_bg/3.jpg, and 40 gives 0,
        // mapped to 10.jpg.
        int num = userId % 10;
        String uri = "user_bg/" + (num == 0 ? 10 : num) + ".jpg";
        uri = Scheme.ASSETS.wrap(uri);
        Bitmap bitmap = loader.getMemoryCache().get(uri);
        if (bitmap != null) {
            // A cache hit is applied only while no custom bgBitmap is set.
            if (bgBitmap == null) {
                imageView.setImageBitmap(bitmap);
            }
        } else {
            // 内存缓存中没有该图片时，异步加载并显示
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .resetViewBeforeLoading(false)
                    .displayer(new BaseSpaceBitmapDisplayer(this))
                    .build();
            // Any pending load for this view is cancelled first, so an older request cannot finish
            // later and overwrite the new image.
            loader.cancelDisplayTask(imageView);
            loader.displayImage(uri, imageView, options);
        }
    }

    /**
     * Called at the end of loadData, after the fetches start.
     */
    protected abstract void initViews();

    protected static final void loadPostedThumb(ImageView imageView, HoneyPosted posted) {
        // The posted item's colour fills the view behind the image until the thumbnail loads.
        imageView.setBackgroundColor(posted.getColor());
        ImageLoader loader = ImageLoader.getInstance();
        // The cache key is the posted item's thumbnail URL.
        String uri = AlbumService.buildPostedUrl(posted, Typed.EAttachType.IMAGE_THUMB);
        Bitmap bitmap = loader.getMemoryCache().get(uri);
        // Any earlier load for this view is cancelled. A memory-cache hit is then shown at once,
        // and a miss starts a new async load.
        if (bitmap != null) {
            loader.cancelDisplayTask(imageView);
            imageView.setImageBitmap(bitmap);
        } else {
            loader.cancelDisplayTask(imageView);
            loader.displayImage(uri, imageView);
        }
    }

}
