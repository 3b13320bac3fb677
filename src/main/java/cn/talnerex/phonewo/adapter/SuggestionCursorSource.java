/*
 * Declares query, caching, current-cursor and cursor-to-text operations for a cursor-backed
 * suggestion source.
 */
package cn.talnerex.phonewo.adapter;

import android.database.Cursor;

public interface SuggestionCursorSource {
    Cursor runQueryOnBackgroundThread(CharSequence str);
    void cacheResults(CharSequence str,Cursor cursor);
    Cursor getCursor();
    CharSequence convertToString(Cursor cursor);
}
