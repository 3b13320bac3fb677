/*
 * Main-thread poll that, while the controller has a player, reposts itself every 300 ms and
 * reports the play position to the listener. Once the player is cleared, the chain stops at its
 * next run.
 */
package cn.talnerex.phonewo.service;

class SensorPollTask implements Runnable {

    final ProximitySpeakerController controller;

    SensorPollTask(ProximitySpeakerController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Reading player here is what ends the loop after stop or completion.
        if (this.controller.player != null) {
            this.controller.handler.postDelayed(this.controller.pollTask, 300);
            PlaybackListener playbackListener = this.controller.getCallback();
            if (playbackListener != null) {
                playbackListener.onProgress(this.controller.getPlayPosition());
            }
        }
    }
}
