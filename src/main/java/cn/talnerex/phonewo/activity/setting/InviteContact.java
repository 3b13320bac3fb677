package cn.talnerex.phonewo.activity.setting;

/**
 * A phone contact offered for an SMS invite: the name and the number as stored in the phone book.
 */
public class InviteContact {

    final PhoneContactAct activity;
    private final String name;
    private final String number;

    InviteContact(PhoneContactAct activity, String name, String number) {
        this.activity = activity;
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    /** What the search box is matched against: the name followed by the number. */
    String getSearchText() {
        return name + number;
    }
}
