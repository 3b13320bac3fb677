package cn.talnerex.phonewo.service.push.callback;

/**
 * Runnable that forwards its code and key to ChatroomEventDispatcher.handleSelfBlackList when run.
 */
class ServiceCallTask implements Runnable {

    final int code;
    final ChatroomEventDispatcher target;
    final String key;

    ServiceCallTask(ChatroomEventDispatcher target, int code, String key){
        this.target = target;
        this.code = code;
        this.key = key;
    }

    @Override
    public void run() {
        ChatroomEventDispatcher.handleSelfBlackList(code, key);
    }
}
