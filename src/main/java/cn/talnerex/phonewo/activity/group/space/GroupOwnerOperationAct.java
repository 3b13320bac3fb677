/*
 * Operation sheet for the group owner, with four grid items built in initRootViews from the
 * settings, apply-list, view-member and add-member icons. Only the apply item forwards hasDotTip.
 * Messages 2112, 2113 and 2117 are registered after the base onCreate. Each one finishes the
 * screen and then falls through to the base handler.
 */
package cn.talnerex.phonewo.activity.group.space;

import android.os.Bundle;
import android.os.Message;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.adapter.ShareOptionAdapter;
import cn.talnerex.phonewo.model.ShareItem;

import java.util.ArrayList;
import java.util.List;

public class GroupOwnerOperationAct extends BaseGroupOperationAct {

    private ShareOptionAdapter adapter;
    private List<ShareItem> items;

    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 2112:
            case 2113:
            case 2117:
                // finish() ends the sheet directly, without the slide-out animation that initViews
                // would play.
                finish();
                break;
        }
        return super.handleMessage(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMessageIds(new int[]{2112, 2117, 2113});
    }

    @Override
    protected void initRootViews() {
        items = new ArrayList<>();
        items.add(new ShareItem(DrawableResources.ic_space_group_setting_selector, StringRes2.quan_zi_she_zhi,
                new CreateGroupSettingListener(this), true, false));
        items.add(new ShareItem(DrawableResources.ic_space_member_activity_selector, StringRes2.sheng_qing_xin_xi,
                new ApplyListListener(this), true, hasDotTip));
        items.add(new ShareItem(DrawableResources.ic_space_view_member_selector, StringRes2.cha_kan_cheng_yuan,
                new MemberListListener(this), true, false));
        items.add(new ShareItem(DrawableResources.ic_space_add_member_selector, StringRes2.tian_jia_cheng_yuan,
                new InviteMemberListener(this), true, false));
        adapter = new ShareOptionAdapter(this, items, 3);
        groupGrid.setAdapter(adapter);
    }
}
