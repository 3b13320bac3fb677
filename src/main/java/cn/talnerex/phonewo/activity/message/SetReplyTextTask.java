/*
 * Runnable that puts the given text into the detail screen's input box edit field, replacing
 * whatever was typed there.
 */
package cn.talnerex.phonewo.activity.message;

class SetReplyTextTask implements Runnable
{
    final SingleMessageDetailAct activity;
    final String text;

    SetReplyTextTask(SingleMessageDetailAct activity, String text)
    {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run()
    {
        this.activity.messageInputBox.getViewHolder().editText.setText(text);
    }
}
