package cn.talnerex.phonewo.service.push.callback;

/**
 * Holds the arguments of one message so PushDispatcher.dispatchSms can be called with them
 * later, when the runnable is executed.
 */
class MessageTaskRunnable implements Runnable {

    private final PushDispatcher owner;
    private final int type;
    private final long time;
    private final int flag;
    private final int extra;
    private final String text;

    /**
     * Text comes before extra here, the same order dispatchSms takes them in.
     */
    MessageTaskRunnable(PushDispatcher owner,int type,long time,int flag,String text,int extra){
        this.owner = owner;
        this.type = type;
        this.time = time;
        this.flag = flag;
        this.text = text;
        this.extra = extra;
    }

    @Override
    public void run() {
        PushDispatcher.dispatchSms(type,time,flag,text,extra);
    }
}
