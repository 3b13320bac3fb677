/*
 * Runnable created for onMemberSpeaking; it holds the result code and JSON until the executor
 * thread passes them to handleMemberSpeaking.
 */
package cn.talnerex.phonewo.service.push.callback;

class MemberSpeakingTask implements Runnable {

    private final ChatroomEventDispatcher owner;
    private final int result;
    private final String json;

    MemberSpeakingTask(ChatroomEventDispatcher owner,int result,String json){
        this.owner = owner;
        this.result = result;
        this.json = json;
    }

    @Override
    public void run() {
        // 成员列表正在说话
        ChatroomEventDispatcher.handleMemberSpeaking(result,json);
    }
}
