/*
 * Lists the user's Weibo friends in two groups and filters them live by a search box. On create,
 * the screen either requests the friend list at once or signs in through ResourceReleaser first,
 * keeping the Weibo SDK object so that onActivityResult can forward the sign-in result. A reply
 * with message id 2061 and type 2 carries friend states. buildFriendLists matches these states
 * against friendMaps to get names and picture URLs, sorts each group with PinyinComparator and
 * calls refreshList, which builds a new adapter. friendMaps is package-visible and must be
 * non-null before that reply arrives, because buildFriendLists iterates over it.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.share.ResourceReleaser;
import cn.talnerex.phonewo.utils.HashUtils;

import com.pcp.jni.STRU_THIRD_PARTY_FRIEND_STATE_INFO;
import com.weibo.sdk.android.a.a;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdAccountFriendsAct extends BaseAct {
    /**
     * This list holds the followers followed by the following friends, rebuilt on each refreshList
     * call; onDestroy also walks it to delete the cached files.
     */
    private ArrayList<FriendItem> allFriends = new ArrayList<FriendItem>();
    /**
     * This list gets the states whose _friendType is nonzero, stored with 1 as the last FriendItem
     * argument.
     */
    private ArrayList<FriendItem> followerFriends = new ArrayList<FriendItem>();
    /**
     * This list gets the states whose _friendType is 0, stored with -1 as the last FriendItem
     * argument.
     */
    private ArrayList<FriendItem> followingFriends = new ArrayList<FriendItem>();

    private ListView friendsListView;
    private FriendsListAdapter friendAdapter;
    ImageButton searchDeleteButton;
    EditText searchEdit;
    /**
     * Each map is looked up by its "id", "name" and "head_url" keys, and its "id" is compared with
     * each state's _account.
     */
    List<Map<String, String>> friendMaps;
    private ArrayList<STRU_THIRD_PARTY_FRIEND_STATE_INFO> friendStates;
    /**
     * Only the value 2 causes the lists to be built; other types are stored but not shown.
     */
    private byte listType;
    /**
     * This field is set only on the sign-in path of initViews and stays null otherwise.
     */
    private a weiboAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_third_account_friends);
        // These two ids are the cases that handleMessage switches on.
        registerMessageIds(new int[]{
                2061,
                2015,
        });
        initRootViews();
        initViews();
    }

    private void initRootViews() {
        LayoutHolder header = getHeader();
        header.textView.setText(StringRes2.tian_jia_wei_bo_hao_you);
        friendsListView = (ListView) findViewById(ViewIds.friends_list);
        searchDeleteButton = (ImageButton) findViewById(ViewIds.search_delete);
        searchEdit = (EditText) findViewById(ViewIds.search_edit_text);
        // The search field must exist before refreshList runs, because refreshList reads its text
        // on every call.
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchDeleteButton.setOnClickListener(new ClearSearchClickListener2(this));
    }

    private void initViews() {
        // platform 5 is Sina Weibo
        if (ResourceReleaser.getInstance().getPlatform(5).isLoaded()) {
            requestFriendList();
        } else {
            ResourceReleaser.getInstance().authorize(this, 5, new LoginResultCallback(this));
            weiboAuth = (a) ResourceReleaser.getInstance().getPlatform(5).getApi();
        }
    }

    /**
     * Shows a loading dialog before asking for the profile of platform 5; handleMessage closes the
     * dialog when a 2015 or 2061 reply arrives.
     */
    final void requestFriendList() {
        showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.zheng_zai_jia_zai);
        ResourceReleaser.getInstance().requestProfile(5, new UidCheckCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check is needed because weiboAuth is assigned only when a sign-in was started.
        if (weiboAuth != null) {
            weiboAuth.a(requestCode, resultCode, data);
        }
    }

    /**
     * Passes the ids and type unchanged to ServiceClient.sendUserList and returns its result.
     */
    boolean queryThirdFriends(ArrayList<String> idList, byte type) {
        return ServiceClient.getInstance().sendUserList(idList, type);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        // Bundle.getInt gives 0 when KEY_RESULT is missing, and the 2061 branch treats 0 as
        // success.
        int result = bundle.getInt("KEY_RESULT");
        switch (msg.what) {
            case 2015:
                // Both branches of this case only dismiss the loading dialog; no data is read from
                // this reply.
                if (result != 0 && result != 1040003) {
                    dismissLoadingState();
                    break;
                }
                dismissLoadingState();
                break;
            case 2061:
                dismissLoadingState();
                if (result == 0) {
                    friendStates = (ArrayList<STRU_THIRD_PARTY_FRIEND_STATE_INFO>) bundle.getSerializable("KEY_LIST");
                    listType = bundle.getByte("KEY_TYPE");
                    if (listType == 2) {
                        buildFriendLists();
                    }
                }
                break;
        }
        // The method returns false in every case, including the handled ids.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // delete the cached files of the listed friends
        if (allFriends.size() != 0) {
            for (FriendItem i : allFriends) {
                String path = SdCardManager.tempDir + HashUtils.hash(i.name);
                File file = new File(path);
                if(file != null && file.exists())
                    file.delete();
            }
        }
    }

    private void buildFriendLists() {
        if (friendStates == null) {
            return;
        }
        // For each state, the first map whose "id" equals the state's _account gives the name and
        // URL; with no match, both stay empty strings.
        for (int i = 0; i < friendStates.size(); ++i) {
            int id = friendStates.get(i)._friendID;
            String name = "";
            String url = "";
            for (Map<String, String> m : friendMaps) {
                if (friendStates.get(i)._account.equals(m.get("id"))) {
                    name = m.get("name");
                    // Names are cut to 20 characters, so a 25-character name keeps only its first
                    // 20.
                    if (name.length() > 20) {
                        name = name.substring(0, 20);
                    }
                    url = m.get("head_url");
                    // head_url is parsed as a JSON object and its "url" field is used; if it is
                    // not valid JSON, the exception is printed and the raw head_url is kept.
                    try {
                        JSONObject json = new JSONObject(url);
                        url = json.optString("url");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
            // A _friendType of 0 puts the friend in the following list; any other value puts the
            // friend in the followers list.
            if (friendStates.get(i)._friendType == 0) {
                followingFriends.add(new FriendItem(this, id, name, url, -1));
            } else {
                followerFriends.add(new FriendItem(this, id, name, url, 1));
            }
        }
        // Each group is sorted on its own, and refreshList joins the groups with followers first,
        // so the sort order holds within each group.
        sortFriends(followingFriends);
        sortFriends(followerFriends);
        refreshList();
    }

    /**
     * Each call rebuilds allFriends from the two groups, copies it, removes the names that don't
     * match, and sets a new adapter on the list view.
     */
    final void refreshList() {
        allFriends.clear();
        allFriends.addAll(followerFriends);
        allFriends.addAll(followingFriends);
        ArrayList<FriendItem> searchFriends = new ArrayList<FriendItem>();
        searchFriends.addAll(allFriends);

        // keep only the friends whose name contains the search text
        if (searchEdit.getText().length() > 0) {
            for (FriendItem f : allFriends) {
                if (f.name.indexOf(searchEdit.getText().toString()) == -1) {
                    searchFriends.remove(f);
                }
            }
        }
        friendAdapter = new FriendsListAdapter(this, this, searchFriends);
        friendsListView.setAdapter(friendAdapter);
    }

    private void sortFriends(ArrayList<FriendItem> friends) {
        if (friends.size() == 0) {
            return;
        }
        // Collections.sort is stable, so friends that compare equal keep the order in which they
        // arrived.
        Collections.sort(friends, new PinyinComparator(this));
    }

    /**
     * Encodes with the default charset (UTF-8 on Android) and decodes the bytes as ISO-8859-1,
     * which turns each byte into one char; a two-byte UTF-8 character becomes two chars.
     */
    String toLatin1Text(String source) {
        try {
            return new String(source.getBytes(), "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

}
