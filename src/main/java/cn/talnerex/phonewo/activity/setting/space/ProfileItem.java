/*
 * A title and content pair shown as one ProfileAdapter row; with no setters, both values are fixed
 * at construction, and toString prints both.
 */
package cn.talnerex.phonewo.activity.setting.space;

class ProfileItem {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "profileTitle = " + title + ", profileContent=" + content;
    }

    public ProfileItem(BaseSpaceAct act, String title, String content) {
        super();
        this.activity = act;
        this.title = title;
        this.content = content;
    }

    final BaseSpaceAct activity;
}
