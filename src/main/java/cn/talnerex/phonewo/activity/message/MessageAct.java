/*
 * Fragment that lists conversations from a database cursor. The cursor is queried on a worker
 * thread and handed back through the fragment's handler. Dispatcher messages either mark the list
 * stale and trigger a new query, or just redraw the current rows. loadPending gates queries: it is
 * set when data changes and cleared when a query is submitted, and nothing is submitted while the
 * fragment is paused. The shared lock guards both the static current session id and the cursor,
 * because click handlers read rows under it while bindCursor swaps the cursor. Tapping a row opens
 * the matching detail screen; a long press offers deletion.
 */
package cn.talnerex.phonewo.activity.message;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseFragment;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.activity.message.public_account.PublicAccountMsgDetailAct;
import cn.talnerex.phonewo.adapter.MessageItemHolder;
import cn.talnerex.phonewo.adapter.MessageListAdapter;
import cn.talnerex.phonewo.model.ConversationItem;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.data.db.MessageItemAdapter;
import cn.talnerex.phonewo.service.image_loader.DefaultBgDrawable;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

/**
 * 消息列表模块
 */
public class MessageAct extends BaseFragment implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private ListView listView;
    /**
     * Cursor currently bound to the adapter. It is replaced only inside bindCursor and is read
     * under lock by the click handlers.
     */
    private Cursor cursor;
    private MessageListAdapter adapter;
    /**
     * One id is used for posted query results; handleMessage closes a result that a newer one follows.
     */
    private final int loadWhat = 1;
    /**
     * True when the list needs a fresh query. It starts true, so the first resume loads.
     */
    private boolean loadPending = true;
    private LayoutHolder viewHolder;
    private RelativeLayout noDataView;

    /**
     * Position restored when message 2080 arrives.
     */
    int lastSelectedPosition = 0;

    private View rootView;
    /**
     * Static so other screens can read or set it through the static accessors. It is cleared in
     * every onCreate.
     */
    private static String currentSessionId;
    private static Object lock = new Object();
    private long lastUpdateTime = 0;
    /**
     * Alternates on each resume, so every second resume submits a MessageLoadRunnable.
     */
    private boolean hasResumedOnce = false;
    /**
     * Set once a sync task with id 1000800 reports result 0.
     */
    private boolean syncCompleted = false;

    private ImageView orderByIntimacySelectSign;
    private ImageView orderByReplyTimeSelectSign;
    private ImageView orderByIntimacySign;
    private ImageView orderByReplyTimeSign;
    private TextView orderByIntimacySelectText;
    private TextView orderByReplyTimeSelectText;
    PopupWindow orderPopupWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The session id is reset under the lock before anything else, so a new fragment starts
        // with no current session.
        synchronized (lock) {
            currentSessionId = null;
        }
        super.onCreate(savedInstanceState);
        // Subscribes this fragment to these dispatcher ids; handleMessage switches on them.
        registerMessages(2007, 2010, 2030, 2045, 2063, 2012, 2006, 2072, 2003, 2080, 2092, 2105);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused on later onCreateView calls, so views, listeners
        // and the popup keep their state when the view is recreated. detachView is applied to the
        // cached view each time.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.activity_message, container, false);
            initViews(rootView);
            initOrderPopup();
        }
        return detachView(rootView);
    }

    private void initViews(View view) {
        viewHolder = getBaseAct().initHeader(view);
        viewHolder.button1.setVisibility(View.GONE);
        viewHolder.imageView1.setVisibility(View.GONE);
        viewHolder.textView.setText(StringRes2.liao_liao);

        listView = (ListView) view.findViewById(ViewIds.list_view);
        noDataView = (RelativeLayout) view.findViewById(ViewIds.no_data_view);

        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

    }

    /**
     * Runs the query only when the fragment is not paused and a load is pending. Otherwise the
     * request waits for the next onResume, which calls this again while loadPending is still true.
     */
    private final void loadMessages() {
        if (!isPaused() && loadPending) {
            // Results that are still queued are handled in handleMessage, where a stale cursor is
            // closed instead of bound.
            loadPending = false;
            // The task gets this fragment's handler, and its result reaches handleMessage through
            // it.
            ThreadManager.getInstance().submit(
                    new MessageQueryTask(this, getHandler()));
        }
    }

    private void bindCursor(Cursor cursor) {
        // A result that arrives before the list view exists is not bound.
        if (listView != null) {
            synchronized (lock) {
                try {
                    // An empty cursor shows the no-data view, and any other count hides it.
                    if (cursor.getCount() == 0) {
                        ViewAnimUtils.setVisibilityChanged(noDataView, View.VISIBLE);
                    } else {
                        ViewAnimUtils.setVisibilityChanged(noDataView, View.GONE);
                    }
                    // The first cursor creates the adapter and sets it on the list. Later cursors
                    // are swapped into the existing adapter with changeCursor.
                    if (this.cursor == null) {
                        this.cursor = cursor;
                        adapter = new MessageListAdapter(getBaseAct().getActivityContext(), this.cursor);
                        listView.setAdapter(adapter);
                    } else {
                        this.cursor = cursor;
                        adapter.changeCursor(this.cursor);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries a load that was requested while the fragment was paused.
        if (loadPending) {
            loadMessages();
        }
        // Each resume toggles hasResumedOnce: the first sets it, the second clears it and submits
        // a MessageLoadRunnable, the third sets it again, and so on.
        if (hasResumedOnce) {
            hasResumedOnce = false;
            ThreadManager.getInstance().submit(new MessageLoadRunnable(this));
        } else {
            hasResumedOnce = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Extras bundle; only the 2092 case below reads it.
        Bundle bundle = msg.getData();
        switch (msg.what) {
            case loadWhat:
                // A query result with no cursor leaves the list as it is. A result followed by a
                // newer queued one is closed so an older cursor cannot replace it.
                if (msg.obj != null) {
                    if (msg.getTarget().hasMessages(loadWhat)) {
                        ((Cursor) msg.obj).close();
                    } else {
                        bindCursor((Cursor) msg.obj);
                    }
                }
                return true;
            // These ids only redraw the rows already in the cursor, and the message is reported as
            // consumed.
            case 2003:
            case 2105:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                return true;
            // Data-change ids mark the list stale and query again.
            case 2006:
            case 2007:
            case 2010:
            case 2012:
            case 2063:
            case 2072:
                loadPending = true;
                loadMessages();
                return true;

            // Redraws the rows, then leaves the switch and returns false, so the message is not
            // reported as consumed.
            case 2030:
            case 2081:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;

            case 2045:
                // Reloads only when the sender tagged the bundle with this class, as onItemClick
                // does for public accounts. Messages from other senders fall through unhandled.
                if (MessageAct.class.equals(msg.getData().get("KEY_CLASS"))) {
                    loadPending = true;
                    loadMessages();
                    return true;
                }
                break;
            case 2080: {
                // Scrolls the list back to the stored position.
                listView.setSelection(lastSelectedPosition);
                break;
            }
            case 2092: {
                int taskId = bundle.getInt("KEY_TASK_ID", 0);
                int result = bundle.getInt("KEY_RESULT", -1);
                // Only task 1000800 with result 0 marks the sync completed. A missing result
                // defaults to -1, so it never counts.
                if (taskId == 1000800 && result == 0) {
                    syncCompleted = true;
                }
                break;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cursor is unbound from the adapter and the field is cleared. With cursor null, the
        // next bindCursor builds a new adapter instead of reusing this one.
        if (adapter != null) {
            cursor = null;
            adapter.changeCursor(null);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // List positions include header rows. When headers exist, a long press on position 0 is
        // ignored; other positions are shifted to cursor rows, e.g. with one header, position 3
        // reads cursor row 2.
        int headerViewCount = listView.getHeaderViewsCount();
        if (headerViewCount != 0 && position == 0) {
            return false;
        }
        position = position - headerViewCount;
        final ConversationItem item;
        // The move and the read happen under the lock, so bindCursor cannot swap the cursor
        // between them.
        synchronized (lock) {
            cursor.moveToPosition(position);
            item = MessageItemAdapter.fromCursor(cursor);
        }
        // The dialog offers a single delete entry, and its listener holds the item read here.
        if (item != null) {
            AlertDialog dialog = new AlertDialog.Builder(getBaseAct().getActivityContext())
                    .setTitle(StringRes2.cao_zuo)
                    .setItems(
                            new String[]{
                                    getString(StringRes2.shan_chu)
                            }, new
                            DeleteConfirmListener(this, item)
                    ).create();
            dialog.show();
            return true;
        }

        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Removes the header rows from the list position to get the cursor row.
        position -= listView.getHeaderViewsCount();
        ConversationItem item;
        synchronized (lock) {
            cursor.moveToPosition(position);
            item = MessageItemAdapter.fromCursor(cursor);
        }
        if (item != null) {
            // Type 1 opens the public-account detail screen and loads the TMessageItem table with
            // a callback bound to this item. It then broadcasts 2045 tagged with this class, which
            // makes this fragment reload. The unread handling below is skipped for this type.
            if (item.getType() == 1) {
                PublicAccountMsgDetailAct.start(getActivityContext(), item.getTitle(), item.getIntId());
                ServiceClient.getInstance().loadTableInto("TMessageItem", new DeleteMessageCallback(this, item));
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_CLASS", MessageAct.class);
                MessageDispatcher.getInstance().dispatch(2045, bundle);
                return;
            }
            // Other conversations dispatch 2064 with the conversation's unread count before the
            // detail screen opens.
            MessageDispatcher.getInstance().dispatch(2064, item.getUnreadCount(), 0);
            // 隐藏未读条目数
            try {
                ViewAnimUtils.setVisibilityChanged(((MessageItemHolder) view.getTag()).unreadCount, View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Conversation id 10000 opens the assistant screen. All other ids open the
            // single-conversation screen with an empty final argument.
            if (item.getIntId() == 10000) {
                AssistantMessageDetailAct.start(getActivityContext());
            } else {
                SingleMessageDetailAct.start(getActivityContext(), item.getIntId(), item.getGroupId(), "");
            }
        }

    }

    /**
     * Read and written only under lock, so callers on any thread see the latest stored id.
     */
    public static String getCurrentSessionId() {
        synchronized (lock) {
            return currentSessionId;
        }
    }

    public static void setCurrentSessionId(String sessionId) {
        synchronized (lock) {
            currentSessionId = sessionId;
        }
    }

    /**
     * Builds the ordering popup once, from onCreateView. The popup fills the screen and closes on
     * an outside touch. Tapping its backdrop dismisses it, and each of the two order rows has its
     * own listener.
     */
    private void initOrderPopup() {
        View rootView = View.inflate(getActivityContext(), LayoutIds.view_message_select_order, null);
        orderByIntimacySelectSign = (ImageView) rootView.findViewById(ViewIds.order_by_intimacy_select_sign);
        orderByIntimacySign = (ImageView) rootView.findViewById(ViewIds.order_by_intimacy_sign);
        orderByIntimacySelectText = (TextView) rootView.findViewById(ViewIds.order_by_intimacy_select_tv);
        orderByReplyTimeSelectSign = (ImageView) rootView.findViewById(ViewIds.order_by_reply_time_select_sign);
        orderByReplyTimeSign = (ImageView) rootView.findViewById(ViewIds.order_by_reply_time_sign);
        orderByReplyTimeSelectText = (TextView) rootView.findViewById(ViewIds.order_by_reply_time_select_tv);
        // The final true makes the popup focusable, so it takes input while shown.
        orderPopupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        orderPopupWindow.setOutsideTouchable(true);
        orderPopupWindow.setFocusable(true);
        orderPopupWindow.setBackgroundDrawable(new DefaultBgDrawable());
        RelativeLayout lay = (RelativeLayout) rootView.findViewById(ViewIds.order_by_intimacy_select_rl);
        RelativeLayout lay1 = (RelativeLayout) rootView.findViewById(ViewIds.order_by_reply_time_select_rl);
        LinearLayout bg = (LinearLayout) rootView.findViewById(ViewIds.order_select_rl);

        bg.setOnClickListener(new DismissDialogListener(this));

        lay.setOnClickListener(new SetOrderTypeListener(this));
        lay1.setOnClickListener(new SetOrderTypeListener2(this));
    }
}
