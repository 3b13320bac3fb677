/*
 * Runnable that holds the error code and JSON text of an onSelfChangeChatRoomTips event and passes
 * them to handleChatRoomTips when the dispatcher's executor runs it.
 */
package cn.talnerex.phonewo.service.push.callback;

class ChatRoomTipsTask implements Runnable {

    private final ChatroomEventDispatcher owner;
    private final int result;
    private final String json;

    ChatRoomTipsTask(ChatroomEventDispatcher owner,int result,String json){
        this.owner = owner;
        this.result = result;
        this.json = json;
    }

    @Override
    public void run() {
        // 公告变动
        ChatroomEventDispatcher.handleChatRoomTips(result,json);
    }
}
