/*
 * Runnable created for onMemberKickOut; it defers handleMemberKickOut with the saved result code
 * and JSON until the dispatcher's executor runs it.
 */
package cn.talnerex.phonewo.service.push.callback;

class MemberKickOutTask implements Runnable {

    private final ChatroomEventDispatcher owner;
    private final int result;
    private final String json;

    MemberKickOutTask(ChatroomEventDispatcher owner,int result,String json){
        this.owner = owner;
        this.result = result;
        this.json = json;
    }

    @Override
    public void run() {
        // 其他成员被踢出
        ChatroomEventDispatcher.handleMemberKickOut(result,json);
    }
}
