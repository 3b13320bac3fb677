package cn.talnerex.phonewo.activity.message;

/**
 * Refreshes the content, lets the activity handle the attached input box, then makes the box's
 * face view visible.
 */
class InputBoxShowTask implements Runnable
{
    final MessageDetailBaseAct activity;

    InputBoxShowTask(MessageDetailBaseAct activity)
    {
        this.activity = activity;
    }


    @Override
    public void run()
    {
        this.activity.refreshContent();
        activity.onInputBoxAttached(activity.messageInputBox);
        activity.messageInputBox.getMessageInputBoxFace().setVisible(true);
    }
}
