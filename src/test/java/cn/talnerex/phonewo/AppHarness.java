package cn.talnerex.phonewo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;

import backend.BackendServer;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.data.PNDataService;
import cn.talnerex.phonewo.service.http.HostSetting;
import cn.talnerex.phonewo.service.push.PNPushService;

/**
 * Starts what the app runs against under Robolectric: the local HTTP backend (which the one address
 * setting then points at) and the app's two background services, created and bound the way
 * Android does it, then lets tests wait for events on the app's event bus.
 */
public final class AppHarness {
    private static BackendServer backend;
    /** The services live as long as the JVM, like the app's singletons that talk to them. */
    private static Service push, data;
    private static Application hostApp;

    private AppHarness() {
    }

    public static synchronized void startBackend() {
        if (backend == null) {
            try {
                backend = BackendServer.start(0, null);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // The setting is JVM-wide: a test class in another Robolectric sandbox (other graphics
        // mode or config) has its own backend and may have pointed it there.
        System.setProperty(HostSetting.PROPERTY, "127.0.0.1:" + backend.port());
    }

    /**
     * The phone loses its way to the server (no network, or the server down): the address setting
     * then leads to a local port that nothing listens on, so each request fails to connect, until
     * startBackend points it at the backend again.
     */
    public static synchronized void loseServer() {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty(HostSetting.PROPERTY, "127.0.0.1:" + socket.getLocalPort());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The host's part before the app starts: the backend, and both services created and bound
     * to any client the way Android does it (Robolectric creates no Service on startService).
     */
    public static synchronized void startHost() {
        startBackend();
        // Robolectric's pid is 0, which DBManager.acquireTable returns for "table not locked".
        ShadowProcess.setPid(4242);
        // A phone's shared storage is mounted; Robolectric reports it removed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Android plays any sound the app names (the ringtone of an incoming call), an hour long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        Application app = RuntimeEnvironment.getApplication();
        if (app == hostApp) {
            return;
        }
        hostApp = app;
        if (push == null) {
            push = Robolectric.setupService(PNPushService.class);
            data = Robolectric.setupService(PNDataService.class);
        }
        register(app, PNPushService.class, push);
        register(app, PNDataService.class, data);
    }

    /** Starts the backend, creates both services and binds the app to them through ServiceClient. */
    public static void startServices() {
        startHost();
        final ServiceClient client = ServiceClient.getInstance();
        if (client.isReady()) {
            return;
        }
        client.startServices();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return client.isReady();
            }
        });
    }

    private static void register(Application app, Class<? extends Service> type, Service service) {
        Intent intent = new Intent(app, type);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type),
                service.onBind(intent));
    }

    /** Runs the main looper until the condition holds, for at most 60 s. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 60000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** Records every event with the given ids that the app's event bus delivers from now on. */
    public static Events listen(int... ids) {
        Events events = new Events();
        MessageDispatcher.getInstance().register(true, events.handler, ids);
        return events;
    }

    public static final class Events {
        final List<Message> received = new ArrayList<Message>();
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received.add(Message.obtain(msg));
            }
        };

        /** Waits for the next event with this id and returns its data. */
        public Bundle next(final int id) {
            final Message[] found = new Message[1];
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    for (Message m : received) {
                        if (m.what == id) {
                            found[0] = m;
                            return true;
                        }
                    }
                    return false;
                }
            });
            received.remove(found[0]);
            return found[0].getData();
        }

        public void stop() {
            MessageDispatcher.getInstance().unregister(handler);
        }
    }
}
