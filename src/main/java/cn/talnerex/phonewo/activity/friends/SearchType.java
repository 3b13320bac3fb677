/*
 * Kinds of search input, each with the integer code that FindAct passes to checkAccount.
 */
package cn.talnerex.phonewo.activity.friends;

public enum SearchType {
    PHONEPLUS_ID(0), EMAIL(1), PHONE_NUMBER(2), UNKNOWN(-1);
    private int value;

    private SearchType(int value) {
        this.value = value;
    }

    public int toValue() {
        return this.value;
    }

}
