// Stands in for the vendor's audio pack: the listener of its voice recorder (the pack's own
// obfuscated name), told when a recording starts and when it ends.
package com.d;

public interface a {

    void onRecordStart();

    void onRecordEnd();
}
