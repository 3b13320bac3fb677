package cn.talnerex.phonewo.activity.message;

/**
 * Refreshes the content, lets the activity handle the attached input box, then loads the box's
 * face list with the default tab selected.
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
        activity.messageInputBox.getMessageInputBoxFace().loadFaceList(true);
    }
}
