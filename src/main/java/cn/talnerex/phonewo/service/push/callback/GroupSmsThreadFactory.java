/*
 * ThreadFactory for GroupSmsListener's executor that names each thread "GroupSmsExecutor - n",
 * with n counting up from 1 for each factory instance.
 */
package cn.talnerex.phonewo.service.push.callback;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class GroupSmsThreadFactory
        implements ThreadFactory {
    final GroupSmsListener listener;

    private final AtomicInteger counter;  // 线程计数器

    GroupSmsThreadFactory(GroupSmsListener listener) {
        this.listener = listener;
        counter = new AtomicInteger(1);          // 初始化计数器
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // getAndIncrement returns the value before increasing it, so the first thread is numbered
        // 1 and the second 2.
        return new Thread(
                runnable, "GroupSmsExecutor - " + counter.getAndIncrement());
    }
}
