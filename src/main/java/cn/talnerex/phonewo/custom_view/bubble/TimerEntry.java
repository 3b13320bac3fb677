/*
 * Holds one listener and its message for the traceless timer manager's listeners map. Both are
 * held only through weak references, so an entry does not keep a bubble or a message alive.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import cn.talnerex.phonewo.model.PNMessage;

import java.lang.ref.WeakReference;

class TimerEntry {

    WeakReference<TracelessTimerManager.TracelessTimerListener> listenerRef;
    WeakReference<PNMessage> messageRef;

    final TracelessTimerManager manager;

    public TimerEntry(TracelessTimerManager manager, TracelessTimerManager.TracelessTimerListener listener, PNMessage message) {
        this.manager = manager;
        listenerRef = new WeakReference<TracelessTimerManager.TracelessTimerListener>(listener);
        messageRef = new WeakReference<PNMessage>(message);
    }

    public TracelessTimerManager.TracelessTimerListener getListener(){
        // Returns null once the listener has been collected. TracelessTimerTask skips such
        // entries, and also skips entries whose message has been collected.
        return listenerRef != null ? listenerRef.get() : null;
    }

    public PNMessage getMessage(){
        return messageRef != null ? messageRef.get() : null;
    }

}
