package cn.talnerex.phonewo.utils;

import cn.talnerex.phonewo.service.ServiceClient;

/**
 * Runs a DbCallback on the caller's thread (callers run it off the main thread) against the
 * message table of a chat kind: sms type 2 is a group chat (TPNMessageGroup), any other a single
 * chat (TPNMessage).
 */
public class DbRunner {

  public static DbCallback run(int smsType, DbCallback callback) {
    ServiceClient.getInstance().loadTableInto(smsType == 2 ? "TPNMessageGroup" : "TPNMessage", callback);
    return callback;
  }

}
