package cn.talnerex.phonewo.service;

/**
 * Restarts the current source on the requested route only while a source is set and the route
 * differs. The pending-task slot is always cleared afterwards.
 */
class SpeakerSwitchTask implements Runnable {
    final ProximitySpeakerController controller;
    boolean speakerOn;

    SpeakerSwitchTask(ProximitySpeakerController controller, boolean speakerOn) {
        this.controller = controller;
        this.speakerOn = speakerOn;
    }

    @Override
    public void run() {
        if (this.controller.currentSource != null && this.controller.speakerOn != this.speakerOn) {
            this.controller.startPlayer(this.controller.currentSource, this.speakerOn);
        }
        this.controller.pendingSpeakerTask = null;
    }
}
