/*
 * Thread factory for the ThreadManager pool that names its threads ThreadManager #1, #2 and so on.
 */
package cn.talnerex.phonewo.service;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class ThreadManagerFactory implements ThreadFactory {
   final ThreadManager owner;
   private final AtomicInteger threadCount;

   ThreadManagerFactory(ThreadManager manager) {
      this.owner = manager;
      this.threadCount = new AtomicInteger(1);
   }

   @Override
   public Thread newThread(Runnable runnable) {
      // getAndIncrement keeps the numbers unique even when threads are created concurrently.
      return new Thread(runnable, "ThreadManager #" + this.threadCount.getAndIncrement());
   }
}
