package cn.talnerex.phonewo.listeners;

import cn.talnerex.phonewo.service.http.HttpDownloadCallback;
import cn.talnerex.phonewo.utils.WeakReferenceHolder;

/**
 * Holds its target weakly. Download failures are ignored unless a subclass overrides onFailure.
 */
public abstract class AbstractCallbackListener<T> extends WeakReferenceHolder<T> implements HttpDownloadCallback{
	
	public AbstractCallbackListener(){
		super();
	}
	
	public AbstractCallbackListener(T value){
		super(value);
	}
	
	@Override
	public void onFailure(String url, int contentLenght,int read,int error){
		
	}	
}
