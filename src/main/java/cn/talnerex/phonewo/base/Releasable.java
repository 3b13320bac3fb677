package cn.talnerex.phonewo.base;

/**
 * Something that holds resources (players, listeners, cached views) until release() is called.
 */
public interface Releasable {

    void release();
}
