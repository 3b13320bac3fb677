/*
 * Draws the digit cell at index as "*" when the password reaches that position, else as a dash;
 * for example, with a password of length 3, index 2 gives "*" and index 3 a dash.
 */
package cn.talnerex.phonewo.activity.message;

class UpdateDigitMaskRunnable implements Runnable {
    final ShowMaskedDigitRunnable task;
    UpdateDigitMaskRunnable(ShowMaskedDigitRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activity.password.length() > task.index) {
            task.activity.digitViews[task.index].setText("*");
        } else {
            task.activity.digitViews[task.index].setText("—");
        }
    }
}
