package cn.talnerex.phonewo.service.push.callback;

/**
 * Runnable created for onMemberExitChatRoom; it keeps the error code and JSON until the single
 * executor thread calls handleMemberExit.
 */
class MemberExitTask implements Runnable {

    private final ChatroomEventDispatcher owner;
    private final int result;
    private final String json;

    MemberExitTask(ChatroomEventDispatcher owner,int result,String json){
        this.owner = owner;
        this.result = result;
        this.json = json;
    }

    @Override
    public void run() {
        // 其他成员退出
        ChatroomEventDispatcher.handleMemberExit(result,json);
    }
}
