/*
 * Call tab fragment that pairs a filtered call-log list with the host activity's shared dialpad.
 * Typed keys accumulate in inputBuffer. Each handled key redraws the title and refilters the list
 * with that buffer. The call key dials the buffer and then clears it. When the signed-in user has
 * no bound phone number, the list is hidden and a lazily inflated bind prompt is shown instead.
 * Registered message ids and detail-screen results trigger refiltering or a rebuild of the bind
 * view. Row taps choose between an in-app voice chat and a phone call.
 */
package cn.talnerex.phonewo.activity.call;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talnerex.phonewo.DimenRes;
import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.message.VoiceChatAct;
import cn.talnerex.phonewo.activity.other.BaseFragment;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.activity.other.TabHostAct;
import cn.talnerex.phonewo.adapter.CallLogAdapter;
import cn.talnerex.phonewo.adapter.OnCallLogClickListener;
import cn.talnerex.phonewo.custom_view.Dialpad;
import cn.talnerex.phonewo.custom_view.DialpadKeyListener;
import cn.talnerex.phonewo.model.CallLog;
import cn.talnerex.phonewo.model.Friend;
import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.service.CalllandManager;
import cn.talnerex.phonewo.service.FriendManager;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.utils.CallStateUtils;
import cn.talnerex.phonewo.utils.PinyinUtils;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

