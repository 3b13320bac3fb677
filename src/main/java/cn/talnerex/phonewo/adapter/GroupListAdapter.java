/*
 * Binds GroupInfo items to group cards that show a background image, name, notice, owner, member
 * count, room status and a marker icon. A GroupViewHolder finds the card's views once in newView
 * and is kept as the row's tag. setData supplies the items together with the set of group ids
 * whose marker is shown, then passes the items to swapItems. The logged-in user's id is read once
 * when the adapter is built, and it decides how the owner name and the group avatar URL are
 * produced.
 */
package cn.talnerex.phonewo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.model.GroupInfo;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.ImageHelper;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.UserNameHelper;
import cn.talnerex.phonewo.utils.PinyinUtils;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import java.util.List;
import java.util.Set;

public class GroupListAdapter extends BaseListAdapter<GroupInfo> {

    /**
     * Null until setData is called; while it is null, every card hides the marker.
     */
    private Set<Integer> selectedGroupIds;
    /**
     * Read when the adapter is built, so a logged-in user must exist by then; a later user change
     * is not seen.
     */
    private int selfUserId = LoginUserManager.getInstance().getCurrentUser().getUserId();

    public GroupListAdapter(Context context) {
        super(context);
    }

    @Override
    public View newView(LayoutInflater inflater, int position, GroupInfo info, ViewGroup parent) {
        View rootView = inflater.inflate(LayoutIds.view_grouplist_item, null);
        rootView.setTag(new GroupViewHolder(rootView));
        return rootView;
    }

    @Override
    public void bindView(View view, int position, GroupInfo info) {
        GroupViewHolder holder = (GroupViewHolder) view.getTag();
        holder.nameView.setText(info.getGroupName());
        String groupIntro = info.getGroupIntro();
        // A blank intro is replaced by a placeholder string before it is formatted into the notice
        // text.
        if(PinyinUtils.isBlank(groupIntro)) {
            groupIntro = context.getString(StringRes2.zhang_wu_quan_zi_gong_gao);
        }
        holder.noticeView.setText(PinyinUtils.getFormattedString(StringRes2.gong_gao_s, groupIntro));

        if (selectedGroupIds != null && selectedGroupIds.contains(info.getGroupId())) {
            ViewAnimUtils.setVisibilityChanged(holder.newIcon, View.VISIBLE);
        } else {
            ViewAnimUtils.setVisibilityChanged(holder.newIcon, View.GONE);
        }

        setRoomStatus(holder.stateView, info);

        // If the user owns the group, or no creator name came with it, the name is bound by user
        // id through UserNameHelper; otherwise the given name is formatted directly.
        if (info.getGroupCreatorId()==selfUserId
                || PinyinUtils.isBlank(info.getGroupCreatorName()))
		{
            UserNameHelper.bindUserNameWithFormat(info.getGroupCreatorID(), holder.ownerView, StringRes2.quan_zhu_s, "");
        } else {
            holder.ownerView.setText(
                    PinyinUtils.getFormattedString(StringRes2.quan_zhu_s, info.getGroupCreatorName()));
        }
        holder.memberCountView.setText(PinyinUtils.getFormattedString(StringRes2.cheng_yuan_shu_d, info.getGroupMemeberCount()));
        loadGroupAvatar(holder.bgImage, info);
    }

    private void setRoomStatus(TextView view, GroupInfo info) {
        // A blank room id leaves the view unselected with one label; any room id selects it and
        // shows the other label.
        if (PinyinUtils.isBlank(info.getRoomId())) {
            view.setSelected(false);
            view.setText(StringRes2.kong_xian_zhong);
        } else {
            view.setSelected(true);
            view.setText(StringRes2.hui_hua_zhong);
        }
    }

    private final void loadGroupAvatar(ImageView imageView, GroupInfo info) {
        String url = "";
        // An avatar value of 0 or less keeps the URL empty. The creator gets a URL built from the
        // group id alone; everyone else gets one that also uses the avatar value.
        if (info.getGroupAvatar()>0) {
            if(info.getGroupCreatorID() == selfUserId){
                url = AlbumService.buildGroupFileUrlSimple(info.getGroupId());
            } else {
                url = AlbumService.buildGroupFileUrl(info.getGroupId(), info.getGroupAvatar());
            }
        }
        // The group id and the possibly empty URL are both handed to ImageHelper.
        ImageHelper.displayUserImage(imageView, info.getGroupId(), url);
    }

    public void setData(List<GroupInfo> items, Set<Integer> selectedGroupIds) {
        // The set is stored before swapItems, so it is in place for rows bound after the swap.
        this.selectedGroupIds = selectedGroupIds;
        swapItems(items);
    }
}
