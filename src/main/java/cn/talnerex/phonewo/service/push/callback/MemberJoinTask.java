/*
 * Runnable created for onMemberJoinChatRoom; it stores the result code and JSON text and hands
 * both to handleMemberJoin on the executor thread.
 */
package cn.talnerex.phonewo.service.push.callback;

class MemberJoinTask implements Runnable {

    private final ChatroomEventDispatcher owner;
    private final int result;
    private final String json;

    MemberJoinTask(ChatroomEventDispatcher owner,int result,String json){
        this.owner = owner;
        this.result = result;
        this.json = json;
    }

    @Override
    public void run() {
        // 其他成员进入聊天室
        ChatroomEventDispatcher.handleMemberJoin(result,json);
    }
}
