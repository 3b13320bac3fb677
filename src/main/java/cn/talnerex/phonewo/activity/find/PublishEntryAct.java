/*
 * Shows an entry sheet whose panel and two option texts slide up from the bottom one after
 * another, and slide back down before the screen closes. Clicks on the two options, the cancel
 * icon and the background each go to their own listener class, which is given this activity.
 * showGuideIfNeeded inflates a guide overlay for entry type 1 or 2 only while a per-user storage
 * flag is still true, and sets that flag to false. While guideView is set or the exit animation
 * has begun, back presses are ignored. initRootViews starts the exit animations and passes their
 * end to ExitAnimationListener.
 */
package cn.talnerex.phonewo.activity.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.phonewo.AnimRes;
import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

public class PublishEntryAct extends BaseAct {
    private RelativeLayout publishLayout;

    TextView whisperText;

    TextView privatePicText;

    private View backgroundView;

    View guideView;

    private ImageView cancelImage;

    boolean exiting = false;

    /**
     * The caller gets the result through onActivityResult under requestCode. The raw flag is
     * passed as given.
     */
    public static void launch(Activity activity, int requestCode) {
        Intent localIntent = new Intent(activity, PublishEntryAct.class);
        localIntent.addFlags(1073741824);
        activity.startActivityForResult(localIntent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_publish_entry);
        // Zero enter and exit resources turn off the window transition, so the slide-ins below are
        // the only entrance effect.
        overridePendingTransition(0, 0);
        initViews();
        bindListeners();
        // Durations of 150, 250 and 350 ms make the panel arrive first, then the whisper option,
        // then the private-picture option. setAnimation is used rather than startAnimation, so
        // each animation starts when its view is first drawn.
        Animation publishLayoutAnimation = AnimationUtils.loadAnimation(this, AnimRes.slide_in_from_bottom);
        publishLayoutAnimation.setDuration(150L);
        Animation channelAnimation = AnimationUtils.loadAnimation(this, AnimRes.slide_in_from_bottom);
        channelAnimation.setDuration(250L);
        Animation albumAnimation = AnimationUtils.loadAnimation(this, AnimRes.slide_in_from_bottom);
        albumAnimation.setDuration(350L);
        this.publishLayout.setAnimation(publishLayoutAnimation);
        this.whisperText.setAnimation(channelAnimation);
        this.privatePicText.setAnimation(albumAnimation);
    }

    private void initViews() {
        this.publishLayout = ((RelativeLayout) findViewById(ViewIds.entry_publish_layout));
        this.whisperText = ((TextView) findViewById(ViewIds.channel_whisper));
        this.privatePicText = ((TextView) findViewById(ViewIds.channel_private_pic));
        this.cancelImage = ((ImageView) findViewById(ViewIds.cancel_publish));
        this.backgroundView = findViewById(ViewIds.bg_view);
    }

    /**
     * All four listeners get this activity, so they can reach its package-private fields and
     * methods.
     */
    private void bindListeners() {
        this.whisperText.setOnClickListener(new PublishEntryChannelClick(this));
        this.privatePicText.setOnClickListener(new PublishEntryAlbumClick(this));
        this.cancelImage.setOnClickListener(new PublishEntryAddClick(this));

        this.backgroundView.setOnClickListener(new PublishEntryStartClick(this));
    }


