/*
 * Watches for a reachable server while no push session is active and, once one answers, leaves it
 * to a ProbeThread to connect the session. startProbing runs at most one thread at a time, tracked
 * by checking; the thread or stopProbe clears that flag, and stopProbing also interrupts the
 * thread's wait. instanceLock guards both the singleton and the probe thread fields.
 */
package cn.talnerex.phonewo.service.push;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.service.http.HostSetting;

import java.net.InetSocketAddress;
import java.net.Socket;

public class ConnectionHelper {
	private static ConnectionHelper instance;
	static Object instanceLock = new Object();

	private final String tag = "ConnectionHelper";

    /**
     * Tried in order with wraparound, on probePort, each within connectTimeout: the app's server
     * that the address setting names.
     */
    final String[] hosts =
    {
            HostSetting.getHost()
    };
	private final int probePort = HostSetting.getPort();

	private final int connectTimeout = 5000;
	private final int retryDelay = 10000;
	private final int checkInterval = 30000;

	/**
	 * Set when a probe thread starts and cleared by ProbeThread under instanceLock; while set,
	 * startProbing only updates forceReport.
	 */
	boolean checking = false;

	private ProbeThread probeThread = null;

	private ConnectionHelper()
	{
	}

	public static ConnectionHelper getInstance()
	{
		if (instance == null) {
			synchronized (instanceLock) {
				if (instance == null) {
					instance = new ConnectionHelper();
				}
			}
		}
		return instance;
	}

	private boolean isNetworkAvailable()
	{
		ConnectivityManager connectivity = (ConnectivityManager) PNApplication
				.getAppContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		return (info != null) && (info.isAvailable());
	}

   public void stopProbing()
   {
       if (probeThread != null) {
           synchronized (instanceLock) {
               if (probeThread != null) {
                   probeThread.setActive(false);
                   probeThread.stopProbe();
                   try {
                      probeThread.interrupt();
                   } catch (Exception ex) {

                   }
               }
           }
       }
   }

	/**
	 * forceStopCurrentProbing stops the current thread without interrupting it; stopProbe clears
	 * checking, so the same call goes on to start a replacement if probing is allowed.
	 */
	public synchronized void startProbing(boolean forceStopCurrentProbing, boolean forceReport)
	{
		if (forceStopCurrentProbing) {
			synchronized (instanceLock) {
				if (probeThread != null) {
					probeThread.setActive(false);
					probeThread.stopProbe();
				}
			}
		}
		synchronized (instanceLock) {
			if (checking) {
				if (probeThread != null) {
					try {
						probeThread.forceReport = forceReport;
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				return;
			}
			if (canProbe()) {
				if (probeThread != null) {
					probeThread.setActive(false);
					probeThread.stopProbe();
					try {
						probeThread.interrupt();
					} catch (Exception ex) {

					}
				}
				checking = true;
				probeThread = new ProbeThread(this, forceReport);
				probeThread.start();
			}
		}
	}

	/**
	 * Probing only makes sense with no active session and a usable network.
	 */
	final boolean canProbe()
	{
		return (!PushManager.getInstance().isSessionActive()) && (isNetworkAvailable());
	}

	/**
	 * A plain TCP connect on probePort within connectTimeout; any failure, including name lookup
	 * errors and timeouts, yields false.
	 */
	final boolean probeHost(String host)
	{
		boolean result = true;
		try {
			Socket s = new Socket();
			s.connect(new InetSocketAddress(host, probePort), connectTimeout);
			s.close();
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
}
