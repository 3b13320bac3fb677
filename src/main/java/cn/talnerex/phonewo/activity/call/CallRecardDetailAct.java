/*
 * Detail screen for one call-log entry, started for result from CallFragment with the entry in the
 * intent. It strips a "+86" prefix and puts the name, number or formatted user id in the header.
 * For registered users it also loads the avatar, name and gender. The call records are loaded on a
 * worker thread. Worker tasks report back through showRecords and updateGender, which post their
 * work to the UI thread. Message 2002 carries a user detail that can update the gender icon.
 */
package cn.talnerex.phonewo.activity.call;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.adapter.CallLogAdapter2;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.custom_view.stickylistheaders.StickyListHeadersListView;
import cn.talnerex.phonewo.model.CallLog;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.UserNameHelper;
import cn.talnerex.phonewo.service.cache.CacheManager;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask.DefaultAvatar;
import cn.talnerex.phonewo.utils.PinyinUtils;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import java.util.List;

public class CallRecardDetailAct extends BaseAct {
    CallLog callLog;
    CallLogAdapter2 recordAdapter;

    private StickyListHeadersListView recordList;

    private SimpleAsyncImageView avatarView;
    View trashButton;
    TextView titleView;

    boolean isRegisteredUser;

    /**
     * The log is read back with getSerializableExtra under the same key, so it must travel as a
     * Serializable extra.
     */
    public static void start(Fragment fragment, CallLog callLog, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), CallRecardDetailAct.class);
        intent.putExtra("KEY_CALL_LOG", callLog);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_call_record_detail);
        callLog = (CallLog) getIntent().getSerializableExtra("KEY_CALL_LOG");
        // Without a log there is nothing to show, so the screen closes before any views or
        // messages are set up.
        if (callLog == null) {
            finish();
        } else {
            registerMessageIds(new int[]{2002});
            initRootViews();
            initViews();
            loadCallRecords();
        }
    }

    private void initRootViews() {
        // A positive user id marks a registered account. Zero or a negative id means a plain phone
        // number.
        isRegisteredUser = callLog.getUserId() > 0;
        String tel = callLog.getTel();
        // Stores the number minus "+86" as the tel. For example, "+86123" becomes tel "123". The
        // name field is unchanged.
        if (!PinyinUtils.isBlank(tel) && tel.startsWith("+86")) {
            callLog.setTel(tel.substring(3));
        }
    }


    private void initViews() {
        LayoutHolder header = getHeader();
        header.textView.setText(StringRes2.tong_hua_ji_lu);
        trashButton = header.imageView2;
        header.imageView2.setImageResource(DrawableResources.ic_selector_trash);
        ViewAnimUtils.setVisibilityChanged(header.imageView2, View.VISIBLE);
        header.imageView2.setOnClickListener(new ClearAllClickListener(this));

        avatarView = (SimpleAsyncImageView) findViewById2(ViewIds.avatar);
        recordAdapter = new CallLogAdapter2(this);
        recordList = (StickyListHeadersListView) findViewById2(ViewIds.record_list);
        View footerView = new View(this);
        footerView.setBackgroundColor(0xFFD9D9D9);
        // A full-width divider 0.7 dp tall, added as a footer below the last record.
        footerView.setLayoutParams(new AbsListView.LayoutParams(-1, dpToPx(0.7f)));
        recordList.addFooterView(footerView);
        recordList.setAdapter(recordAdapter);

        TextView titleView = (TextView) findViewById2(ViewIds.title);
        this.titleView = titleView;
        TextView subtitleView = (TextView) findViewById2(ViewIds.subtitle);

        String name = callLog.getName();
        String tel;
        // Registered users show their user id, formatted by a string resource, in place of a phone
        // number.
        if (isRegisteredUser) {
            tel = getString(StringRes2.feng_wo_hao, callLog.getUserId());
        } else {
            tel = callLog.getTel();
        }
        // With no number and no id, only the name is shown. With a blank name, only the number (or
        // id text) is shown. Otherwise the name sits above the number. Example: an unregistered
        // log with a blank name and tel "123" gets title "123" and a hidden subtitle.
        String title = null;
        if (PinyinUtils.isBlank(tel) && !isRegisteredUser) {
            title = name;
        } else if (PinyinUtils.isBlank(name)) {
            title = tel;
        }
        if (title != null) {
            titleView.setText(title);
            ViewAnimUtils.setVisibilityChanged(subtitleView, View.GONE);
        } else {
            titleView.setText(name);
            subtitleView.setText(tel);
        }
        if (isRegisteredUser) {
            loadUserInfo();
        }
    }

    private final void loadUserInfo() {
        int id = callLog.getUserId();
        AvatarLoadTask.loadAvatar(avatarView, callLog.getUserId(), DefaultAvatar.LARGE);
        UserNameHelper.bindUserName(id, titleView, callLog.getName());

        // 从缓存中获取性别信息
        UserDetail detail = (UserDetail) CacheManager.getInstance()
                .getUserDetailCache().get(id);
        // Gender comes from the user-detail cache when it is there. Otherwise a worker task
        // fetches it.
        if (detail != null) {
            updateGender(detail.getGender());
        } else {
            ThreadManager
                    .getInstance()
                    .submit(
                            new GenderLoadTask(this, this, id));
        }
    }

    void updateGender(int gender) {
        // Callable from worker threads, because the icon change is posted to the UI thread.
        runOnUiThread(new GenderIconUpdater(this, gender));
    }

    final void requestCallDetail() {
        // Copies the registration flag, the user id and the stripped number, and hands them to a
        // CallLogRemoveTask on the worker pool.
        boolean isRegisteredUser = this.isRegisteredUser;
        int uid = callLog.getUserId();
        String tel = callLog.getTel();
        ThreadManager.getInstance().submit(
                new CallLogRemoveTask(this, this, isRegisteredUser, uid, tel));
    }


    private void loadCallRecords() {
        ThreadManager.getInstance().submit(new CallLogLoadTask(this, this));
    }


    public void showRecords(List<CallLog> callLogs) {
        // Posts the list update to the UI thread, so callers may run on a worker.
        runOnUiThread(new CallLogListUpdater(this, callLogs));
    }

    @Override
    protected boolean handleMessage(Message msg) {
        boolean hasResponse = true;
        Bundle data = msg.getData();
        // A missing result defaults to -1, which always fails the success check below.
        final int rt = data.getInt("KEY_RESULT", -1);
        switch (msg.what) {
            case 2002:
                UserDetail detail = (UserDetail) data.getSerializable("KEY_USER_DETAIL");
                // Only a successful result for this log's own user updates the gender. Details for
                // other users are ignored.
                if (rt == 0 && detail != null && detail.getUserId() == callLog.getUserId()) {
                    updateGender(detail.getGender());
                }
                break;
            default:
                hasResponse = false;
                break;
        }
        return hasResponse;
    }

}
