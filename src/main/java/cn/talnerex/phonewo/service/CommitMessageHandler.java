/*
 * Reports the result of publishing a thread. Only a 0 screening code leads to reading thread_id,
 * commit_dt and content. In every case onPublishResult is called once with the code, those three
 * strings and the attachment given at construction.
 */
package cn.talnerex.phonewo.service;

import cn.talnerex.phonewo.model.SecreatAttach;

import org.json.JSONObject;

import cn.talnerex.phonewo.service.http.ErrorCallback;

// Reads the committed thread from the response and notifies the handler.
class CommitMessageHandler implements ErrorCallback {
    final AlbumService owner;
    final String key;
    final SecreatAttach attach;

    CommitMessageHandler(AlbumService service, String s, SecreatAttach secreatattach) {
        this.owner = service;
        this.key = s;
        this.attach = secreatattach;
    }

    @Override
    public void onResponse(String response) {
        int code = AlbumService.toErrorCode(response);
        // These defaults mean the failure paths pass empty strings, not null.
        String threadId = "";
        String commitDate = "";
        String threadName = "";
        if (code == 0) {
            try {
                JSONObject json = new JSONObject(response);
                code = AlbumService.getResultCode(json);
                threadId = json.optString("thread_id");
                commitDate = json.optString("commit_dt");
                // The content field is what is reported in the threadName position.
                threadName = json.optString("content");
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure keeps whatever strings were already read but reports -1.
                code = -1;
            }
        }
        owner.httpHandler
                .onPublishResult(key,
                        code, threadId, attach, commitDate,
                        threadName);
    }
}
