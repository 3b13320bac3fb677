/*
 * Completes an attachment upload by building a new SecreatAttach that keeps the local attachment's
 * path, type, index, voice time and file length but takes its name from the server's attach_name.
 * The owner's httpHandler is always notified exactly once with a code and either that attachment
 * or null.
 */
package cn.talnerex.phonewo.service;

import cn.talnerex.phonewo.model.SecreatAttach;

import org.json.JSONObject;

import cn.talnerex.phonewo.service.http.ErrorCallback;

// Builds the uploaded attachment from the response and notifies the handler.
class AttachUploadHandler implements ErrorCallback {
    final AlbumService owner;
    /**
     * The local attachment supplies every field of the result except the name.
     */
    final SecreatAttach attach;
    final String key;

    AttachUploadHandler(AlbumService service, SecreatAttach secreatattach, String s) {
        this.owner = service;
        this.attach = secreatattach;
        this.key = s;
    }

    @Override
    public void onResponse(String response) {
        // A nonzero screening code is passed on unchanged, with a null attachment.
        int code = AlbumService.toErrorCode(response);
        SecreatAttach secreatattach = null;
        if (code == 0) {
            try {
                JSONObject json = new JSONObject(response);
                code = AlbumService.getResultCode(json);
                // optString gives "" when attach_name is absent, so the attachment is still built.
                String attachName = json.optString("attach_name");
                secreatattach = new SecreatAttach(
                        attach.getAbslutePath(), attachName,
                        attach.getAttachType(),
                        attach.getAttachIndex(),
                        attach.getVoiceTime(),
                        attach.getFileLength());
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse or construction failure is reported as -1 with a null attachment.
                code = -1;
            }
        }
        owner.httpHandler.onSecretAttachSent(key, code,
                secreatattach);
    }
}
