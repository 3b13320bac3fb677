/*
 * An empty package-private class with no members.
 */
package cn.talnerex.phonewo.service.push;

class PushPlaceholder{
}
