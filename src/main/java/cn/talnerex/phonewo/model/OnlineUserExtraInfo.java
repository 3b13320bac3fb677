package cn.talnerex.phonewo.model;

/**
 * Extra information that may come with a page of online users. Nothing reads its content yet.
 */
public class OnlineUserExtraInfo {
}
