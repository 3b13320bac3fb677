package cn.talnerex.phonewo.activity.other;

import android.os.RemoteException;

import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.data.remote.IPNData;

class ServiceSyncTask implements Runnable {

    final BaseAct act;

    ServiceSyncTask(BaseAct act) {
        this.act = act;
    }

    @Override
    public void run() {

        // Does nothing until the service client is ready.
        if (ServiceClient.getInstance().isReady()) {
            try {
                IPNData iPNData = ServiceClient.getInstance().getDataService();
                // Connects only when no session with the IM server is up; remote failures are only
                // printed.
                if (!iPNData.isConnected()) {
                    iPNData.refresh();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
