/*
 * Dialog click listener that does nothing on click; it keeps the manager reference but never uses
 * it.
 */
package cn.talnerex.phonewo.service;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener
{

    final CalllandManager manager;

    EmptyDialogClickListener(CalllandManager manager){
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
