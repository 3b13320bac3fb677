package cn.talnerex.phonewo.listeners;

import cn.talnerex.phonewo.service.http.HttpDownloadCallback;
import cn.talnerex.phonewo.utils.WeakReferenceHolder;

/**
 * Holds its target weakly. Download progress is ignored unless a subclass overrides onProgress.
 */
public abstract class AbstractCallbackListener<T> extends WeakReferenceHolder<T> implements HttpDownloadCallback{
	
	public AbstractCallbackListener(){
		super();
	}
	
	public AbstractCallbackListener(T value){
		super(value);
	}
	
	@Override
	public void onProgress(String url, int current, int total, int percent){
		
	}	
}
