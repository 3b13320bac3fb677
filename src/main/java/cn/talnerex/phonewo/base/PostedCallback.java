package cn.talnerex.phonewo.base;

import cn.talnerex.phonewo.model.HoneyPosted;

/**
 * Result of publishing a post: the task flag it was started with, the result code and the post.
 */
public interface PostedCallback {

    void onPosted(String taskFlag, int result, HoneyPosted posted);
}
