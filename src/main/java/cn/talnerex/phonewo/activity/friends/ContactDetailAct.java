/*
 * Shows the details of one phone contact passed in the intent and offers calling, inviting,
 * editing and deleting it. onCreate reads the contact and any cached user detail, sets up the
 * header, registers for message 2002, fills the views and binds the click listeners. For a
 * registered contact (non-zero user id), initViews also requests a fresh detail, and handleMessage
 * sends 2002 replies to handleDetailResult, which updates the gender icon. showOptionsDialog,
 * openSystemEditor, confirmDelete and deleteRawContact are not called from this class's own
 * methods; they are package-visible or public, and the listener objects built here are handed this
 * activity.
 */
package cn.talnerex.phonewo.activity.friends;

import android.app.AlertDialog;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.custom_view.IconButton;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.model.PNContact;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.UserDetailManager;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask;
import cn.talnerex.phonewo.utils.PinyinUtils;

import java.util.ArrayList;

public class ContactDetailAct extends BaseAct {

    /**
     * Set once in onCreate from the KEY_DATA extra; every method after that null check assumes it
     * is non-null.
     */
    PNContact contact;
    private UserDetail userDetail;
    private SimpleAsyncImageView avatarView;
    private ImageView onlineStatusView;
    private ImageView genderView;
    private TextView nameView;
    private TextView phoneNumberView;
    private TextView unregisteredPhoneView;
    private IconButton inviteButton;
    private IconButton callButton;
    private ImageView phoneIconView;
    private RelativeLayout phoneLayout;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_contact_detail);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        contact = (PNContact) bundle.get("KEY_DATA");
        // Without a contact nothing can be shown, so the activity closes before any view is
        // touched, and return skips the rest of onCreate.
        if (contact == null) {
            finish();
            return;
        }
        // The result is checked for null below, so the gender icon is only set here when a detail
        // is already available; otherwise it can only come from a 2002 reply.
        userDetail = UserDetailManager.getInstance().getUserDetail(contact.getUserId());
        LayoutHolder holder = getHeader();
        holder.textView.setText(StringRes2.xiang_xi_zi_liao);
        holder.imageView2.setVisibility(View.VISIBLE);
        holder.imageView2.setImageResource(DrawableResources.ic_detail_info_more_normal);
        holder.imageView2.setOnClickListener(new ContactDetailClickListener(this));
        // 2002 is the only message id handleMessage acts on.
        registerMessageIds(new int[]{2002});
        initRootViews();
        initViews();
        if (userDetail != null) {
            showGender(userDetail);
        }
        bindClickListeners();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        Bundle data = msg.getData();
        switch (msg.what) {
            case 2002:
                handleDetailResult(data);
                break;
            default:
                break;
        }
        // Returns false for every message, including a 2002 that has been handled.
        return false;
    }

    private void initRootViews() {
        this.avatarView = (SimpleAsyncImageView) findViewById(ViewIds.user_head_image);
        this.onlineStatusView = (ImageView) findViewById(ViewIds.wifi_or_3g_online);
        this.genderView = (ImageView) findViewById(ViewIds.sex);
        this.nameView = (TextView) findViewById(ViewIds.user_name);
        this.phoneNumberView = (TextView) findViewById(ViewIds.phoneplus_number);
        this.unregisteredPhoneView = (TextView) findViewById(ViewIds.unregistered_phone_number);
        this.inviteButton = (IconButton) findViewById(ViewIds.invite_to_join_phoneplus);
        this.callButton = (IconButton) findViewById(ViewIds.call);
        this.phoneIconView = (ImageView) findViewById(ViewIds.phone_icon_unregistered);
        this.phoneLayout = (RelativeLayout) findViewById(ViewIds.phone_rl);
    }

    private void initViews() {
        // 如果联系人是已注册联系人
        if (contact.getUserId() != 0) {
            // A non-zero user id marks a registered contact: its avatar is loaded by that id and a
            // fresh user detail is requested.
            phoneIconView.setImageResource(DrawableResources.ic_register_friend);
            AvatarLoadTask.loadAvatar(avatarView, contact.getUserId(), AvatarLoadTask.DefaultAvatar.NORMAL);
            UserDetailManager.getInstance().fetchUserDetail(contact.getUserId(), 0);
        } else {
            // 如果联系人未注册
            avatarView.setImageResource(DrawableResources.default_avatar_normal);
            // Unregistered contacts get the default avatar and the unregistered phone icon, and no
            // detail is requested.
            phoneIconView.setImageResource(DrawableResources.ic_contact_detail_phoneplus_unregistered);
        }
        // Blank names and numbers, as judged by PinyinUtils.isBlank, leave the views with their
        // layout text.
        if (!PinyinUtils.isBlank(contact.getName())) {
            nameView.setText(contact.getName());
        }
        if (!PinyinUtils.isBlank(contact.getPhoneNumber())) {
            unregisteredPhoneView.setText(contact.getPhoneNumber());
        }
    }

    /**
     * Gender 1 shows the woman icon and 0 the man icon; any other value leaves the icon as it is.
     */
    private void showGender(UserDetail detail) {
        if (detail.getGender() == 1) {
            genderView.setImageResource(DrawableResources.ic_sex_woman);
        } else if (detail.getGender() == 0) {
            genderView.setImageResource(DrawableResources.ic_sex_man);
        }
    }

    private void bindClickListeners() {
        inviteButton.setOnClickListener(new ContactDetailSmsClickListener(this));
        callButton.setOnClickListener(new ContactDetailCallClick(this));
        phoneLayout.setOnClickListener(new CallClickListener(this));
    }

    private void handleDetailResult(Bundle bundle) {
        // A missing result defaults to -1 and, like any non-zero result, is ignored without
        // dismissing the loading state.
        int reason = bundle.getInt("KEY_RESULT", -1);
        if (reason == 0) {
            dismissLoadingState();
            UserDetail detail = (UserDetail) bundle.getSerializable("KEY_USER_DETAIL");
            if (detail != null) {
                // Only a detail whose user id equals this contact's updates the gender icon, so
                // replies for other users change nothing.
                if (detail.getUserId() == contact.getUserId()) {
                    showGender(detail);
                }
            }
        }
    }

    /**
     * The contact travels as the KEY_DATA extra, which onCreate reads with bundle.get and casts
     * back to PNContact.
     */
    public static void start(Context context, PNContact contact) {
        Intent intent = new Intent();
        intent.putExtra("KEY_DATA", contact);
        intent.setClass(context, ContactDetailAct.class);
        context.startActivity(intent);
    }

    final void showOptionsDialog() {
        // Two items, edit then delete, in that order; ContactOptionsListener receives the index of
        // the chosen item.
        final CharSequence[] items = {this.getActivityContext().getString(StringRes2.bian_ji_lian_xi_ren),
                this.getActivityContext().getString(StringRes2.shan_chu_lian_xi_ren)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
        builder.setTitle(this.getActivityContext().getString(StringRes2.cao_zuo));
        builder.setItems(items, new ContactOptionsListener(this));
        builder.create();
        builder.show();
    }

    final void openSystemEditor() {
        // The contact's sysId is appended to the contacts content URI to address its row for the
        // system editor.
        Intent intent = new Intent(Intent.ACTION_EDIT,
                Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contact.getSysId())));
        startActivity(intent);
    }

    final void confirmDelete() {
        // The title is empty; the positive button goes to ContactDeleteListener and the negative
        // one to DialogDismissListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
        builder.setTitle("");
        builder.setMessage(StringRes2.shan_chu_gai_lian_xi_ren_jiang_tong_bu_scxttxll);
        builder.setPositiveButton(StringRes2.que_ding, new ContactDeleteListener(this));
        builder.setNegativeButton(StringRes2.qu_xiao, new DialogDismissListener(this));
        builder.create().show();
    }

    /**
     * Deletes a raw contact by id through one batch and returns true when the batch gives back at
     * least one result. Each data row found adds another identical delete to the list and applies
     * the whole list again. If applyBatch throws, the loop moves to the next row and retries with
     * one more delete in the list.
     */
    public boolean deleteRawContact(final int rawContactId) {
        ContentResolver contentResolver = getContentResolver();
        // Data rows belonging to the raw contact; when there are none, no delete is attempted and
        // the method returns false.
        final Cursor c = contentResolver.query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data.RAW_CONTACT_ID}, ContactsContract.Data.RAW_CONTACT_ID + "=?",
                new String[]{String.valueOf(rawContactId)}, null);
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        if (c.moveToFirst()) {
            do {
                ContentProviderOperation opt = ContentProviderOperation
                        .newDelete(ContactsContract.RawContacts.CONTENT_URI)
                        .withSelection(ContactsContract.RawContacts._ID + "=?",
                                new String[]{String.valueOf(rawContactId)}).build();
                operations.add(opt);
                // 批量删除联系人
                try {
                    ContentProviderResult[] results = contentResolver.applyBatch(ContactsContract.AUTHORITY, operations);
                    // Any non-empty result array counts as success; the cursor is closed before
                    // this early return as well.
                    if (results.length > 0) {
                        c.close();
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (c.moveToNext());
        }
        // Reached when there were no data rows, or every attempt threw or returned an empty result
        // array.
        c.close();
        return false;
    }
}
