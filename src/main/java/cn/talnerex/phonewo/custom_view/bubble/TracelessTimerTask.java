/*
 * Drives the traceless countdown shared through TracelessTimerManager. Building the task announces
 * a start to each live registered entry. Each run then either posts a progress update to each live
 * entry or stops the manager once mTime is used up. Here mTime and the listeners map are read and
 * written under manager.mLock. Listener callbacks are posted to MessageDispatcher's handler
 * instead of being called on the timer thread.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.MessageDispatcher;

import java.util.Iterator;
import java.util.Map;
import java.util.TimerTask;

class TracelessTimerTask extends TimerTask {

    final TracelessTimerManager manager;

    public TracelessTimerTask(TracelessTimerManager manager) {
        this.manager = manager;

        // Start notices are sent from the constructor, so they are posted once, when the task is
        // created, and not on each run.
        synchronized (manager.mLock){
            Iterator iterator = manager.listeners.entrySet().iterator();
            if(iterator != null){
                Map.Entry entry;
                TimerEntry item;
                // Entries with a null map entry or value, a collected listener or a collected
                // message are skipped. A start is posted only where both references are still
                // live.
                while (iterator.hasNext()){
                    entry = (Map.Entry) iterator.next();
                    if(entry == null){
                        continue;
                    }
                    item = (TimerEntry) entry.getValue();
                    if(item == null){
                        continue;
                    }
                    TracelessTimerManager.TracelessTimerListener listener = item.getListener();
                    if(listener != null){
                        PNMessage message = item.getMessage();
                        if(message != null){
                            MessageDispatcher.getHandler().post(new TimerStartTask(this, manager, listener, message));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void run() {

        // While mTime is positive, each live entry gets a progress post. At zero or below the
        // manager is stopped. mTime drops before either branch, e.g. 1000, 500, then a stop at 0
        // leaving -500.
        boolean running;
        // The check and the 500 decrement share one locked block, so both see the same mTime
        // value.
        synchronized (manager.mLock){
            running = manager.mTime > 0;
            manager.mTime = manager.mTime - 500;
        }
        if(running){

            // The map is walked under the lock again. Only the posting happens here; the listener
            // calls run later on the handler.
            synchronized (manager.mLock){
                Iterator iterator = manager.listeners.entrySet().iterator();
                if(iterator != null){
                    Map.Entry entry;
                    TimerEntry item;
                    while (iterator.hasNext()){
                        entry = (Map.Entry) iterator.next();
                        if(entry == null){
                            continue;
                        }
                        item = (TimerEntry) entry.getValue();
                        if(item == null){
                            continue;
                        }
                        TracelessTimerManager.TracelessTimerListener listener = item.getListener();
                        if(listener != null){
                            PNMessage message = item.getMessage();
                            if(message != null){
                                // Each progress task reads mTime only when the handler runs it, so
                                // the number it reports may already reflect later decrements.
                                MessageDispatcher.getHandler().post(new TimerProgressTask(this, listener, message));
                            }
                        }
                    }
                }
            }

        } else {
            // Stopping happens after the lock has been released.
            manager.stop(true);
        }
    }
}
