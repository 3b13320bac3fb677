package cn.talnerex.phonewo;

import com.pcp.callconvert.CallMgrInterfaceConvert;
import com.pcp.callconvert.CallbackInterface;
import com.pcp.jni.PCPInterface;
import com.pcp.jni.PCPJNICallback;
import com.pcp.jni.PCPServer;
import com.pcp.jni.STRU_SMS_RECVER_INFO;
import com.pcp.listeners.PCChatroomStateListener;
import com.pcp.listeners.PCContactsStateListener;
import com.pcp.listeners.PCFriendStateListener;
import com.pcp.listeners.PCGroupSmsStateListener;
import com.pcp.listeners.PCGroupStateListener;
import com.pcp.listeners.PCLoginStateListener;
import com.pcp.listeners.PCRegStateListener;
import com.pcp.listeners.PCSmsStateListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.talnerex.phonewo.utils.HashUtils;

/**
 * The other user of a test: a plain client of the IM library (com.pcp.jni.PCPInterface) on the
 * same in-process server as the app, driven by the test. Records every event the library gives it.
 */
final class ImPeer implements InvocationHandler {
    final PCPInterface pcp = new PCPInterface();
    /** The peer's own call manager (the app's is the shared instance). */
    final CallMgrInterfaceConvert calls = new CallMgrInterfaceConvert();
    final int userId;
    private final List<Object[]> received = new ArrayList<Object[]>();

    /** Registers the phone number and logs in with its SMS code, as the app's own flow does. */
    ImPeer(String phone) {
        this(phone, "");
    }

    /** Password "-1": the number is already a user's, and a new SMS code signs it in here too. */
    ImPeer(String phone, String password) {
        PCPJNICallback callback = new PCPJNICallback();
        Object listener = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {
                PCRegStateListener.class, PCLoginStateListener.class, PCSmsStateListener.class,
                PCFriendStateListener.class, PCGroupStateListener.class, PCGroupSmsStateListener.class,
                PCChatroomStateListener.class, PCContactsStateListener.class, CallbackInterface.class }, this);
        callback.setRegStateListener((PCRegStateListener) listener);
        callback.setLoginStateListener((PCLoginStateListener) listener);
        callback.setSmsStateListener((PCSmsStateListener) listener);
        callback.setFriendStateListener((PCFriendStateListener) listener);
        callback.setGroupStateListener((PCGroupStateListener) listener);
        callback.setGroupSmsStateListener((PCGroupSmsStateListener) listener);
        callback.setChatroomListener((PCChatroomStateListener) listener);
        callback.setContactsStateListener((PCContactsStateListener) listener);
        calls.setCallDelegate(pcp, (CallbackInterface) listener);
        pcp.initInterface(callback, "peer", (byte) 255);
        pcp.registerAccount(phone, password, (short) 2);
        userId = (Integer) next("onRegAccountStateChanged")[1];
        pcp.setPesInfo(0, (short) 0);
        pcp.login(userId, HashUtils.hash(PCPServer.lastSmsCode(phone)), 1, (byte) 2);
        if ((Integer) next("onLoginStateChanged")[0] != 0) {
            throw new AssertionError("peer " + phone + " not logged in");
        }
    }

    /** Sends a one-to-one text message in the app's message format. */
    void sendText(int toUserId, int seqId, String text) {
        ArrayList<STRU_SMS_RECVER_INFO> to = new ArrayList<STRU_SMS_RECVER_INFO>();
        STRU_SMS_RECVER_INFO receiver = new STRU_SMS_RECVER_INFO();
        receiver._userID = toUserId;
        to.add(receiver);
        pcp.sendSms(to, seqId, "{\"mt\":0,\"st\":101,\"c\":\"" + text + "\"}", 0);
    }

    /** Waits for the next event of that name and returns its arguments. */
    Object[] next(final String event) {
        final Object[][] found = new Object[1][];
        AppHarness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (received) {
                    for (Object[] e : received) {
                        if (e[0].equals(event)) {
                            received.remove(e);
                            found[0] = (Object[]) e[1];
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        // Voice-room events are recorded under their event id (onRecvData's second argument).
        String name = method.getName().equals("onRecvData") ? (String) args[1] : method.getName();
        synchronized (received) {
            received.add(new Object[] { name, args == null ? new Object[0] : args });
        }
        // onPreCallIn: the peer takes every call.
        return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
    }
}
