/*
 * Base for the bottom-sheet group operation screens. startOperation picks the owner or member
 * subclass and passes the group and dot flag as extras. onCreate reads them back, binds the sheet
 * views and slides the sheet in. It then calls initRootViews so the subclass fills groupGrid. Back
 * and the cancel text both route to initViews, which plays the slide-out animation.
 */
package cn.talnerex.phonewo.activity.group.space;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.TextView;

import cn.talnerex.phonewo.AnimRes;
import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.find.ExitAnimationListener;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.model.GroupInfo;
import cn.talnerex.phonewo.service.LoginUserManager;

public abstract class BaseGroupOperationAct extends BaseAct {
    
    protected GroupInfo groupInfo = null;
    /**
     * False when the intent lacks the extra; the owner subclass passes it as the last ShareItem
     * argument of its apply item.
     */
    protected boolean hasDotTip = false;
    private View bgView;
    private View operationLayout;
    protected GridView groupGrid;
    private TextView cancelText;
    private TextView groupIdText;
    
    public static void startOperation(Activity act, int requestCode, GroupInfo groupInfo, int groupOwner, boolean hasDotTip) {
        // Owner check: when groupOwner equals the logged-in user's id the owner screen opens,
        // otherwise the member screen. Both get the same two extras, whose keys onCreate reads
        // back.
        if(groupOwner == LoginUserManager.getInstance().getCurrentUser().getUserId()) {
            Intent intent = new Intent(act, GroupOwnerOperationAct.class);
            intent.putExtra("KEY_GROUP_INFO", groupInfo);
            intent.putExtra("KEY_HAS_DOT_TIP", hasDotTip);
            act.startActivityForResult(intent, requestCode);
        } else {
            Intent intent = new Intent(act, GroupMemberOperationAct.class);
            intent.putExtra("KEY_GROUP_INFO", groupInfo);
            intent.putExtra("KEY_HAS_DOT_TIP", hasDotTip);
            act.startActivityForResult(intent, requestCode);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_group_operation);
        overridePendingTransition(AnimRes.fade_in_anim, AnimRes.fade_out_anim);
        Intent intent = getIntent();

        // With no intent, groupInfo stays null and hasDotTip false, and initViews7 then leaves the
        // id label unset.
        if(intent != null) {
            groupInfo = (GroupInfo) intent.getSerializableExtra("KEY_GROUP_INFO");
            hasDotTip = intent.getBooleanExtra("KEY_HAS_DOT_TIP", false);
        }

        // initViews7 must run before the slide-in animation is attached because it assigns
        // operationLayout. initRootViews comes last because subclasses read groupGrid and
        // groupInfo.
        initViews7();
        Animation operationAnim = AnimationUtils.loadAnimation(this, AnimRes.slide_in_from_bottom);
        operationAnim.setDuration(150);
        operationLayout.setAnimation(operationAnim);
        initRootViews();
    }

    private void initViews7() {
        bgView = findViewById(ViewIds.bg_view);
        operationLayout = findViewById(ViewIds.operation_layout);
        cancelText = (TextView) findViewById(ViewIds.cancel);
        groupGrid = (GridView) findViewById(ViewIds.share_option_grid);
        groupIdText = (TextView) findViewById(ViewIds.group_id);
        cancelText.setOnClickListener(new OperationCancelListener(this));
        bgView.setOnClickListener(new BackClickListener(this));
        if(groupInfo != null) {
            groupIdText.setText(getString(StringRes2.quan_zi_id_d, groupInfo.getGroupId()));
        }
    }

    @Override
    protected boolean hasTouchClose() {
        return false;
    }

    @Override
    protected int getBackgroundResId() {
        return DrawableResources.translucent_background;
    }

    @Override
    public void onBackPressed() {
        // Back plays the exit animation instead of finishing at once; ExitAnimationListener
        // handles the end.
        initViews();
    }

    protected void initViews() {
        Animation operationAnim = AnimationUtils.loadAnimation(this, AnimRes.slide_out_to_bottom);
        operationAnim.setDuration(150);
        // Fill-after keeps the sheet at its slid-out position once the 150 ms animation ends
        // instead of snapping back.
        operationAnim.setFillEnabled(true);
        operationAnim.setFillAfter(true);
        operationLayout.setAnimation(operationAnim);
        operationAnim.setAnimationListener(new ExitAnimationListener(this));
        operationLayout.startAnimation(operationAnim);
        Animation bgAnim = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        bgAnim.setFillAfter(true);
        bgView.setAnimation(operationAnim);
        bgView.startAnimation(bgAnim);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Handles no message itself; the subclasses call this after their own switch and return
        // its false.
        return false;
    }
    
    /**
     * Called at the end of onCreate, after groupGrid and groupInfo are set.
     */
    protected abstract void initRootViews();
}
