/*
 * Names each thread it creates "ThreadManager - " followed by a counter that starts at 0, so the
 * first thread is "ThreadManager - 0" and the next is "ThreadManager - 1".
 */
package cn.talnerex.phonewo.service.push.callback;

import java.util.concurrent.ThreadFactory;

class NamedThreadFactory implements ThreadFactory {

    private final PushDispatcher owner;
    private int threadCount = 0;

    NamedThreadFactory(PushDispatcher owner){
        this.owner = owner;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "ThreadManager - " + threadCount++);
    }

}
