/*
 * Holds one stored emoji pack: its folder name, taken from the JSON key, and the long timestamp
 * stored with it, which is used for sorting.
 */
package cn.talnerex.phonewo.custom_view.input_box;

class DynamicEmojiInfo {
    final MessageInputBoxFace face;
    String folderName;
    long timestamp;

    public DynamicEmojiInfo(MessageInputBoxFace messageInputBoxFace, String folderName, long timestamp) {
        this.face = messageInputBoxFace;
        this.folderName = folderName;
        this.timestamp = timestamp;
    }
}
