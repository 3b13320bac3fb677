/*
 * Orders DynamicEmojiInfo entries by timestamp, lowest first, so FaceListLoader can sort the
 * stored emoji packs before it builds their tabs.
 */
package cn.talnerex.phonewo.custom_view.input_box;

import java.util.Comparator;

class DynamicEmojiComparator implements Comparator {
    final MessageInputBoxFace face;

    DynamicEmojiComparator(MessageInputBoxFace messageInputBoxFace) {
        this.face = messageInputBoxFace;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByTime((DynamicEmojiInfo) lhs, (DynamicEmojiInfo) rhs);
    }

    public int compareByTime(DynamicEmojiInfo lhs, DynamicEmojiInfo rhs) {
        // Compares the values rather than subtracting them, so large long timestamps can't
        // overflow. For example, 5 against 9 gives -1.
        return lhs.timestamp > rhs.timestamp ? 1 : (lhs.timestamp < rhs.timestamp ? -1 : 0);
    }
}
