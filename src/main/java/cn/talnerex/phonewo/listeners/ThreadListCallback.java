/*
 * Abstract thread-list result callback that keeps its owner in a WeakReferenceHolder. Subclasses
 * implement onThreadListLoaded to receive one page of comments with its paging fields.
 */
package cn.talnerex.phonewo.listeners;

import java.util.List;

import cn.talnerex.phonewo.model.FindComment;
import cn.talnerex.phonewo.utils.WeakReferenceHolder;

public abstract class ThreadListCallback<T> extends WeakReferenceHolder<T>{

    public ThreadListCallback(T owner) {
        super(owner);
    }

    public abstract void onThreadListLoaded(String taskFlag, String threadId, int result, boolean finished, int endPosition, int sumIndex, int updateLatestSet, String symbol, List<FindComment> list);

}
