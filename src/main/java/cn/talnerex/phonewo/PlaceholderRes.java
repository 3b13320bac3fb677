/*
 * Declares an empty final class with no fields or methods.
 */
package cn.talnerex.phonewo;

public final class  PlaceholderRes {
}
