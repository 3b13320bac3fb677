/*
 * Adds one to the call manager's duration on each timer run, treating the count as seconds, and
 * passes the elapsed time to the manager as zero-padded "minutes : seconds" text.
 */
package cn.talnerex.phonewo.service;

import java.util.TimerTask;

class CallDurationTimerTask extends TimerTask
{
    final CalllandManager manager;

    CallDurationTimerTask(CalllandManager manager1)
    {
        super();
        manager = manager1;
    }

    @Override
    public void run()
    {
        manager.duration = 1 + manager.duration;
        // For a duration of 125: 125 / 60 gives 2 minutes, 125 - 120 leaves 5 seconds, and the
        // text becomes "02 : 05". Minutes of 100 or more are printed without padding.
        int currentDuration = manager.duration / 60;
        int i = 60 * currentDuration;
        int j = manager.duration - i;
        String s;
        String s1;
        if(currentDuration == 0)
            s = "00";
        else
        if(currentDuration < 10)
            s = (new StringBuilder()).append("0").append(currentDuration).toString();
        else
            s = (new StringBuilder()).append(currentDuration).append("").toString();
        if(j == 0)
            s1 = "00";
        else
        if(j < 10)
            s1 = (new StringBuilder()).append("0").append(j).toString();
        else
            s1 = (new StringBuilder()).append(j).append("").toString();
        manager.notifyCallTime((new StringBuilder()).append(s).append(" : ").append(s1).toString());
    }
}
