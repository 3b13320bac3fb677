/*
 * Runnable created for onMemberSeatStateChanged; it stores the result code and JSON so
 * handleMemberSeatStateChanged is called later on the executor thread.
 */
package cn.talnerex.phonewo.service.push.callback;

class MemberSeatTask implements Runnable {

    private final ChatroomEventDispatcher owner;
    private final int result;
    private final String json;

    MemberSeatTask(ChatroomEventDispatcher owner,int result,String json){
        this.owner = owner;
        this.result = result;
        this.json = json;
    }

    @Override
    public void run() {
        // 其他成员座位信息改变
        ChatroomEventDispatcher.handleMemberSeatStateChanged(result,json);
    }
}
