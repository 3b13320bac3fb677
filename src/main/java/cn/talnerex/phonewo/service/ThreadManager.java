/*
 * Lazily created singleton around a fixed pool of four worker threads, named by
 * ThreadManagerFactory. The config and detail managers submit their background tasks here.
 */
package cn.talnerex.phonewo.service;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadManager {
   private static ThreadManager instance;
   private static int poolSize = 4;
   private ExecutorService executor;

   public static ThreadManager getInstance() {
      if (instance == null) {
         // Double-checked: the class lock is taken only while no instance exists yet.
         synchronized(ThreadManager.class) {
            if (instance == null) {
               instance = new ThreadManager();
            }
         }
      }

      return instance;
   }

   private ThreadManager() {
      this.executor = Executors.newFixedThreadPool(poolSize, new ThreadManagerFactory(this));
   }

   public Future<?> submit(Runnable runnable) {
      return this.executor.submit(runnable);
   }

   /**
    * Cancels with interruption only a future that is still pending; null, finished and already
    * cancelled futures are left alone.
    */
   public static final void cancel(String tag, Future<?> future) {
      if (future != null && !future.isDone() && !future.isCancelled()) {
         future.cancel(true);
      }

   }
}
