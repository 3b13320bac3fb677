/*
 * On any observed content change, asks the ServiceClient singleton to request the group list
 * again.
 */
package cn.talnerex.phonewo.service.push.receiver;

import android.content.Context;
import android.database.ContentObserver;

import cn.talnerex.phonewo.service.ServiceClient;

public class ContentChangeObserver extends ContentObserver{

	public ContentChangeObserver(Context context){
		// The no-argument Handler binds to the constructing thread's Looper, so this observer must
		// be built on a thread that has one.
		super(new ObserverHandler());
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		ServiceClient.getInstance().requestGroupList();
	}

}
