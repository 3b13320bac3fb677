/*
 * Singleton that loads animated emoji drawables for endpoint pair keys on the ThreadManager pool,
 * with GifLoadTask doing the work. The loader holds the shared state: a single key being
 * downloaded, a queue of keys waiting to download, and the callbacks waiting on each key. All of
 * it is guarded by lock.
 */
package cn.talnerex.phonewo.service;

import cn.talnerex.phonewo.model.EndpointPair;
import cn.talnerex.phonewo.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Future;

public final class GifLoader
{

    private static GifLoader instance;
    EndpointPair loadingKey;
    final Object lock = new Object();
    final Queue<EndpointPair> pendingQueue = new LinkedList<>();
    final HashMap<EndpointPair, ArrayList<DrawableLoadCallback>> waitingCallbacks = new HashMap<>();

    private GifLoader()
    {

    }

    public static synchronized GifLoader getInstance()
    {
        if(instance == null)
            instance = new GifLoader();
        return instance;
    }

    public static boolean isInvalid(EndpointPair endpointpair)
    {
        boolean flag;
        if(endpointpair == null || PinyinUtils.isBlank(endpointpair.getFirst()) || PinyinUtils.isBlank(endpointpair.getSecond()))
            flag = true;
        else
            flag = false;
        return flag;
    }

    //先加入到线程池中
    public Future<?> load(EndpointPair key, DrawableLoadCallback callback)
    {
        // A null key, or one with a blank first or second value, gets a null Future, and no task
        // is submitted.
        if(isInvalid(key))
            return null;
        ThreadManager threadmanager = ThreadManager.getInstance();
        GifLoadTask gifloadtask = new GifLoadTask(this, key, callback);
        return threadmanager.submit(gifloadtask);
    }

    final boolean isLoading(EndpointPair key)
    {
        synchronized(lock)
        {
            return key.equals(loadingKey);
        }
    }

    final boolean isPending(EndpointPair key)
    {
        synchronized(lock)
        {
            return pendingQueue.contains(key);
        }
    }

    public void clear()
    {
        // Resets all three pieces of state together, so the next load finds no download in flight
        // and starts one.
        synchronized(lock)
        {
            pendingQueue.clear();
            waitingCallbacks.clear();
            loadingKey = null;
        }
    }
}
