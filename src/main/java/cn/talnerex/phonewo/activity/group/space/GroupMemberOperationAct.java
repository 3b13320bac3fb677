/*
 * Operation sheet for a group member, with four grid items using the add-member, view-member,
 * report-group and exit-group icons. It listens for messages 2113 and 2114. 2113 plays the
 * slide-out exit. 2114 carries a quit result that either completes the quit locally or shows a
 * failure prompt. showQuitDialog builds a non-cancelable confirmation whose positive button goes
 * to RemoveMemberDialogListener with the group id.
 */
package cn.talnerex.phonewo.activity.group.space;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.adapter.ShareOptionAdapter;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.model.ShareItem;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.ThreadManager;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberOperationAct extends BaseGroupOperationAct {

    private ShareOptionAdapter adapter;
    private List<ShareItem> items;

    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 2113:
            	initViews();
                break;
            case 2114:
                // The loading state is cleared first because both branches then show their own
                // prompt.
                dismissLoadingState();
                int result = message.getData().getInt("KEY_RESULT");
                if(result == 0) {
                    try {
                        // 退出圈子
                        int groupId = message.getData().getInt("KEY_GROUP_ID");
                        // On result 0, the group id from the message goes to QuitGroupTask and is
                        // removed from the data service. A RemoteException from removeGroup only
                        // prints a stack trace, skipping the success prompt.
                        quitGroup(groupId);
                        ServiceClient.getInstance().getDataService().removeGroup(groupId);
                        // The success prompt gets a ResultDismissListener, and
                        // postDelayedCheck(2000) follows it, as in the failure branch.
                        this.showLoadingDialogNow(PromptDialog.iconOk, StringRes2.ni_yi_jin_cheng_gtcgq)
                                .setOnDismissListener(new ResultDismissListener(this));
                        postDelayedCheck(2000);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else {
                    // 退出失败
                    showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.tui_chu_shi_bai);
                    postDelayedCheck(2000);
                }
                
                break;
        }
        // Every message falls through to the base handler.
        return super.handleMessage(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate, which has already built the grid through initRootViews.
        registerMessageIds(new int[]{2114, 2113});
    }

    @Override
    protected void initRootViews() {
        items = new ArrayList<>();
        // The add-member item's fourth argument is true unless groupInfo exists with group state
        // 4; the other three items pass true.
        boolean groupFull = (groupInfo == null || groupInfo.getGroupState() != 4);
        items.add(new ShareItem(DrawableResources.ic_space_add_member_selector, StringRes2.tian_jia_cheng_yuan,
                new AddMemberListener(this), groupFull, false));
        items.add(new ShareItem(DrawableResources.ic_space_view_member_selector, StringRes2.cha_kan_cheng_yuan,
                new ViewMemberListener(this), true, false));
        items.add(new ShareItem(DrawableResources.ic_space_report_group_selector, StringRes2.ju_bao_quan_zi,
                new ReportGroupListener(this), true, false));
        items.add(new ShareItem(DrawableResources.ic_space_exit_group_selector,StringRes2.tui_chu_quan_zi,
                new ReloadMemberListener(this), true, false));
        adapter = new ShareOptionAdapter(this, items, 3);
        groupGrid.setAdapter(adapter);
    }
    
    void showQuitDialog(int groupId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(StringRes2.ti_shi));
        builder.setMessage(this.getString(StringRes2.shi_fuo_tui_chu_gqz));
        builder.setPositiveButton(StringRes2.que_ding, new RemoveMemberDialogListener(this, groupId));
        builder.setNegativeButton(StringRes2.qu_xiao, null);
        builder.setCancelable(false);
        builder.show();
    }
    
    private void quitGroup(int groupId) {
        // Passes this activity twice to QuitGroupTask along with the group id, and returns at once
        // while ThreadManager runs the task.
        ThreadManager.getInstance().submit(new QuitGroupTask(this, this, groupId));
    }
}
