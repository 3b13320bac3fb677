/*
 * Handles the data service binding. On connect it stores the remote interface on ServiceClient
 * under serviceLock and sets bound flag 1. If no auth key is held, it then restores the last login
 * user id from global storage and loads that user's master record through MasterInfoLoader. On
 * disconnect it clears the interface and the flag.
 */
package cn.talnerex.phonewo.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.talnerex.phonewo.service.data.remote.IPNDataStub;
import cn.talnerex.phonewo.utils.PinyinUtils;

class DataServiceConnection implements ServiceConnection{
	
	final ServiceClient			owner ;
	
	DataServiceConnection(ServiceClient owner){
		this.owner = owner ;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		synchronized (owner.serviceLock) {
    		owner.dataService = null ;
    	}
		// 数据服务的绑定标志
		owner.removeFlag(1) ;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		synchronized (owner.serviceLock) {
    		owner.dataService = IPNDataStub.asInterface(service) ;
    	}
    	
		try {
				// Any failure of this first remote call is ignored, so the flag below is still set
				// and binding completes.
				owner.dataService.getLastLocation(true);
		} catch (Exception e) {
		}

    	// This may complete both flags in ServiceClient.addFlag, which then messages the push
    	// service, so dataService must already be assigned here.
    	owner.addFlag(1) ;
    	
    	/*根据上次登录的账号id，取得本地缓存的登录账号实体类*/
    	if(PinyinUtils.isBlank(LoginUserManager.getInstance().getCurrentUser().getAuthKey())){
    		int lastUserId = SharedStorageManager.getInstance().getGlobalStorage().getInt("SDKEY_LAST_LOGIN_USER_ID");
    		// Zero means no user is remembered; logout writes zero to this key, so nothing is
    		// restored after an explicit logout.
    		if(lastUserId !=0){
    			LoginUserManager.getInstance().getCurrentUser().setUserId(lastUserId) ;
    			ServiceClient.getInstance().loadTableInto("TMasterInfo", new MasterInfoLoader(this, lastUserId)) ;
    		}
    	}
	}
	
	
}
