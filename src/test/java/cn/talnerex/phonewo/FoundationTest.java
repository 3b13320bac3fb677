package cn.talnerex.phonewo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.talnerex.phonewo.model.ConversationItem;
import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.data.db.DBManager;
import cn.talnerex.phonewo.service.data.db.MessageItemAdapter;
import cn.talnerex.phonewo.service.data.db.UserDetailTable;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    @After
    public void closeDatabase() {
        DBManager.getInstance().closeDatabase();
    }

    private static void openUser(int userId) {
        MasterInfo user = new MasterInfo();
        user.setUserId(userId);
        LoginUserManager.getInstance().setCurrentUser(user);
    }

    @Test
    public void eventReachesOnlyTheHandlerRegisteredForItsId() {
        final List<String> seen = new ArrayList<String>();
        Handler login = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                seen.add(msg.what + ":" + msg.getData().getString("KEY_NAME"));
            }
        };
        Handler other = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                seen.add("other:" + msg.what);
            }
        };
        MessageDispatcher.getInstance().register(true, login, new int[] {2001});
        MessageDispatcher.getInstance().register(true, other, new int[] {2002});
        Bundle data = new Bundle();
        data.putString("KEY_NAME", "alice");
        MessageDispatcher.getInstance().dispatch(2001, data);
        MessageDispatcher.getInstance().unregister(other);
        MessageDispatcher.getInstance().dispatch(2002);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, seen.size());
        assertEquals("2001:alice", seen.get(0));
        MessageDispatcher.getInstance().unregister(login);
    }

    @Test
    public void userDatabaseOpensWithTheAssistantSeeded() {
        openUser(20001);
        UserDetailTable details = (UserDetailTable) DBManager.getInstance().getAdapter("TUserDetail");
        assertTrue(details.existsByUserId(10000));
        assertEquals(PNApplication.getAppContext().getString(StringRes2.feng_liao_zhu_shou), details.loadByUserId(10000).getName());
        assertTrue(PNApplication.getAppContext().getDatabasePath("phone_wo_20001.db").exists());
    }

    @Test
    public void conversationRowIsReadBackWithItsUnreadCount() {
        openUser(20002);
        MessageItemAdapter items = (MessageItemAdapter) DBManager.getInstance().getAdapter("TMessageItem");
        ConversationItem item = new ConversationItem();
        item.setGroupId("30003");
        item.setIntId(30003);
        item.setTitle("Bob");
        item.setContent("hello");
        item.setTimeStamp(1700000000L);
        item.setUnreadCount(3);
        assertTrue(items.insert(item));
        ConversationItem read = items.findByGroupId("30003");
        assertEquals("hello", read.getContent());
        assertEquals(3, read.getUnreadCount());
        assertEquals(3, items.getUnreadCount("30003"));
        assertEquals(3, items.getTotalUnreadCount());
        items.setUnreadCount(30003, 0);
        assertEquals(0, items.getTotalUnreadCount());
        assertNull(items.findByGroupId("40004"));
    }
}
