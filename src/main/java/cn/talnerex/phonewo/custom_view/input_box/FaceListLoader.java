/*
 * Background task that builds the ordered list of emoji-category tabs for a MessageInputBoxFace.
 * It first creates the fixed tabs: default -1, history -3, and IDs 1, 2 and 3 with folders 01-01,
 * 02-01 and 03-01. It then adds one tab for each pack recorded in the user-storage JSON, lowest
 * timestamp first, and ends with the add tab -2. The finished list is posted through
 * MessageDispatcher's handler as a FaceListUpdater, which passes it and selectDefault to
 * onFaceListLoaded.
 */
package cn.talnerex.phonewo.custom_view.input_box;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the panel through WeakRunnable; if get() returns null when run starts, nothing is built or
 * posted.
 */
class FaceListLoader extends WeakRunnable<MessageInputBoxFace> {
    final MessageInputBoxFace face;
    /**
     * Passed on to onFaceListLoaded, where it decides whether the first tab is selected and the
     * emoji adapter is set.
     */
    final boolean selectDefault;

    FaceListLoader(MessageInputBoxFace messageInputBoxFace, MessageInputBoxFace reference, boolean b) {
        super(reference);
        this.face = messageInputBoxFace;
        this.selectDefault = b;
    }

    @Override
    public void run() {
        MessageInputBoxFace messageInputBoxFace = get();
        if (messageInputBoxFace == null) {
            return;
        }
        // Insertion order here is the order in which the tabs are added to the container.
        List<FaceItemView> faceItems = new LinkedList<FaceItemView>();
        FaceItemView defaultFaceView = new FaceItemView(face, face.getContext(),
                DrawableResources.ic_face_item_default,
                DrawableResources.ic_face_item_default_selected, -1, null);
        faceItems.add(defaultFaceView);

        FaceItemView lastUsedFaceItemView = new FaceItemView(face, face.getContext(),
                DrawableResources.ic_face_item_history,
                DrawableResources.ic_face_item_history_selected, -3, null);
        faceItems.add(lastUsedFaceItemView);

        FaceItemView mjEmojiView = new FaceItemView(face, face.getContext(),
                DrawableResources.ic_face_item_mj, DrawableResources.ic_face_item_mj_selected, 1, "01-01");
        faceItems.add(mjEmojiView);

        FaceItemView ccEmojiItemView = new FaceItemView(face, face.getContext(),
                DrawableResources.ic_face_item_cc, DrawableResources.ic_face_item_cc_selected, 2, "02-01");
        faceItems.add(ccEmojiItemView);
        FaceItemView mmEmojiItemView = new FaceItemView(face, face.getContext(),
                DrawableResources.ic_face_item_mm, DrawableResources.ic_face_item_mm_selected, 3, "03-01");
        faceItems.add(mmEmojiItemView);

        // The stored value is a JSON object that maps pack folder names to long timestamps; a
        // blank value skips the dynamic tabs entirely.
        String _dynamicEmojiInfos = SharedStorageManager.getInstance()
                .getUserStorage().getString("SDKEY_USE_DYNAMIC_EMOJI_INFO", "");

        if (!PinyinUtils.isBlank(_dynamicEmojiInfos)) {
            // string to json
            try {
                List<DynamicEmojiInfo> dynamicEmojiInfos = new ArrayList<DynamicEmojiInfo>();
                JSONObject jsonObject = new JSONObject(_dynamicEmojiInfos);
                for (Iterator iterator = jsonObject.keys(); iterator.hasNext(); ) {
                    String key = String.valueOf(iterator.next());
                    // The three built-in folders already have fixed tabs above, so their keys are
                    // skipped to avoid duplicate tabs.
                    if (!"01-01".equals(key) && !"02-01".equals(key) && !"03-01".equals(key)) {
                        // optLong yields 0 for a value that can't be read as a number, so such a
                        // pack sorts first.
                        long value = jsonObject.optLong(key);
                        dynamicEmojiInfos.add(new DynamicEmojiInfo(face, key, value));
                    }
                }
                if (dynamicEmojiInfos != null && !dynamicEmojiInfos.isEmpty()) {
                    Collections.sort(dynamicEmojiInfos, new DynamicEmojiComparator(face));
                    String sdcardDir = SdCardManager.dynamicEmojiDir;
                    int size = dynamicEmojiInfos.size();
                    for (int i = 0; i < size; i++) {
                        DynamicEmojiInfo emojiInfo = dynamicEmojiInfos.get(i);
                        // The tab ID is the part of the folder name before the first dash, parsed
                        // as an int. For example, folder 12-01 gives ID 12.
                        String imgCode = emojiInfo.folderName.split("-")[0];
                        // Both icons are read from the logo subfolder of the pack folder, as
                        // logo_normal@2x and logo_press@2x.
                        FaceItemView faceItemView = new FaceItemView(face, face.getContext(), sdcardDir + emojiInfo.folderName + SdCardManager.fileSeparator + "logo" + SdCardManager.fileSeparator + "logo_normal@2x",
                                sdcardDir + emojiInfo.folderName + SdCardManager.fileSeparator + "logo" + SdCardManager.fileSeparator + "logo_press@2x", Integer.valueOf(imgCode).intValue(), emojiInfo.folderName);
                        faceItems.add(faceItemView);
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON drops all dynamic tabs, but the fixed tabs and the add tab are
                // still posted.
                e.printStackTrace();
            }
        }

        FaceItemView addFaceItemView = new FaceItemView(face, face
                .getContext(), DrawableResources.ic_face_item_add,
                DrawableResources.ic_face_item_add_selected, -2, null);
        faceItems.add(addFaceItemView);

        // The views are built on this worker thread and are attached only when FaceListUpdater
        // runs from MessageDispatcher's handler.
        MessageDispatcher.getHandler().post(new FaceListUpdater(this, messageInputBoxFace, faceItems));
    }
}