public class CallFragment extends BaseFragment implements
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, OnCallLogClickListener, DialpadKeyListener {

    /**
     * Inflated only once and reused on later onCreateView calls, so the list, title and bind views
     * keep their state when the view is recreated.
     */
    private View contentView;

    private ListView listView;

    private CallLogAdapter callLogAdapter;

    private TextView titleView;

    private View bindPhoneView;

    /**
     * Digits typed on the dialpad. The buffer doubles as the list's filter query, and it outlives
     * views as long as this fragment instance lives.
     */
    private StringBuffer inputBuffer = new StringBuffer();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Runs on every onCreateView, not only when the layout is first inflated.
        registerMessageIds();
        View view = contentView;
        if (view == null) {
            view = inflater.inflate(LayoutIds.activity_call, container, false);
            contentView = view;
            initListView(view);
            initTitleBar(view);
            updateBindPhoneView(false);
        }
        // Posted rather than run directly, so the dialpad key listener is attached after the
        // current work on the handler. onDetach removes it again.
        getHandler().post(new OnKeyListenerInstaller(this));
        return detachView(view);
    }

    private void registerMessageIds() {
        // In handleMessage, ids 2049 and 2058 rebuild the bind view and 2150 refilters. Id 2142
        // has no case there, so handleMessage returns false for it.
        registerMessages(new int[]{2142});
        registerMessages(new int[]{2049});
        registerMessages(new int[]{2150});
        registerMessages(new int[]{2058});
    }

    private void initTitleBar(View parentView) {
        LayoutHolder h = getBaseAct().initHeader(parentView);
        ViewAnimUtils.setVisibilityChanged(h.button1, View.GONE);
        titleView = h.textView;
        titleView.setText(StringRes2.tong_hua);
    }

    private void initListView(View parentView) {
        listView = (ListView) ViewAnimUtils.findView(parentView, ViewIds.call_list);
        listView.setEmptyView(ViewAnimUtils.findView(parentView, ViewIds.view_nodata));
        callLogAdapter = new CallLogAdapter(getActivity(), null);
        listView.setAdapter(callLogAdapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        callLogAdapter.setCallLogClickListener(this);
        callLogAdapter.setFilterQueryProvider(new CallLogFilterProvider(this));
        // First filter pass. The buffer is empty here on a new fragment, so the filter gets an
        // empty query.
        refreshFilter();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshFilter();
    }

    private void updateBindPhoneView(boolean toRebind) {
        MasterInfo masterInfo = LoginUserManager.getInstance().getCurrentUser();
        boolean mBindPhone = !PinyinUtils
                .isBlank(masterInfo.getPhoneNumber());
        // The stored password is resent to the service only on the first-inflation call, never
        // when a rebind message triggers this method.
        if (!PinyinUtils.isBlank(masterInfo.getPassword()) && !toRebind) {
            ServiceClient.getInstance().changePassword(masterInfo.getPassword());
        }
        if (!mBindPhone) {
            ViewAnimUtils.setVisibilityChanged(listView, View.INVISIBLE);
            // The ViewStub is inflated at most once. Later calls only toggle the visibility of the
            // cached bind view.
            if (bindPhoneView == null) {
                bindPhoneView = ((ViewStub) ViewAnimUtils.findView(contentView, ViewIds.viewStub))
                        .inflate();
                ViewAnimUtils.findView(contentView, ViewIds.bind_phone).setOnClickListener(
                        new CallFragmentClickListener(this));
            }
            ViewAnimUtils.setVisibilityChanged(bindPhoneView, View.VISIBLE);
        } else {
            ViewAnimUtils.setVisibilityChanged(listView, View.VISIBLE);
            if (bindPhoneView != null) {
                ViewAnimUtils.setVisibilityChanged(bindPhoneView, View.GONE);
            }
        }
        // After a rebind message, the list is also refiltered with the current buffer.
        if (toRebind) {
            refreshFilter();
        }
    }

    @Override
    public void onDetach() {
        ((TabHostAct) getActivity()).getDialpad().setOnKeyListener((DialpadKeyListener) null);
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialpad dialPad = ((TabHostAct) getActivity()).getDialpad();
        // Restores the dialpad's empty or non-empty look from the buffer, which may still hold
        // digits from before the fragment was stopped.
        if (inputBuffer.length() > 0) {
            dialPad.onInputNotEmpty();
        } else {
            dialPad.onInputEmpty();
        }
    }

    @Override
    public boolean onKey(Dialpad dialPad, int keyCode, char keyCh, boolean down) {
        if (!isAdded()) {
            return false;
        }

        StringBuffer inputCode = this.inputBuffer;
        switch (keyCode) {
            // delete key: long press clears everything
            case 13:
                // A down event clears the whole buffer; a release removes only the last digit, so
                // "123" becomes "12". An empty buffer is left as is.
                if (inputCode.length() > 0) {
                    if (down) {
                        inputCode.delete(0, inputCode.length());
                    } else {
                        inputCode.deleteCharAt(inputCode.length() - 1);
                    }
                }
                break;
            // call key
            case 12:
                // Only the release of the call key dials. The press is reported as unhandled.
                if (down) {
                    return false;
                }
                if (inputCode.length() > 0) {
                    String callee = inputCode.toString();
                    callNumber(callee);
                    // The buffer is cleared after dialing, so the refresh below restores the
                    // default title and an unfiltered list.
                    inputCode.delete(0, inputCode.length());
                }
                break;
            default:
                // Only releases append their character, e.g. releasing 5 after "12" gives "125".
                // Presses are reported as unhandled.
                if (!down) {
                    inputCode.append(keyCh);
                } else {
                    return false;
                }
                break;
        }
        // Every handled key ends here, so the dialpad state, the title and the list filter are all
        // rebuilt from the same buffer.
        if (inputCode.length() > 0) {
            dialPad.onInputNotEmpty();
        } else {
            dialPad.onInputEmpty();
        }
        updateDialpadText(inputCode.toString());
        return true;
    }

    /**
     * Blank input restores the default title and its dimension-based pixel size. Any other input
     * shows the digits at 26 scaled pixels. In both cases the list is filtered with the same text.
     */
    protected void updateDialpadText(String dialCode) {
        if (PinyinUtils.isBlank(dialCode)) {
            titleView.setText(StringRes2.tong_hua);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelOffset(
                            DimenRes.title_bar_title_text_size));
        } else {
            titleView.setTextSize(26);
            titleView.setText(dialCode);
        }
        callLogAdapter.getFilter().filter(dialCode);
    }

    /**
     * Reapplies the current buffer as the filter query. Called on resume, after an OK result from
     * the detail screen, on message 2150 and after a rebind, so the list reloads in each case.
     */
    final void refreshFilter() {
        callLogAdapter.getFilter().filter(inputBuffer.toString());
    }

    /**
     * Dials the raw typed number with user id 0 and an empty name. Row taps instead pass the log's
     * own id and name.
     */
    protected void callNumber(String mPhone) {
        CalllandManager.getInstance().callPhone(0, mPhone, "",
                getActivityContext());
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Returns whether the message id was one this fragment handles.
        boolean hasReponse = true;
        switch (msg.what) {
            case 2058:
            case 2049:
                updateBindPhoneView(true);
                break;
            case 2150:
                refreshFilter();
                break;
            default:
                hasReponse = false;
                break;
        }
        return hasReponse;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Collapses the shared dialpad as soon as the user starts dragging the list, so the rows
        // are not hidden behind it.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            Dialpad mDialPad = ((TabHostAct) getActivity()).getDialpad();
            if (mDialPad != null) {
                mDialPad.collapse();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onCallLogClick(CallLog call) {
        // Request code 100 is matched in onActivityResult, which refilters only when the detail
        // screen returns RESULT_OK.
        CallRecardDetailAct.start(this, call, 100);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        CallLog call = callLogAdapter.getCallLog(position);
        dialOrOpenChat(call);
    }

    /**
     * A registered user (id above 0) who is a friend with online status 1 gets voice chat, unless
     * a call is already running with someone else or the service call throws. Otherwise a
     * non-blank number is dialed as a phone call. Failing both, the chosen error text is shown. A
     * log with no id and no number does nothing.
     */
    void dialOrOpenChat(CallLog call) {
        int uid = call.getUserId();
        String tel = call.getTel();
        boolean isRegistered = uid > 0;
        boolean hasTel = !PinyinUtils.isBlank(tel);

        boolean canDial = false;
        int errorTip = -1;
        if (isRegistered) {
            Friend friend =FriendManager.getFriend(uid);
            if (friend == null) {
                errorTip = StringRes2.ni_men_hai_bu_shi_hybnjxth;
                canDial = false;
            } else {
                canDial = friend.getOnlineStatus() == 1;
                if (!canDial) {
                    errorTip = StringRes2.dui_fang_bu_zai_xian_wfsymfthgn;
                }
            }
        }
        if (canDial) {
            boolean enable = true;
            try {
                // During an ongoing call, only the user already connected may be opened. For
                // example, when in a call with user 7, tapping a log for 7 opens the chat, while
                // tapping a log for 8 shows the busy toast.
                if (CallStateUtils.isInCall()) {
                    long connId = ServiceClient.getInstance().getDataService()
                            .getChatUserId();
                    enable = connId == uid;
                }
            } catch (RemoteException e) {
                enable = false;
            }
            if (enable) {
                VoiceChatAct.start(getActivity(), 0, uid);
            } else {
                showToast(StringRes2.ni_zheng_zai_yu_liao_bu_yxly);
            }
        } else if (hasTel) {
            CalllandManager.getInstance().callPhone(uid, tel,
                    call.getName(), getActivityContext());
        } else if (errorTip != -1) {
            Toast.makeText(getActivityContext(), errorTip, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                refreshFilter();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    void deleteCallLog(CallLog call) {
        // The deletion runs on the shared worker pool, off the UI thread.
        ThreadManager.getInstance().submit(
                new CallLogDeleteTask(this, this,
                        call));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view,
                                   int position, long id) {
        CallLog call = callLogAdapter.getCallLog(position);
        // Logs with a positive date get the first menu array, all others the second.
        int menuId = call.getDate() > 0 ? StringRes.menu_call_log1
                : StringRes.menu_call_log2;

        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivityContext());
        builder.setIcon(DrawableResources.icon_action_bar)
                .setTitle(" ")// 显示图标
                .setItems(menuId, new CallLogMenuListener(this, call));
        builder.show();
        return true;
    }

}
