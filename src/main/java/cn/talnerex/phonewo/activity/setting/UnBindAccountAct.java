/*
 * A base screen that shows one bound third-party account and starts its removal. onCreate finds
 * the views, then calls the subclass's initRootViews, then refreshUi, which picks titles, texts
 * and visibility by accountType. Subclasses must therefore set accountType inside initRootViews,
 * because refreshUi reads it right after. A tap on the unbind button shows a notice dialog when
 * isLastBinding is true and otherwise hands control to the subclass's initViews; a tap on the
 * add-friends row calls openAddFriends.
 */
package cn.talnerex.phonewo.activity.setting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.service.LoginUserManager;

public abstract class UnBindAccountAct extends BaseAct implements View.OnClickListener {
    /**
     * These fields are final and have constant initializers, so they count as compile-time
     * constants, which lets refreshUi use them as case labels; TYPE_OTHER falls to the default
     * branch.
     */
    protected final int TYPE_WEIBO = 0;
    protected final int TYPE_TENCENT = 1;
    protected final int TYPE_OTHER = 2;

    protected TextView thirdAccountLogo;
    protected TextView alreadyBindAccount;
    protected TextView alreadyBindTips;
    protected TextView bindAccountName;
    protected TextView bindAccountUsername;
    protected RelativeLayout addFriendsLayout;
    protected RelativeLayout bindTypeLayout;
    protected Button unbindButton;
    /**
     * accountType defaults to 0, which equals TYPE_WEIBO, if a subclass never assigns it.
     */
    protected int accountType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_unbind_account);
        // Views are looked up first so that initRootViews can write into bindAccountUsername, and
        // refreshUi runs last because it reads the accountType that initRootViews set.
        initViews13();
        initRootViews();
        refreshUi();
    }

    private void initViews13() {
        thirdAccountLogo = (TextView) findViewById(ViewIds.third_account_logo);
        alreadyBindAccount = (TextView) findViewById(ViewIds.already_bind_account);
        alreadyBindTips = (TextView) findViewById(ViewIds.already_bind_account_tips);
        bindAccountName = (TextView) findViewById(ViewIds.bind_third_account_name);
        bindAccountUsername = (TextView) findViewById(ViewIds.bind_third_account_username);
        addFriendsLayout = (RelativeLayout) findViewById(ViewIds.add_third_account_friends);
        bindTypeLayout = (RelativeLayout) findViewById(ViewIds.bind_account_type);
        unbindButton = (Button) findViewById(ViewIds.btn_unbind);
        // This activity listens to both views itself, and onClick tells them apart by view id.
        unbindButton.setOnClickListener(this);
        addFriendsLayout.setOnClickListener(this);
    }

    private void refreshUi() {
        LayoutHolder header = getHeader();
        header.imageView1.setOnClickListener(new CloseClickListener(this));
        switch (accountType) {
            // The Weibo case keeps the logo and account name from the layout, while the Tencent
            // case replaces them.
            case TYPE_WEIBO:
                header.textView.setText(StringRes2.bang_ding_wei_bo);
                alreadyBindTips.setText(StringRes2.ke_yi_tong_guo_xin_lang_zh);
                bindTypeLayout.setBackgroundResource(DrawableResources.bg_mine_item_selector);
                // Both handled types hide the add-friends row; only the default branch leaves its
                // layout visibility unchanged.
                addFriendsLayout.setVisibility(View.GONE);
                break;
            case TYPE_TENCENT:
                header.textView.setText(StringRes2.bang_ding_ten_xun);
                thirdAccountLogo.setText(StringRes2.ten_xun);
                thirdAccountLogo.setCompoundDrawablesWithIntrinsicBounds(DrawableResources.ic_unbind_tencent, 0, 0, 0);
                alreadyBindAccount.setText(StringRes2.yi_bang_ding_ten_xun);
                alreadyBindTips.setText(StringRes2.ke_yi_tong_guo_ten_xun_zh);
                bindAccountName.setText(StringRes2.ten_xun);
                bindTypeLayout.setBackgroundResource(DrawableResources.bg_mine_item_selector);
                addFriendsLayout.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }

    @Override
    public void onClick(View view) {
        int resId = view.getId();
        if (resId == ViewIds.btn_unbind) {
            // For example, with a phone number and a Sina uid bound, the count is 2, so the
            // subclass's initViews runs instead of the notice.
            if (isLastBinding()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
                builder.setTitle(StringRes2.ti_shi);
                builder.setMessage(StringRes2.zhi_shao_yi_bang_ding_yz);
                builder.setNegativeButton(StringRes2.wo_zhi_dao_le, new DismissDialogListener2(this));
                builder.setCancelable(true);
                builder.show();
            } else {
                initViews();
            }
        } else if (resId == ViewIds.add_third_account_friends) {
            openAddFriends();
        }
    }

    /**
     * Runs when the add-friends row is tapped.
     */
    protected abstract void openAddFriends();

    /**
     * Runs when the unbind button is tapped and more than one binding exists.
     */
    protected abstract void initViews();

    /**
     * Runs during onCreate after the views are found and before refreshUi; it must set
     * accountType.
     */
    protected abstract void initRootViews();

    // true when at most one of phone, Sina and Tencent is bound
    private boolean isLastBinding() {
        // getCurrentUser must return non-null here. TextUtils.isEmpty counts both null and "" as
        // unbound, so with only a Tencent uid set the count is 1 and the method returns true.
        int amount = 0;
        MasterInfo master = LoginUserManager.getInstance().getCurrentUser();
        if (!TextUtils.isEmpty(master.getPhoneNumber())) {
            amount++;
        }
        if (!TextUtils.isEmpty(master.getSinaUid())) {
            amount++;
        }
        if (!TextUtils.isEmpty(master.getTencentUid())) {
            amount++;
        }
        return amount <= 1;
    }

    /**
     * The base screen reports every message as unhandled.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }
}