    /**
     * Returns false when it shows the guide and true when nothing is shown, so callers get true
     * when they can go on. For example, enterType 1 with the talk flag unset shows the guide and
     * returns false. A second call with type 1 finds the flag false and returns true. Any
     * enterType other than 1 or 2 returns true.
     */
    boolean showGuideIfNeeded(int enterType) {
        // 表述为 需要 显示引导view两种情况
        if ((enterType == 1) && SharedStorageManager.getInstance().getUserStorage().getBoolean("SDKEY_GUIDE_ENTRY_PUBLISH_TALK", true) || ((enterType == 2) && SharedStorageManager.getInstance().getUserStorage().getBoolean("SDKEY_GUIDE_ENTRY_PUBLISH_PHOTO", true))) {
            // ViewStub.inflate replaces the stub with its layout, so the stub id is found only
            // before the first inflate.
            this.guideView = ((ViewStub) findViewById(ViewIds.view_stub_guide_entry_publish)).inflate();
            View localView1 = this.guideView.findViewById(ViewIds.guide_left_iv);
            View localView2 = this.guideView.findViewById(ViewIds.guide_right_iv);
            View localView3 = this.guideView.findViewById(ViewIds.text_view_left);
            View localView4 = this.guideView.findViewById(ViewIds.text_view_right);
            TextView localTextView = (TextView) this.guideView.findViewById(ViewIds.guide_description);
            if (enterType == 1) {
                // The flag is cleared before the guide is dismissed, so the guide appears at most
                // once per user for this type.
                SharedStorageManager.getInstance().getUserStorage().put("SDKEY_GUIDE_ENTRY_PUBLISH_TALK", Boolean.valueOf(false));
                localTextView.setText(StringRes2.ni_fa_bu_de_qiao_qhhyx);
                ViewAnimUtils.setVisibilityChanged(localView2, 4);
                ViewAnimUtils.setVisibilityChanged(localView4, 4);
            } else if (enterType == 2) {
                SharedStorageManager.getInstance().getUserStorage().put("SDKEY_GUIDE_ENTRY_PUBLISH_PHOTO", Boolean.valueOf(false));
                localTextView.setText(StringRes2.si_fang_zhao_bi_xu_fbzsrxzp);
                ViewAnimUtils.setVisibilityChanged(localView1, 4);
                ViewAnimUtils.setVisibilityChanged(localView3, 4);
            }
            // Posting to whisperText delays the adjustment until after layout, when the guide's
            // views have sizes.
            this.whisperText.post(new AdjustPopupBoundsRunnable(this, localView1, localView2));
            // The button listener gets enterType so it knows which of the two guides it is
            // closing.
            this.guideView.findViewById(ViewIds.guide_btn).setOnClickListener(new PublishEntryOptionClick(this, enterType));
            return false;
        }
        return true;
    }

    @Override
    protected int getBackgroundResId() {
        return DrawableResources.transparent;
    }

    @Override
    protected boolean hasTouchClose() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // A non-null guideView blocks back. The exiting flag stops a second back press from
        // restarting the exit animations.
        if ((this.guideView == null) && (!this.exiting))
            initRootViews();
    }

    protected void initRootViews() {
        Animation exitLayoutTarnslate = AnimationUtils.loadAnimation(this, AnimRes.slide_out_to_bottom);
        // The panel's 550 ms slide is the longest of the three, so its listener fires after the
        // option animations have ended. fillAfter keeps the panel off-screen when it stops, so it
        // does not flash back into place.
        exitLayoutTarnslate.setDuration(550L);
        exitLayoutTarnslate.setFillEnabled(true);
        exitLayoutTarnslate.setFillAfter(true);
        this.publishLayout.setAnimation(exitLayoutTarnslate);
        exitLayoutTarnslate.setAnimationListener(new ExitAnimationListener(this));
        Animation publishAlbumAnimation = AnimationUtils.loadAnimation(this, AnimRes.slide_out_to_bottom);
        publishAlbumAnimation.setDuration(350L);
        Animation publishChannelAnimation = AnimationUtils.loadAnimation(this, AnimRes.slide_out_to_bottom);
        publishChannelAnimation.setDuration(150L);
        this.privatePicText.setAnimation(publishAlbumAnimation);
        this.whisperText.setAnimation(publishChannelAnimation);
        this.whisperText.startAnimation(publishChannelAnimation);
        this.privatePicText.startAnimation(publishAlbumAnimation);
        this.publishLayout.startAnimation(exitLayoutTarnslate);
        // The cancel icon is disabled so it cannot start the exit a second time while the
        // animations run.
        this.cancelImage.setEnabled(false);
        this.exiting = true;
    }

    @Override
    protected boolean handleMessage(Message paramMessage) {
        // Returns false, so this screen claims no messages.
        return false;
    }
}
