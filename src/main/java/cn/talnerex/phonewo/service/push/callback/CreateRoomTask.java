/*
 * Runnable that carries the error code and JSON of an onSelfCreateChatRoom event, so
 * handleCreateRoom runs later on the dispatcher's single executor thread.
 */
package cn.talnerex.phonewo.service.push.callback;

class CreateRoomTask implements Runnable {

    private final ChatroomEventDispatcher owner;
    private final int result;
    private final String json;

    CreateRoomTask(ChatroomEventDispatcher owner,int result,String json){
        this.owner = owner;
        this.result = result;
        this.json = json;
    }

    @Override
    public void run() {
        ChatroomEventDispatcher.handleCreateRoom(result,json);
    }
}
