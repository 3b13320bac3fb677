/*
 * Dialog button listener that keeps the dial type, number, password and context given at
 * construction. On click it passes them unchanged to the manager's dialNow, whichever button was
 * pressed.
 */
package cn.talnerex.phonewo.service;

import android.content.Context;
import android.content.DialogInterface;

class DialOnClickListener implements DialogInterface.OnClickListener
{
    final CalllandManager manager;
    final int type;
    final String number;
    final String password;
    final Context context;

    DialOnClickListener(CalllandManager manager1, int i, String s, String s1, Context context1)
    {
        manager = manager1;
        type = i;
        number = s;
        password = s1;
        context = context1;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        manager.dialNow(type, number, password, context);
    }
}
