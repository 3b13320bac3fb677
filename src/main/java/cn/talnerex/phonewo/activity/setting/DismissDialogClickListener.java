/*
 * Closes the notice dialog that refuses an out-of-range birthday. It only dismisses the dialog.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener
{
    final AgeDatePickListener ref;

    DismissDialogClickListener(AgeDatePickListener ref_)
    {
        ref = ref_;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
