package cn.talnerex.phonewo.utils;

import android.os.RemoteException;

import cn.talnerex.phonewo.service.CalllandManager;
import cn.talnerex.phonewo.service.ServiceClient;

public class CallStateUtils {
  
  /**
   * check if a call is in progress
   * @return true if is in call
   */
  public static boolean isInCall() {
    boolean callingStatus = false;
    
    try {
      if (ServiceClient.getInstance().getDataService().isInCall() || ServiceClient.getInstance().getDataService().isInChatroom()
          || CalllandManager.getInstance().isCallActive()) {
        callingStatus = true;
      }
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return callingStatus;
  }
}
