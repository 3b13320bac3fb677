package cn.talnerex.phonewo.model;

/**
 * A topic listed with a circle's posts. Nothing reads its content yet.
 */
public class HoneyTopic {
}
