/*
 * Handles connection results from the yzx service for a dial that was requested before the
 * connection was up. A success dials the number the manager kept. A failure resets the data
 * service and, if a dial was waiting, tears the call down with result -1.
 */
package cn.talnerex.phonewo.service;

import android.os.RemoteException;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.utils.Logger;

import com.yzx.api.CallType;
import com.yzx.api.UCSCall;
import com.yzx.api.UCSService;
import com.yzx.listenerInterface.ConnectionListener;
import com.yzx.listenerInterface.UcsReason;

class CalllandConnectionListener implements ConnectionListener
{
    final CalllandManager manager;

    CalllandConnectionListener(CalllandManager calllandManager)
    {
        manager = calllandManager;
    }

    @Override
    public void onConnectionFailed(UcsReason paramReason)
    {
        try {
            ServiceClient.getInstance().getDataService().sendCommand("reset");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Logger.log("CalllandManager", "onConnectionFailed[" + paramReason.getReason() + "]");
        if (manager.pendingDial) {
            //丢失连接
            manager.hangUp();
            manager.endCall();
            manager.notifyCallResult(-1);
        }
    }

    @Override
    public void onConnectionSuccessful()
    {
        Logger.log("CalllandManager", "onConnectionSuccessful");
        if (manager.pendingDial) {
            // The flag is cleared before dialing, so a later connection event does not dial the
            // same number again. If the service is not connected at this point, the number is not
            // dialed at all.
            manager.pendingDial = false;
            if (UCSService.isConnected()) {
                UCSCall.dial(PNApplication.getAppContext(), CallType.DIRECT, manager.pendingNumber);
            }
        }
    }
}
