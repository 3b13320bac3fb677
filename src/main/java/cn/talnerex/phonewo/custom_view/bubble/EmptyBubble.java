/*
 * Declares an empty final class with no members.
 */
package cn.talnerex.phonewo.custom_view.bubble;

final class EmptyBubble {
}
