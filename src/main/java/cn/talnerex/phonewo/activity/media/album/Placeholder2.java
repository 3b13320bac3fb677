/*
 * Declares an empty package-private class with no members.
 */
package cn.talnerex.phonewo.activity.media.album;

class Placeholder2 {
}
