/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.talnerex.phonewo.adapter;

class EmptyStubTwo {
}
