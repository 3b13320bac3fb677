/*
 * Replaces the input box's text with the given string when run; as it touches a view, it has to
 * run on the UI thread.
 */
package cn.talnerex.phonewo.activity.message;

class SetInputTextRunnable implements Runnable {

    private final SingleMessageDetailAct activity;
    private final String text;

    SetInputTextRunnable(SingleMessageDetailAct act, String text) {
        activity = act;
        this.text = text;
    }

    @Override
    public void run() {
        activity.messageInputBox.getViewHolder().editText.setText(text);
    }
}
