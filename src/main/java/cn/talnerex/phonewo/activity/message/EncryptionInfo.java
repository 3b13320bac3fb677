/*
 * Carries a success flag, which starts true, plus content and md5 strings for the examining
 * activity; toString prints each field on its own line.
 */
package cn.talnerex.phonewo.activity.message;

class EncryptionInfo {
    public EncryptionInfo(EcryptedLetterExamine examine) {
        this.activity = examine;
        this.success = true;
    }
    boolean success;
    String content;
    String md5;
    final EcryptedLetterExamine activity;

    @Override
    public String toString() {
        return "EncryptionInfo [\nsuccess=" + success + "\ncontent="
                + content + "\nmd5=" + md5 + "\n]";
    }
}
