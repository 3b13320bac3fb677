/*
 * Package-private class with no members; nothing in it runs.
 */
package cn.talnerex.phonewo.service.push;

class PushStub {
}
