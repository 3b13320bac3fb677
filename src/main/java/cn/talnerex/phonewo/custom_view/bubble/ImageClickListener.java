/*
 * Opens the picture previewer over a list of images built from database rows when an image bubble
 * is tapped. It runs ImageCursorCallback through DbRunner to get a cursor, turns each row into an
 * MRL.Image and starts the previewer at the row that matches the tapped message. The message field
 * must be set before a tap.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.database.Cursor;
import android.util.AndroidRuntimeException;
import android.view.View;

import cn.talnerex.phonewo.activity.media.MRL;
import cn.talnerex.phonewo.activity.media.PicturePreviewerAct;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.data.db.MessageDao;
import cn.talnerex.phonewo.utils.CursorUtils;
import cn.talnerex.phonewo.utils.DbRunner;
import cn.talnerex.phonewo.utils.PinyinUtils;

import java.util.ArrayList;

class ImageClickListener extends ExtendOnClickListener {

    PNMessage message;
    final BubbleImage bubble;

    ImageClickListener(BubbleImage bubbleimage) {
        bubble = bubbleimage;
    }

    public void onClick(boolean flag, boolean flag1, boolean flag2, View view) {
        // Taps with flag2 true are ignored.
        if (!flag2) {
            Cursor cursor1 = (Cursor) DbRunner.run(message.getSmsType(), new ImageCursorCallback(this, message)).getResult();
            Cursor cursor = cursor1;
            // A null cursor opens nothing.
            if (cursor != null)
                try {
                    int i = 0;
                    ArrayList arraylist = new ArrayList();
                    do {
                        // The loop ends when the cursor runs out of rows; an empty cursor still
                        // starts the previewer, with an empty list and index 0.
                        if (!cursor.moveToNext())
                            break;
                        PNMessage pnmessage = MessageDao.fromCursor(cursor);
                        MRL.Image image = new MRL.Image();
                        int j = pnmessage.getSeqId();
                        long l = pnmessage.getSmsId();
                        Short word0 = pnmessage.getDirection();
                        // remember the position of the clicked image to open the previewer there
                        if (j == message.getSeqId() && l == message.getSmsId() && word0.shortValue() == message.getDirection())
                            i = cursor.getPosition();
                        image.setThumbUrl(pnmessage.getSmallFilePath());
                        image.setFilePath(pnmessage.getLargeFilePath());
                        // For sms type 2 the stored URLs are used as they are, with blank values
                        // replaced by an empty string; other types get URLs built by
                        // AlbumService.appendUserParams on a fixed endpoint.
                        if (pnmessage.getSmsType() == 2) {
                            if (PinyinUtils.isBlank(pnmessage.getLargeFileUrl()))
                                image.setUrl("");
                            else
                                image.setUrl(pnmessage.getLargeFileUrl());
                            if (PinyinUtils.isBlank(pnmessage.getSmallFileUrl()))
                                image.setImageUrl("");
                            else
                                image.setImageUrl(pnmessage.getSmallFileUrl());
                        } else {
                            image.setUrl(AlbumService.appendUserParams("http://files.example/file_show.php?", pnmessage.getLargeFileUrl()));
                            image.setImageUrl(AlbumService.appendUserParams("http://files.example/file_show.php?", pnmessage.getSmallFileUrl()));
                        }
                        arraylist.add(image);
                    } while (true);
                    PicturePreviewerAct.start(view.getContext(), arraylist, i);
                } catch (AndroidRuntimeException aandroidruntimeexception) {
                    return;
                } finally {
                    CursorUtils.close(cursor);
                }
            return;
        } else {
            return;
        }
    }
}
