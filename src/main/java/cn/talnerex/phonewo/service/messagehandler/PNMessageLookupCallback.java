/*
 * Loadable that asks the message table whether any stored message has the given assist key. It
 * writes the answer into the shared ResultHolder, which AssistantHandler reads to skip duplicates.
 */
package cn.talnerex.phonewo.service.messagehandler;

import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageDao;

class PNMessageLookupCallback implements Loadable {
    final AssistantHandler owner;
    final ResultHolder result;
    final String assistJson;

    PNMessageLookupCallback(AssistantHandler handler, ResultHolder result, String assistJson) {
        this.owner = handler;
        this.result = result;
        this.assistJson = assistJson;
    }

    @Override
    public void load() {
    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        // The cast to MessageDao means this only works with the TPNMessage adapter; found keeps
        // its earlier value if this method never runs.
        this.result.found = ((MessageDao) adapter).hasAssistKey(this.assistJson);
    }
}
