/*
 * Holds one chat-room member's user id, name, status, speaking ban and seat. Nested enums list
 * chat-room run states and member roles.
 */
package cn.talnerex.phonewo.model;

import java.io.Serializable;

public class MemberInfo implements Serializable {
    private int mUserId;
    private String mUserName;
    private int mStatus;
    private int mForbidSpeak;
    private int mUserSeat;

    /**
     * The name starts as an empty string rather than null; the other fields stay 0.
     */
    public MemberInfo() {
        mUserName = "";
    }

    /**
     * Stores the arguments as given, so username may be null here, unlike with the no-argument
     * constructor.
     */
    public MemberInfo(int userid, String username, int status, int forbidspeak, int userSeat) {
        mUserId = userid;
        mUserName = username;
        mStatus = status;
        mForbidSpeak = forbidspeak;
        mUserSeat = userSeat;
    }

    public int getUserId() {
        return mUserId;
    }

    public void setUserId(int userId) {
        this.mUserId = userId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public void setForbidSpeak(int forbidSpeak) {
        this.mForbidSpeak = forbidSpeak;
    }

    public void setUserSeat(int userseat) {
        this.mUserSeat = userseat;
    }

    /**
     * The only shown reader of status, forbid-speak and seat, which have setters but no getters.
     */
    @Override
    public String toString() {
        return "MemberInfo:[userId:" + mUserId + ", userName:" + mUserName + ", status:"
                + mStatus + ", forbidSpeak:" + mForbidSpeak + ", userSeat:" + mUserSeat + "]";
    }

    public enum ChatroomType {
        RUN_SHOW,
        RUN_PEND,
        NOT_RUN
    }

    public enum MemberType {

        HOMEOWNERS,
        OBSERVERS,
        SPEECH,
        GAG,
        ERROR
    }
}
