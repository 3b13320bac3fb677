package cn.talnerex.phonewo.service.data.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stands for the Stub that AIDL generates for IPNData: the service returns a subclass from onBind
 * and the client turns the binder back into an IPNData with asInterface. The services run in one
 * JVM here, so the binder is always local and no transaction code is needed.
 */
public abstract class IPNDataStub extends Binder implements IPNData {

	private static final String DESCRIPTOR = "cn.talnerex.phonewo.service.data.remote.IPNData";

	public IPNDataStub() {
		attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Null for a null binder or one that is not an IPNData of this process.
	 */
	public static IPNData asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (iin instanceof IPNData) {
			return (IPNData) iin;
		}
		return null;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
