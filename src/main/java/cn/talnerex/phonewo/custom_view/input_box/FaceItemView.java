/*
 * An ImageView tab for one emoji category that switches between a normal and a selected
 * background. One constructor loads both drawables from resource IDs and the other loads them from
 * file paths. Both constructors size the tab from the panel's faceSelectionWidth and
 * faceSelectionHeight, attach a FaceItemClickListener, and store the ID both as the view tag and
 * as faceId.
 */
package cn.talnerex.phonewo.custom_view.input_box;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

class FaceItemView extends ImageView {

    private Drawable selectedDrawable;
    private Drawable normalDrawable;
    final MessageInputBoxFace face;
    /**
     * Holds the same value as the tag. FaceItemClickListener passes it to FaceDownloadAct when the
     * pack's folder has no emojiinfo.xml.
     */
    int faceId;
    /**
     * Pack folder name under SdCardManager.dynamicEmojiDir; it is null for the default, history
     * and add tabs.
     */
    String folder;

    public FaceItemView(MessageInputBoxFace messageInputBoxFace, Context context, int normal, int selected, int ID, String _folder) {
        super(context);
        this.face = messageInputBoxFace;
        selectedDrawable = getContext().getResources().getDrawable(selected);
        normalDrawable = getContext().getResources().getDrawable(normal);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(messageInputBoxFace.faceSelectionWidth,
                messageInputBoxFace.faceSelectionHeight);
        setLayoutParams(lParams);
        setBackgroundDrawable(normalDrawable);
        setOnClickListener(new FaceItemClickListener(face));
        setTag(ID);
        faceId = ID;
        folder = _folder;
    }

    public FaceItemView(MessageInputBoxFace messageInputBoxFace, Context context, String normal, String selected, int ID, String _folder) {
        super(context);
        this.face = messageInputBoxFace;
        // Drawable.createFromPath returns null for a file it can't decode, and the tab then has no
        // background in that state.
        this.selectedDrawable = Drawable.createFromPath(selected);
        this.normalDrawable = Drawable.createFromPath(normal);

        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(messageInputBoxFace.faceSelectionWidth,
                messageInputBoxFace.faceSelectionHeight);
        setLayoutParams(lParams);
        setBackgroundDrawable(normalDrawable);
        setOnClickListener(new FaceItemClickListener(face));
        setTag(ID);
        faceId = ID;
        folder = _folder;
    }

    @Override
    public void setSelected(boolean selected) {
        setBackgroundDrawable(selected ? selectedDrawable : normalDrawable);
    }
}
