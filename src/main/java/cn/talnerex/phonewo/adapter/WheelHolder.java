package cn.talnerex.phonewo.adapter;

import cn.talnerex.phonewo.custom_view.ProgressWheel;

import java.lang.ref.WeakReference;

/**
 * Holds a list cell's progress wheel weakly, so an image load still running does not keep the
 * cell alive. getWheel returns null once the wheel is gone.
 */
final class WheelHolder {

    private final WeakReference<ProgressWheel> wheelRef;

    WheelHolder(ProgressWheel wheel) {
        wheelRef = new WeakReference<ProgressWheel>(wheel);
    }

    ProgressWheel getWheel() {
        return wheelRef.get();
    }
}
