/*
 * Runs the probe loop for ConnectionHelper: it cycles through the hosts, waiting 10 s after each
 * failed connect, and once one answers asks PushManager to connect and passes it the resolved pes
 * address. It loops until stopped, a session is active, the network goes away or no user is logged
 * in.
 */
package cn.talnerex.phonewo.service.push;

import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.utils.DnsUtils;

class ProbeThread extends Thread {
	final ConnectionHelper owner;
	private Object lock = new Object();
	private int hostIndex = 0;
	private boolean running = true;
	boolean forceReport;
	private boolean active;

	public ProbeThread(ConnectionHelper owner, boolean forceReport) {
		super();
		this.owner = owner;
		this.forceReport = forceReport;
		this.active = true;
	}

	public boolean isActive() {
		synchronized (this.lock) {
			return this.active;
		}
	}

	public void setActive(boolean active) {
		synchronized (this.lock) {
			this.active = active;
		}
	}

	public void stopProbe() {
		synchronized (this.lock) {
			this.running = false;
		}
		synchronized (ConnectionHelper.instanceLock) {
			owner.checking = false;
		}
	}

	@Override
	public void run() {
		while ((isActive()) && (owner.canProbe())) {
			String hostAddress = owner.hosts[(hostIndex % owner.hosts.length)];
			if (!owner.probeHost(hostAddress)) {
				if (++hostIndex >= owner.hosts.length) {
					hostIndex = 0;
				}
				try {
					Thread.sleep(10000L);
				} catch (Exception e) {
					e.printStackTrace();
				}
				continue;
			}
			if (isActive()) {
				if (PushManager.getInstance().isSessionActive()) {
					break;
				}
				PushManager.getInstance().connect(forceReport);
				MasterInfo currentUser = LoginUserManager
						.getInstance().getCurrentUser();
				if (currentUser.getUserId() == 0) {
					break;
				}
				// Resolution falls back to the user's stored address; with none, the next try
				// comes after 10 s instead of 30 s.
				int pesIp = DnsUtils.resolveDomain(currentUser.getPesDomain());
				if (pesIp == 0) {
					pesIp = currentUser.getPesIp();
				}
				int delay = 30000;
				if (pesIp != 0) {
					PushManager.getInstance().setPesInfo(pesIp,
							currentUser.getPesPort());
				} else {
					delay = 10000;
				}
				try {
					Thread.sleep(delay);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// A thread that ends on its own clears checking so startProbing can start another; after
		// stopProbe, running is false and the flag is left alone.
		if (running) {
			synchronized (this.lock) {
				if (running) {
					synchronized (ConnectionHelper.instanceLock) {
						owner.checking = false;
					}
				}
			}
		}
	}
}
