/*
 * Worker task behind GifLoader.load that delivers an animated emoji for a key. It reads the emoji
 * from the local file when it can; otherwise it registers the callback and joins the loader's
 * download queue. Everything runs under loader.lock, so one task at a time changes the loading
 * key, the queue and the waiting callbacks. A task starts a download only when no key is loading.
 */
package cn.talnerex.phonewo.service;

import cn.talnerex.phonewo.model.EndpointPair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Queue;

import pl.droidsonroids.gif.GifDrawable;

class GifLoadTask implements Runnable
{
    final GifLoader loader;
    final EndpointPair key;
    final DrawableLoadCallback callback;

    GifLoadTask(GifLoader loader1, EndpointPair endpointpair, DrawableLoadCallback drawableloadcallback)
    {
        loader = loader1;
        key = endpointpair;
        callback = drawableloadcallback;
    }

    @Override
    public void run()
    {
        EndpointPair key1 = key;
        synchronized(loader.lock)
        {
            // A key that is already loading or queued skips the file read and goes straight to
            // waiting.
            if(!loader.isLoading(key1) && !loader.isPending(key1))
            {
                //先尝试直接读取本地文件，失败则转入排队下载
                try
                {
                    String s = SdCardManager.getDynamicEmojiPath(key1);
                    GifDrawable gifdrawable = new GifDrawable(s);
                    // The callback runs on the worker thread while loader.lock is held.
                    if(callback != null)
                        callback.onDrawableLoaded(key, gifdrawable);
                    return;
                }
                catch(Throwable throwable)
                {
                }
            }
            // Reaching here means the key was already loading or queued, or the local file could
            // not be opened or decoded.
            if(callback != null)
            {
                HashMap<EndpointPair, ArrayList<DrawableLoadCallback>> hashmap = loader.waitingCallbacks;
                ArrayList<DrawableLoadCallback> list = hashmap.get(key1);
                if(list == null)
                {
                    list = new ArrayList<>();
                    hashmap.put(key1, list);
                }
                list.add(callback);
            }
            Queue<EndpointPair> queue = loader.pendingQueue;
            // With no download in flight this one starts right away. Otherwise the key is queued
            // once, unless it is already loading or queued.
            if(loader.loadingKey == null)
            {
                startLoading(key1);
            } else if(!loader.isLoading(key1) && !loader.isPending(key1))
            {
                queue.offer(key1);
            }
        }
    }

    final void startLoading(EndpointPair endpointpair)
    {
        String s = SdCardManager.getDynamicEmojiPath(endpointpair);
        // The key is set before the download begins, so tasks that take the lock next see it as
        // loading and wait or queue instead.
        loader.loadingKey = endpointpair;
        GifDownloadCallback gifloadcallback = new GifDownloadCallback(loader, endpointpair);
        String s1 = endpointpair.toString();
        AlbumService.createDynamicFileDownload(s1, s, endpointpair, gifloadcallback);
    }
}
