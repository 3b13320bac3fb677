/*
 * Shows the friend list and the phone-contact list as two tabs over one sticky-header list, with a
 * search box and a letter strip. Loads go through loadList, which starts a FriendLoadTask for
 * friends or a FriendIndexTask for contacts on ThreadManager and passes this fragment in. The
 * canLoad flag lets only one load start until something sets it back to true. Service messages
 * registered in onCreateView reach handleMessage, which reloads a list, refreshes the unread count
 * or redraws the bind-phone prompt. Switching tabs rebuilds the letter index, search hint and list
 * headers from an already loaded cursor, or starts a load when that cursor is still null.
 */
package cn.talnerex.phonewo.activity.friends;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.phonewo.StringRes;
import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseFragment;
import cn.talnerex.phonewo.activity.other.BlacklistAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.adapter.FriendCursorAdapter;
import cn.talnerex.phonewo.adapter.FriendsCursorAdapter;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.custom_view.QuickLocateListView;
import cn.talnerex.phonewo.custom_view.stickylistheaders.StickyListHeadersListView;
import cn.talnerex.phonewo.model.Friend;
import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.utils.PinyinUtils;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import java.util.HashMap;

public class FriendAct extends BaseFragment implements View.OnClickListener, AdapterView.OnItemLongClickListener,
		CompoundButton.OnCheckedChangeListener {
	private View rootView;
	private View contentView;
	/**
	 * Passed as the forceSortList flag by every reload started from handleMessage; nothing in this
	 * class changes it from true.
	 */
	boolean forceRefresh = true;

	private LayoutHolder titleBar;
	StickyListHeadersListView friendList;
	EditText searchEdit;
	RadioButton contactBtn;
	RadioButton friendBtn;
	ImageView friendRedTip;
	private View bindPhoneView;

	private QuickLocateListView quickLocateList;
	TextView keyTip;

	private RelativeLayout noMsgLayout = null;

	/**
	 * Maps a first letter to the cursor position where that letter's run begins. onCheckedChanged
	 * refills it with clear and putAll, so the same map instance is kept.
	 */
	HashMap<String, Integer> letterIndex = new HashMap<String, Integer>();
	private TextView unreadView;
	View addFriendHeader;
	View newFriendHeader;
	View contactHeader;
	/**
	 * When true, switching to the friends tab adds newFriendHeader above addFriendHeader and
	 * refreshes the unread count. This class only reads it.
	 */
	boolean hasNewFriend;

	Cursor friendCursor;
	Cursor contactCursor;

	String keyword = "";

	FriendCursorAdapter friendAdapter;
	FriendsCursorAdapter contactAdapter;

	/**
	 * Gate for loadList: a load clears it, and the handlers, tab switches and onResume only start
	 * a new load while it is true or after setting it back to true.
	 */
	boolean canLoad = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Runs on every call, including when the cached rootView is reused.
		registerMessages(2004, 2006, 2008, 2020, 2021, 2022, 2012, 2003, 2081, 2105, 2018, 2059, 2108, 2138, 2049, 2058, 2155);
		// The view tree is inflated and wired only once, and later calls return the same rootView
		// through detachView.
		if (rootView == null) {
			rootView = inflater.inflate(LayoutIds.activity_friend, container, false);
			initViews(rootView);

			// Passing false means a non-blank stored password is sent to the service through
			// changePassword.
			refreshBindPhone(false);

		}
		return detachView(rootView);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getBaseAct().setTouchCloseOnTouch(true);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.blacklist) {
			startActivity(new Intent(getActivityContext(), BlacklistAct.class));
		} else if (id == ViewIds.sys_header_btn_right) {
			startActivity(new Intent(getActivityContext(), FindAct.class));
		}
	}

	/**
	 * Finds the views, builds the list headers and wires the listeners. The listener objects all
	 * get this fragment, and titleBar.button3 and the blacklist view both go to onClick, which
	 * branches on the view id.
	 */
	private void initViews(View rootView) {
		contentView = rootView.findViewById(ViewIds.content);

		titleBar = getBaseAct().initHeader(rootView);
		titleBar.button3.setVisibility(View.GONE);
		titleBar.button1.setVisibility(View.GONE);

		friendList = (StickyListHeadersListView) rootView.findViewById(ViewIds.friend_list);
		quickLocateList = (QuickLocateListView) rootView.findViewById(ViewIds.friend_list_quicklistview);
		keyTip = (TextView) rootView.findViewById(ViewIds.tv_key);

		searchEdit = (EditText) rootView.findViewById(ViewIds.friend_list_search_edit);
		noMsgLayout = (RelativeLayout) rootView.findViewById(ViewIds.friend_no_msg_layout);

		contactBtn = (RadioButton) rootView.findViewById(ViewIds.contact_btn_title);
		friendBtn = (RadioButton) rootView.findViewById(ViewIds.friend_btn_title);
		friendRedTip = (ImageView) rootView.findViewById(ViewIds.friend_btn_title_red_tip);

		friendBtn.setTextColor(Color.parseColor("#ff8c00"));
		contactBtn.setTextColor(Color.parseColor("#ffffff"));

		contactBtn.setOnCheckedChangeListener(this);
		friendBtn.setOnCheckedChangeListener(this);

		ServiceClient.getInstance().requestSession();
		// All three headers come from the same layout. addFriendHeader and contactHeader get their
		// own name and avatar, while newFriendHeader keeps the layout's own text and shows its
		// divider and unread view.
		newFriendHeader = View.inflate(getActivityContext(), LayoutIds.view_friend_list_header, null);
		unreadView = (TextView) newFriendHeader.findViewById(ViewIds.header_unread);
		addFriendHeader = View.inflate(getActivityContext(), LayoutIds.view_friend_list_header, null);
		((TextView) newFriendHeader.findViewById(ViewIds.friend_list_header_divider)).setVisibility(View.VISIBLE);
		((TextView) addFriendHeader.findViewById(ViewIds.header_name)).setText(StringRes2.tian_jia_hao_you);
		((ImageView) addFriendHeader.findViewById(ViewIds.header_avatar)).setImageResource(DrawableResources.friend_list_add_contact_avatar);

		contactHeader = View.inflate(getActivityContext(), LayoutIds.view_friend_list_header, null);
		((TextView) contactHeader.findViewById(ViewIds.header_name))
				.setText(StringRes2.xin_jian_lian_xi_ren);
		((ImageView) contactHeader.findViewById(ViewIds.header_avatar))
				.setImageResource(DrawableResources.friend_list_add_contact_avatar);
		contactHeader.setOnClickListener(new NewContactClickListener(this));

		newFriendHeader.setOnClickListener(new OpenNewFriendsListener(this));
		addFriendHeader.setOnClickListener(new OpenFindListener(this));
		friendList.setOnItemClickListener(new FriendItemClickListener(this));
		quickLocateList.setOnTouchingLetterChangedListener(new FriendLetterListener(this));
		searchEdit.addTextChangedListener(new FriendSearchWatcher(this));
		friendList.setOnItemLongClickListener(this);

		titleBar.button3.setOnClickListener(this);
		rootView.findViewById(ViewIds.blacklist).setOnClickListener(this);

		// Fills unreadView on a background task, so the headers must be built first.
		loadUnreadCount();
	}

	/**
	 * With a bound phone, the content is shown and any bind prompt is hidden. Without one, the
	 * contacts tab hides the content as INVISIBLE (it keeps its layout space) and shows the
	 * prompt, while the friends tab shows the content and hides the prompt.
	 */
	private void refreshBindPhone(boolean checkPwdChange) {
		MasterInfo info = LoginUserManager.getInstance().getCurrentUser();
		boolean isPhoneBinded = !PinyinUtils.isBlank(info.getPhoneNumber());
		if (!PinyinUtils.isBlank(info.getPassword()) && !checkPwdChange) {
			ServiceClient.getInstance().changePassword(info.getPassword());
		}

		boolean isContact = contactBtn.isChecked();

		if (isPhoneBinded) {
			ViewAnimUtils.setVisibilityChanged(contentView, View.VISIBLE);
			if (bindPhoneView != null) {
				ViewAnimUtils.setVisibilityChanged(bindPhoneView, View.GONE);
			}

		} else {
			ViewAnimUtils.setVisibilityChanged(contentView, (isContact ? View.INVISIBLE : View.VISIBLE));
			// The prompt is inflated from its ViewStub at most once, because bindPhoneView stays
			// set after the first inflate and a ViewStub cannot be inflated twice.
			if (bindPhoneView == null) {
				ViewStub viewStubNeedBindPhone = (ViewStub) ViewAnimUtils.findView(rootView,
						ViewIds.viewStub_need_bind_phone);
				bindPhoneView = viewStubNeedBindPhone.inflate();

				ViewAnimUtils.findView(bindPhoneView, ViewIds.bind_phone).setOnClickListener(
						new FriendPasswordClickListener(this));
			}

			ViewAnimUtils.setVisibilityChanged(bindPhoneView, isContact ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * The type selects the list: 0 follows the checked tab, 1 is contacts and 2 is friends. For
	 * example, type 0 with the contact tab checked calls loadContacts. The search key is the
	 * trimmed text of the search box.
	 */
	final void loadList(boolean forceSortList, int type) {
		if (canLoad) {
			canLoad = false;

			String key = searchEdit.getText().toString().trim();
			if (type == 0) {
				if (!contactBtn.isChecked()) {
					loadFriends(key, forceSortList, type);
				} else {
					loadContacts(key, forceSortList, type);
				}
			} else if (type == 1) {
				loadContacts(key, forceSortList, type);
			} else if (type == 2) {
				loadFriends(key, forceSortList, type);
			}
		}
	}

	private void loadContacts(String key, boolean forceSort, int type) {
		ThreadManager.getInstance().submit(new FriendIndexTask(this, this, forceSort, key, type));
	}

	private void loadFriends(String query, boolean forceSort, int type) {
		ThreadManager.getInstance().submit(new FriendLoadTask(this, this, forceSort, query, type));
	}

	@Override
	public void onDestroy() {
		// Both cursors are closed here if they are still open, and only here in this class.
		if (friendCursor != null && !friendCursor.isClosed()) {
			friendCursor.close();
		}
		if (contactCursor != null && !contactCursor.isClosed()) {
			contactCursor.close();
		}
		super.onDestroy();
	}

	@Override
	protected boolean handleMessage(Message msg) {
		boolean isHandled = false;
		switch (msg.what) {
		case 2003:
		case 2105: {
			if (friendAdapter != null) {
				friendAdapter.notifyDataSetChanged();
			}
			break;
		}
		// On a result of 0 with a nonzero user id, an SMS notice is sent. If nextSeqId throws,
		// opId stays 0 and the notice is still sent. The prompt then shows success or failure, and
		// control falls through to the friend reload below.
		case 2006: {
			Bundle data = msg.getData();
			int result = data.getInt("KEY_RESULT", -1);

			if (result == 0) {
				int userId = data.getInt("KEY_USER_ID", 0);
				if (userId != 0) {
					int opId = 0;
					try {
						opId = ServiceClient.getInstance().getDataService().nextSeqId();
					} catch (RemoteException e) {

					}
					ServiceClient.getInstance().sendSmsNotice(userId, opId);
				}
				getBaseAct().showLoadingDialogNow(PromptDialog.iconOk, StringRes2.shan_chu_cheng_gong);
			} else {
				getBaseAct().showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.shan_chu_shi_bai);
			}
			getBaseAct().postDelayedRetry();
		}
		// 继续往下执行，重新加载好友列表
		case 2004:
		case 2008:
		case 2012:
		case 2020:
		case 2021:
		case 2022:
		case 2081: {
			canLoad = true;
			// 重新加载好友列表
			loadList(forceRefresh, 2);
			isHandled = true;
			break;
		}
		// The header count is 1 on the contacts tab (contactHeader) and on the friends tab without
		// newFriendHeader. It is 2 when newFriendHeader is shown and 0 before any tab has been set
		// up. Only the count of 1 reloads friends; the other counts just refresh the unread count.
		case 2018:
		case 2059: {

			if (friendList.getHeaderViewsCount() == 1) {
				canLoad = true;
				// 重新加载好友列表
				loadList(forceRefresh, 2);
				if (contactBtn.isChecked()) {
					loadUnreadCount();
				}

			} else {
				loadUnreadCount();
			}
			isHandled = true;
			break;
		}
		case 2049:
		case 2058: {
			refreshBindPhone(true);
			isHandled = true;
			break;
		}
		// On the friends tab this drops the new-friend header and rebinds the same cursor.
		// hasNewFriend is left unchanged, so a later tab switch can add the header again.
		case 2108: {
			if (friendBtn.isChecked()) {
				friendList.removeHeaderView(newFriendHeader);
				friendAdapter.replaceCursor(friendCursor);
			}
			break;
		}

		// These reload the contacts list, while the other reloads above target friends. This case
		// and 2108 and 2003/2105 return false.
		case 2138:
		case 2155: {
			canLoad = true;
			loadList(forceRefresh, 1);
			break;
		}

		default:
			break;
		}

		return isHandled;
	}

	/**
	 * NewFriendCountTask writes its result into unreadView.
	 */
	final void loadUnreadCount() {
		ThreadManager.getInstance().submit(new NewFriendCountTask(this, unreadView));
	}

	/**
	 * The menu items come from a string array, and DeleteFriendListener receives the chosen user
	 * id.
	 */
	private void showDeleteMenu(final int userId) {
		AlertDialog.Builder b = new AlertDialog.Builder(getActivityContext());
		b.setTitle(getString(StringRes2.xuan_xiang));
		b.setItems(StringRes.menu_delete, new DeleteFriendListener(this, userId));
		b.show();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions include the header rows, so subtracting the header count gives the
		// adapter position. For example, with two headers a tap at row 2 gives adapter row 0, and
		// a tap on a header gives a negative value that is ignored.
		position -= friendList.getHeaderViewsCount();
		if (!contactBtn.isChecked()) {
			if (position >= 0 && position < friendAdapter.getCount()) {
				Friend friend = friendAdapter.getFriend(position);
				showDeleteMenu(friend.getUserId());
			}
		}
		// The long press is consumed on both tabs, even when no menu opens.
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads whichever tab is checked, with sorting forced, unless a load is already running.
		if (canLoad) {
			loadList(true, 0);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id = buttonView.getId();
		if (id == ViewIds.contact_btn_title) {
			if (isChecked) {
				friendBtn.setChecked(false);
				friendBtn.setTextColor(Color.parseColor("#ff8c00"));
				contactBtn.setTextColor(Color.parseColor("#ffffff"));

				if (contactCursor == null) {
					canLoad = true;
					loadList(true, 1);
				} else {
					HashMap<String, Integer> indexes = new HashMap<String, Integer>();
					// last starts at a newline so that the first row always records an entry.
					char last = '\n';
					// Records the position of each row whose column 7 starts with a different
					// character from the previous row. For example, first letters A, A, B give
					// {A:0, B:2}. A letter that shows up again after a different one overwrites
					// its earlier position.
					if (contactCursor.moveToFirst()) {
						do {
							String indexLetter = contactCursor.getString(7);
							char index = indexLetter.charAt(0);
							if (index != last) {
								int postion = contactCursor.getPosition();
								indexes.put(String.valueOf(index), postion);
								last = index;
							}
						} while (contactCursor.moveToNext());
					}
					letterIndex.clear();
					letterIndex.putAll(indexes);
					String count = getString(StringRes2.ge_shou_ji_lian_xi_ren, contactCursor.getCount());
					searchEdit.setHint(count);
					friendList.removeHeaderView(addFriendHeader);
					friendList.removeHeaderView(newFriendHeader);
					friendList.removeHeaderView(contactHeader);
					// The adapter is cleared before the headers are re-added, so the headers are
					// attached while the list has no adapter.
					friendList.setAdapter(null);
					friendList.addHeaderView(contactHeader);
					if (contactAdapter == null) {
						contactAdapter = new FriendsCursorAdapter(getActivityContext(), null);
					}
					friendList.setAdapter(contactAdapter);
					contactAdapter.setCursor(contactCursor);

				}
			}
		} else if (id == ViewIds.friend_btn_title) {
			if (isChecked) {
				contactBtn.setChecked(false);
				contactBtn.setTextColor(Color.parseColor("#ff8c00"));
				friendBtn.setTextColor(Color.parseColor("#ffffff"));

				if (friendCursor == null) {
					canLoad = true;
					loadList(true, 2);
				} else {
					HashMap<String, Integer> indexes = new HashMap<String, Integer>();
					char last = '\n';
					if (friendCursor.moveToFirst()) {
						do {
							// Same run-start scan as on the contacts tab, but the index letter
							// comes from column 24 of the friend cursor.
							char index = friendCursor.getString(24).charAt(0);
							if (index != last) {
								int postion = friendCursor.getPosition();
								indexes.put(String.valueOf(index), postion);
								last = index;
							}
						} while (friendCursor.moveToNext());
					}
					letterIndex.clear();
					letterIndex.putAll(indexes);
					// The friend hint puts the count in front of the string, while the contact
					// hint formats the count into its string.
					String count = friendCursor.getCount() + getString(StringRes2.ge_hao_you);
					searchEdit.setHint(count);
					friendList.removeHeaderView(addFriendHeader);
					friendList.removeHeaderView(newFriendHeader);
					friendList.removeHeaderView(contactHeader);
					friendList.setAdapter(null);
					if (hasNewFriend) {
						friendList.addHeaderView(newFriendHeader, "newFriend", false);
						loadUnreadCount();
					}
					friendList.addHeaderView(addFriendHeader, "addFriend", false);
					if (friendAdapter == null) {
						friendAdapter = new FriendCursorAdapter(getActivityContext(), null);
					}
					friendList.setAdapter(friendAdapter);
					friendAdapter.replaceCursor(friendCursor);
				}
			}
		}
		refreshBindPhone(true);
	}

}
