/*
 * Sleeps one second in the thread that runs it, then posts UpdateDigitMaskRunnable to the UI
 * thread to redraw the digit cell at index.
 */
package cn.talnerex.phonewo.activity.message;

class ShowMaskedDigitRunnable implements Runnable {

    final EcryptedLetterPassword activity;
    final int index;

    ShowMaskedDigitRunnable(EcryptedLetterPassword password, int i) {
        this.activity = password;
        this.index = i;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            activity.runOnUiThread(new UpdateDigitMaskRunnable(this));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
