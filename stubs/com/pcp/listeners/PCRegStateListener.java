// Stand-in for the com.pcp IM client library: listener for account replies before login (check, register, activate).
package com.pcp.listeners;

public interface PCRegStateListener {
	void onActiveAccountExStateChanged(int result, int userId, String password, String authKey, String pesDomain, int pesIp, short pesPort, String groupType, String json);

	void onActiveAccountStateChanged(int result, int userId, String password, String authKey, int pesIp, short pesPort);

	/** 0: the account is free, 1020009: it is registered. */
	void onQueryAccountStateChanged(int result);

	void onQueryPesAddrStateChanged(int result, String pesDomain, int pesIp, short pesPort);

	void onRegAccountStateChanged(int result, int userId, String authKey, String pesDomain, int pesIp, short pesPort);

	void onRegAuthKeyStateChanged(int result, String authKey, String pesDomain);

	void onRegExStateChanged(int result, int userId, String authKey, String pesDomain, int pesIp, short pesPort);

	void onRegStateChanged(int result, int userId, String authKey, String pesDomain, int pesIp, short pesPort);

	void onVersionStateChangedBeforeReg(int result, int version, int minVersion, byte flag);
}
