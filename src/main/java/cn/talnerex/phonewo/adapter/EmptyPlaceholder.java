/*
 * An empty package-private class with no fields, methods or constructors declared.
 */
package cn.talnerex.phonewo.adapter;

class EmptyPlaceholder {
}
