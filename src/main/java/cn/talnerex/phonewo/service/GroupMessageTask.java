/*
 * Runnable that carries a group session id and timestamp; when run, it hands a
 * GroupMessageCallback to loadTableInto for the TPNMessageGroup table.
 */
package cn.talnerex.phonewo.service;

class GroupMessageTask implements Runnable {
   final ServiceClient manager;
   final String sessionId;
   final long timestamp;

   GroupMessageTask(ServiceClient client, String sessionId, long timestamp) {
      this.manager = client;
      this.sessionId = sessionId;
      this.timestamp = timestamp;
   }

   @Override
   public void run() {
      manager.loadTableInto("TPNMessageGroup", new GroupMessageCallback(this));
   }
}
