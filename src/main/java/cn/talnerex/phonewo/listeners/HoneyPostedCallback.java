/*
 * Post-result callback that holds its owner through WeakReferenceHolder. onPosted forwards to
 * handlePosted with the owner only while get() still returns one; otherwise the result is dropped.
 */
package cn.talnerex.phonewo.listeners;

import cn.talnerex.phonewo.base.PostedCallback;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.utils.WeakReferenceHolder;

/**
 * 发布回调，持有者仍存在时才继续处理
 */
public abstract class HoneyPostedCallback<T> extends WeakReferenceHolder<T> implements PostedCallback {

    public HoneyPostedCallback(T owner) {
        super(owner);
    }

    @Override
    public void onPosted(String taskFlag, int result, HoneyPosted posted) {
        T owner = get();
        if(owner != null) handlePosted(taskFlag, owner, result, posted);
    }

    public abstract void handlePosted(String taskFlag, T owner, int result, HoneyPosted posted);

}
