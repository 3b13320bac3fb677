/*
 * Lists a group's members with avatar, name, sign and a checkbox, and shows headings on the first
 * and second rows. In select mode each member except the group creator shows a checkbox. Checked
 * members are kept in selectedMembers, keyed by user id. MemberCheckListener updates that map, and
 * MemberClickListener toggles it through the checkbox and reports the count to selectionListener.
 * getSelectedMembers and clearSelection read and reset the map.
 */
package cn.talnerex.phonewo.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.model.GroupInfo;
import cn.talnerex.phonewo.model.GroupMember;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask.DefaultAvatar;

import java.util.ArrayList;

public class GroupMemberAdapter extends BaseListAdapter<GroupMember> {

    private GroupInfo group;
    private boolean selectMode = false;
    protected OnSelectionCountListener selectionListener;
    /**
     * Keyed by user id, so a member is stored at most once; package-visible for the listeners that
     * edit it.
     */
    SparseArray<GroupMember> selectedMembers = new SparseArray<GroupMember>();

    public GroupMemberAdapter(Context context, GroupInfo group) {
        super(context);
        this.group = group;
    }

    public void setSelectionListener(OnSelectionCountListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, GroupMember obj, ViewGroup parent) {
        View root = inflater.inflate(LayoutIds.view_group_member, null);
        root.setTag(new SharedItemHolder(this));
        return root;
    }

    @Override
    public void bindView(View view, int position, GroupMember obj) {
        SharedItemHolder holder = (SharedItemHolder) view.getTag();
        // The views are looked up on every bind and stored in the holder, since newView leaves the
        // holder's fields empty.
        holder.title = (TextView) view.findViewById(ViewIds.group_member_title);
        holder.avatar = (SimpleAsyncImageView) view.findViewById(ViewIds.member_avatar);
        holder.content = (TextView) view.findViewById(ViewIds.member_name_tv);
        holder.time = (TextView) view.findViewById(ViewIds.member_sign_tv);
        holder.checkBox = (CheckBox) view.findViewById(ViewIds.select_cb);
        bindMember(view, holder, position, obj);
    }

    private void bindMember(final View view,
                            final SharedItemHolder holder,
                            final int position, final GroupMember member) {
    	int groupCreatorId = group.getGroupCreatorID();
        AvatarLoadTask.loadAvatar(holder.avatar, member.getUserId(), DefaultAvatar.NORMAL);
        // The headings depend only on position: row 0 gets one, row 1 gets the other, and every
        // later row hides its title.
        if (position == 0) {
            // Visibility is set only when it differs from the wanted state.
            if (holder.title.getVisibility() == View.GONE)
                holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(StringRes2.quan_zhu);
        } else if (position == 1) {
            if (holder.title.getVisibility() == View.GONE)
                holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(StringRes2.cheng_yuan);
        } else {
            if (holder.title.getVisibility() == View.VISIBLE)
                holder.title.setVisibility(View.GONE);
        }

        if (isSelectMode()) {
            // 群主不显示勾选框
            if(member.getUserId() == groupCreatorId) {
                if (holder.checkBox.getVisibility() == View.VISIBLE)
                    holder.checkBox.setVisibility(View.GONE);
            } else {
                if (holder.checkBox.getVisibility() == View.GONE)
                    holder.checkBox.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.checkBox.getVisibility() == View.VISIBLE)
                holder.checkBox.setVisibility(View.GONE);
        }

        // The new listener is attached before setChecked. Restoring the saved state then calls
        // this member's listener, which puts or removes the same entry, instead of the previous
        // member's listener editing that member's entry.
        holder.checkBox.setOnCheckedChangeListener(
                new MemberCheckListener(this, member));
        // Checked exactly when selectedMembers holds this user id.
        holder.checkBox.setChecked(selectedMembers.get(member.getUserId(), null)!=null);

        view.setOnClickListener(new MemberClickListener(this, holder, member));
        holder.content.setText(member.getUserName());
        holder.time.setText(member.getUserSign());
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Rows are not rebound here; visible rows pick up the new mode on their next bind.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * SparseArray keys are kept in ascending order, so the list comes out sorted by user id.
     */
    public ArrayList<GroupMember> getSelectedMembers() {
        ArrayList<GroupMember> list = new ArrayList<GroupMember>();
        SparseArray<GroupMember> map = selectedMembers;
        int size = selectedMembers.size();
        for (int i=0;i<size;i++) {
             GroupMember obj = map.get(map.keyAt(i));
             list.add(obj);
        }
        return list;
    }

    /**
     * Only the map is cleared; no listener is told, and checkboxes update on their next bind.
     */
    public void clearSelection() {
        selectedMembers.clear();
    }
}
