/*
 * Delayed route change that restarts the current source on the earpiece or speaker stream when the
 * wanted route differs from the live one. It then empties the controller's pending slot so
 * scheduleSpeakerRoute can post again.
 */
package cn.talnerex.phonewo.service;

class SpeakerSwitchTask implements Runnable {
    final ProximitySpeakerController controller;
    boolean earpieceOn;

    SpeakerSwitchTask(ProximitySpeakerController controller, boolean earpieceOn) {
        this.controller = controller;
        this.earpieceOn = earpieceOn;
    }

    @Override
    public void run() {
        // Does nothing when playback has ended or the route already matches.
        if (this.controller.currentSource != null && this.controller.earpieceOn != this.earpieceOn) {
            this.controller.startPlayer(this.controller.currentSource, this.earpieceOn);
        }
        this.controller.pendingSpeakerTask = null;
    }
}
